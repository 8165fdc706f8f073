/*
 * Stand-in for the cocos2d engine's text label (the engine is not served by any registry): a
 * sprite that keeps its text, measured in the named font from assets (or the system font of that
 * name) at the given size. It draws nothing.
 */
package org.cocos2d.nodes;

import android.graphics.Paint;
import android.graphics.Typeface;

public class CCLabel extends CCSprite {
	private final Paint paint = new Paint();
	private String string;

	private CCLabel(String text, String fontname, float fontsize) {
		Typeface typeface;
		try {
			typeface = Typeface.createFromAsset(CCDirector.theApp.getAssets(), fontname);
		} catch (RuntimeException e) {
			typeface = Typeface.create(fontname, Typeface.NORMAL);
		}
		paint.setTypeface(typeface);
		paint.setTextSize(fontsize);
		setString(text);
	}

	public static CCLabel makeLabel(String text, String fontname, float fontsize) {
		return new CCLabel(text, fontname, fontsize);
	}

	public void setString(String text) {
		string = text;
		setContentSize(paint.measureText(text), paint.getTextSize());
	}
}
