/*
 * Stand-in for the tournament SDK's image task (no registry serves the SDK): it reads the
 * request's URL, decodes the image and, unless cancelled, hands the bitmap (null when it can't be
 * had) to its call-back on the main thread.
 */
package com.nextpeer.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class cx implements Runnable {
	private final Context context;
	private final ku request;
	private volatile cy callback;
	private volatile boolean cancelled;

	public cx(Context context, ku request) {
		this.context = context;
		this.request = request;
	}

	public void a(cy callback) {
		this.callback = callback;
	}

	public void a() {
		cancelled = true;
	}

	public void run() {
		Bitmap loaded = null;
		try (InputStream in = new URL(request.url).openStream()) {
			loaded = BitmapFactory.decodeStream(in);
		} catch (IOException | RuntimeException e) {
			// the image can't be had: the call-back gets null
		}
		if (Thread.currentThread().isInterrupted())
			return;
		final Bitmap bitmap = loaded;
		new Handler(context.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!cancelled && callback != null)
					callback.onComplete(bitmap);
			}
		});
	}
}
