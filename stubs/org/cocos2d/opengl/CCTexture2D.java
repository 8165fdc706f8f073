/*
 * Stand-in for the cocos2d engine's texture (the engine is not served by any registry): an image
 * decoded in the default pixel format, of which it keeps the size. Nothing is uploaded to GL.
 */
package org.cocos2d.opengl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.cocos2d.types.CGSize;

import java.io.IOException;
import java.io.InputStream;

public class CCTexture2D {
	private static Bitmap.Config defaultAlphaPixelFormat = Bitmap.Config.ARGB_8888;
	private final CGSize size;

	public CCTexture2D(InputStream in) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = defaultAlphaPixelFormat;
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		if (bitmap == null)
			throw new IOException("not an image");
		size = CGSize.make(bitmap.getWidth(), bitmap.getHeight());
		bitmap.recycle();
	}

	public static void setDefaultAlphaPixelFormat(Bitmap.Config format) {
		defaultAlphaPixelFormat = format;
	}

	public CGSize getContentSize() {
		return CGSize.make(size.width, size.height);
	}
}
