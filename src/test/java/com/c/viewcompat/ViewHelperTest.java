/*
 * Checks under Robolectric that ViewHelper moves a view to absolute coordinates, and that
 * TransformAnimation keeps one instance per view and turns its translations into a matrix offset
 * from the view's layout position; view() lays each view out at left 10, top 20.
 */
package com.c.viewcompat;

import static org.junit.Assert.*;

import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;

import com.c.viewcompat.animation.TransformAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewHelperTest {
	private static View view() {
		View view = new View(RuntimeEnvironment.getApplication());
		view.layout(10, 20, 110, 120);
		return view;
	}

	@Test
	public void viewHelperGetsAndSetsAViewsXAndY() {
		View view = view();
		ViewHelper.setX(view, 30);
		ViewHelper.setY(view, 50);
		assertEquals(30, ViewHelper.getX(view), 0);
		assertEquals(50, ViewHelper.getY(view), 0);
		// Setting X to 30 on a view laid out at left 10 leaves a translation of 30 − 10 = 20.
		assertEquals(20, view.getTranslationX(), 0);
	}

	@Test
	public void transformAnimationKeepsTheTranslationForOldVersions() {
		View view = view();
		TransformAnimation animation = TransformAnimation.getOrCreate(view);
		// Repeated getOrCreate calls return the same instance, which is installed as the view's
		// own animation.
		assertSame(animation, TransformAnimation.getOrCreate(view));
		assertSame(animation, view.getAnimation());
		animation.setTranslationX(30);
		animation.setTranslationY(50);
		assertEquals(30, animation.getTranslationX(), 0);
		assertEquals(50, animation.getTranslationY(), 0);
		Transformation t = new Transformation();
		animation.getTransformation(0, t);
		float[] m = new float[9];
		t.getMatrix().getValues(m);
		// The getters give back the values set, while the matrix carries them less the layout
		// origin: 30 − 10 = 20 and 50 − 20 = 30.
		assertEquals(20, m[Matrix.MTRANS_X], 0);
		assertEquals(30, m[Matrix.MTRANS_Y], 0);
		// Once another animation takes the view's slot, getOrCreate no longer finds the old one
		// and makes a new one.
		view.setAnimation(new AlphaAnimation(0, 1));
		assertNotSame("a replaced animation gets a new one", animation, TransformAnimation.getOrCreate(view));
	}
}
