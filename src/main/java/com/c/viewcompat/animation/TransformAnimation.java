/*
 * Emulates translation, rotation, scale and alpha on views where legacyMode is set. It does this
 * by attaching an Animation that finishes instantly and keeps applying a matrix built from its
 * stored fields. getOrCreate keeps one instance per view in a weak map. Each setter captures the
 * current bounds, updates its field, then invalidates the parent over the union of the old and new
 * bounds, so both positions redraw. On every frame, applyTransformation passes the alpha and the
 * matrix from applyMatrix to the framework.
 */
package com.c.viewcompat.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class TransformAnimation extends Animation {
	/**
	 * Build.VERSION.SDK is a string, so it is parsed before comparing; any level below Honeycomb
	 * selects the emulated path.
	 */
	public static final boolean legacyMode = Integer.valueOf(Build.VERSION.SDK)
			.intValue() < Build.VERSION_CODES.HONEYCOMB;

	/**
	 * Weak keys let a view be collected; each value refers back to its view only through viewRef.
	 */
	private static final WeakHashMap<View, TransformAnimation> animators = new WeakHashMap<View, TransformAnimation>();

	private final Camera camera = new Camera();
	private final WeakReference<View> viewRef;
	private boolean hasPivot;
	private float pivotX;
	private float pivotY;
	private float rotationX;
	private float rotationY;
	private float rotationZ;
	private float alpha = 1f;
	private float scaleX = 1f;
	private float scaleY = 1f;
	private float translationX;
	private float translationY;
	private final RectF oldBounds = new RectF();
	private final RectF newBounds = new RectF();
	private final Matrix matrix = new Matrix();

	private TransformAnimation(View view) {
		// Zero duration with fill-after makes the animation end at once and keep applying its
		// final transformation, so the stored fields stay visible.
		setDuration(0);
		setFillAfter(true);
		view.setAnimation(this);
		viewRef = new WeakReference<View>(view);
	}

	public static TransformAnimation getOrCreate(View view) {
		TransformAnimation anim = animators.get(view);
		// A new instance is made when none is cached or when the view's animation has since been
		// replaced, because the cached one would no longer be applied.
		if (anim == null || anim != view.getAnimation()) {
			anim = new TransformAnimation(view);
			animators.put(view, anim);
		}
		return anim;
	}

	private void applyMatrix(Matrix m, View view) {
		float width = view.getWidth();
		float height = view.getHeight();
		float centerX = hasPivot ? pivotX : width / 2.0f;
		float centerY = hasPivot ? pivotY : height / 2.0f;
		// The camera rotation is sandwiched between translations by minus the pivot and plus the
		// pivot, so the view turns about the pivot instead of its top-left corner.
		if ((rotationX != 0.0f) || (rotationY != 0) || (rotationZ != 0)) {
			camera.save();
			camera.rotateX(rotationX);
			camera.rotateY(rotationY);
			camera.rotateZ(-rotationZ);
			camera.getMatrix(m);
			camera.restore();
			m.preTranslate(-centerX, -centerY);
			m.postTranslate(centerX, centerY);
		}
		if ((scaleX != 1.0f) || (scaleY != 1.0f)) {
			m.postScale(scaleX, scaleY);
			float scaledWidth = scaleX * width;
			float scaledHeight = scaleY * height;
			// Shifts the scaled view so the pivot stays fixed. Example: width 100, pivot 50,
			// scaleX 2 gives scaledWidth 200 and dx = -(0.5)*100 = -50, keeping the centre in
			// place.
			float dx = -(centerX / width) * (scaledWidth - width);
			float dy = -(centerY / height) * (scaledHeight - height);
			m.postTranslate(dx, dy);
		}
		m.postTranslate(this.translationX, this.translationY);
	}

	private void computeBounds(RectF dest, View view) {
		float right = view.getWidth();
		float bottom = view.getHeight();
		dest.set(0.0f, 0.0f, right, bottom);
		matrix.reset();
		applyMatrix(matrix, view);
		matrix.mapRect(dest);

		// mapRect gives bounds in the view's own coordinates; offsetting by left and top converts
		// them to parent coordinates for invalidate.
		dest.offset(view.getLeft(), view.getTop());

		// Keeps left <= right and top <= bottom so the later union and rounding work on an ordered
		// rect.
		if (dest.right < dest.left) {
			float f = dest.right;
			dest.right = dest.left;
			dest.left = f;
		}
		if (dest.bottom < dest.top) {
			float f = dest.top;
			dest.top = dest.bottom;
			dest.bottom = f;
		}
	}

	private void refreshBounds() {
		View view = viewRef.get();
		if (view != null) {
			// Must run before the field changes so oldBounds holds the position being left.
			computeBounds(oldBounds, view);
		}
	}

	private void invalidateUnion() {
		View view = viewRef.get();
		if ((view == null) || (view.getParent() == null)) {
			return;
		}
		RectF union = newBounds;
		computeBounds(union, view);
		// floor and ceil round outward, so partly covered pixels at the edges are redrawn too.
		union.union(oldBounds);

		((View) view.getParent()).invalidate((int) Math.floor(union.left),
				(int) Math.floor(union.top), (int) Math.ceil(union.right),
				(int) Math.ceil(union.bottom));
	}

	public final float getTranslationX() {
		View view = viewRef.get();
		// The setter subtracts left, so callers work in parent coordinates. Example: left 10,
		// setTranslationX(30) stores 20, and this returns 30.
		return view == null ? 0f : (view.getLeft() + translationX);
	}

	public final void setTranslationX(float x) {
		View view = viewRef.get();
		if (view == null) {
			return;
		}
		x -= view.getLeft();
		// Unchanged values skip the bounds work and the invalidate.
		if (translationX != x) {
			refreshBounds();
			translationX = x;
			invalidateUnion();
		}
	}

	@Override
	protected final void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		View view = viewRef.get();
		if (view != null) {
			// interpolatedTime is ignored; every frame applies the same stored state.
			transformation.setAlpha(alpha);
			applyMatrix(transformation.getMatrix(), view);
		}
	}

	public final float getTranslationY() {
		View view = viewRef.get();
		return view == null ? 0f : (view.getTop() + translationY);
	}

	public final void setTranslationY(float y) {
		View view = viewRef.get();
		if (view == null) {
			return;
		}
		y -= view.getTop();
		if (translationY != y) {
			refreshBounds();
			translationY = y;
			invalidateUnion();
		}
	}
}
