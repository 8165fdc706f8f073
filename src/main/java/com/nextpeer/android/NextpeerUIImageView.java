/*
 * Shows an image fetched for a URL by running a cx task on a shared pool of four threads. Every
 * setImageUrl overload funnels into loadImage. loadImage ignores a repeat of the current URL,
 * clears the image, and optionally shows resetToId. It then calls a() on the view's previous task
 * and drops it, and submits a new task whose cy callback shows the bitmap or falls back to
 * placeholder.
 */
package com.nextpeer.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NextpeerUIImageView extends ImageView {
	private static ExecutorService executor = Executors.newFixedThreadPool(4);
	
	private cx currentTask;
	private String url;

	public NextpeerUIImageView(final Context context) {
		super(context);
	}

	public NextpeerUIImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public NextpeerUIImageView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public static void cancelAllTasks() {
		// shutdownNow affects tasks of every view using this class; a fresh pool replaces it so
		// later loads still run.
		executor.shutdownNow();
		executor = Executors.newFixedThreadPool(4);
	}

	public final String getUrl() {
		return url;
	}
	
	public final void setImageUrl(final String url) {
		setImageUrl(url, null, null, null);
	}

	public final void setImageUrl(final String url, final cz callback) {
		setImageUrl(url, null, null, callback);
	}
	
	public final void setImageUrl(final String url, final Integer placeholder) {
		// The single placeholder serves both as the image shown while loading and as the fallback
		// on failure.
		setImageUrl(url, placeholder, placeholder, null);
	}

	public final void setImageUrl(final String url, final Integer placeholder, final cz callback) {
		setImageUrl(url, placeholder, placeholder, callback);
	}
	
	public final void setImageUrl(final String url, final Integer placeholder, final Integer resetToId) {
		setImageUrl(url, placeholder, resetToId, null);
	}
	
	public final void setImageUrl(final String url, final Integer placeholder, final Integer resetToId, final cz callback) {
		loadImage(url, placeholder, resetToId, callback);
	}

	private void loadImage(final String url, final Integer placeholder, final Integer resetToId, final cz callback) {
		// Only a non-null URL equal to the current one is treated as a repeat; a null URL always
		// reloads.
		if (this.url != null && TextUtils.equals(this.url, url)) {
			return;
		}

		final ku request = new ku(url);

		this.url = url;
		
		setImageBitmap(null);
		if (resetToId != null) {
			setImageResource(resetToId);
		}
		
		if (currentTask != null) {
			currentTask.a();
			currentTask = null;
		}
		
		currentTask = new cx(getContext(), request);
		currentTask.a(new cy() {

			@Override
			public void onComplete(final Bitmap b) {
				if (b != null) {
					// Non-square bitmaps switch the view to CENTER_CROP, and that scale type stays
					// set for later images.
					if (b.getWidth() != b.getHeight())
					{
						setScaleType(ScaleType.CENTER_CROP);
					}
					// Clears any background behind the loaded bitmap.
					setBackgroundColor(Color.TRANSPARENT);
					setImageBitmap(b);
				} else {
					if (placeholder != null) {
						setImageResource(placeholder);
					}
				}
			}
		});
		
		executor.execute(currentTask);
	}
}
