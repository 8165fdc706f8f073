/*
 * Reads and writes a view's absolute x and y. When TransformAnimation.legacyMode is set, the
 * values go through that class's per-view animation; otherwise they go straight to the View's own
 * getX, setX, getY and setY.
 */
package com.c.viewcompat;

import android.view.View;

import com.c.viewcompat.animation.TransformAnimation;

public final class ViewHelper {
	public static float getX(View view) {
		// In legacy mode the result is the view's left edge plus the stored translation, so
		// setX(getX()) leaves the view in place.
		if (TransformAnimation.legacyMode) {
			return TransformAnimation.getOrCreate(view).getTranslationX();
		} else {
			return view.getX();
		}
	}

	public static void setX(View view, float value) {
		if (TransformAnimation.legacyMode) {
			TransformAnimation.getOrCreate(view).setTranslationX(value);
		} else {
			view.setX(value);
		}
	}

	public static float getY(View view) {
		if (TransformAnimation.legacyMode) {
			return TransformAnimation.getOrCreate(view).getTranslationY();
		} else {
			return view.getY();
		}
	}

	public static void setY(View view, float value) {
		if (TransformAnimation.legacyMode) {
			TransformAnimation.getOrCreate(view).setTranslationY(value);
		} else {
			view.setY(value);
		}
	}
}
