/*
 * Stand-in for the cocos2d engine's animation (the engine is not served by any registry): named
 * frames with the delay between them.
 */
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

import java.util.ArrayList;

public class CCAnimation {
	private final ArrayList<CCSpriteFrame> frames;
	private final float delay;

	private CCAnimation(float delay, ArrayList<CCSpriteFrame> frames) {
		this.delay = delay;
		this.frames = new ArrayList<CCSpriteFrame>(frames);
	}

	public static CCAnimation animation(String name) {
		return new CCAnimation(0, new ArrayList<CCSpriteFrame>());
	}

	public static CCAnimation animation(String name, float delay, ArrayList<CCSpriteFrame> frames) {
		return new CCAnimation(delay, frames);
	}

	public void addFrame(String filename) {
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(filename);
		frames.add(new CCSpriteFrame(texture, CGRect.make(0, 0, texture.getContentSize().width, texture.getContentSize().height)));
	}

	public ArrayList<CCSpriteFrame> frames() {
		return frames;
	}

	public float delay() {
		return delay;
	}
}
