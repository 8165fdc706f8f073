/*
 * Stand-in for the tournament SDK's image call-back (no registry serves the SDK): given the
 * loaded bitmap, or null when it can't be had.
 */
package com.nextpeer.android;

import android.graphics.Bitmap;

public interface cy {
	void onComplete(Bitmap bitmap);
}
