/*
 * Stand-in for the cocos2d engine's sprite (the engine is not served by any registry): a node
 * showing a texture, or a rect of one, whose size is its content size. It draws nothing.
 */
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
	private CCTexture2D texture;
	private CGRect textureRect;
	private int opacity = 255;
	private ccColor3B color = ccColor3B.ccc3(255, 255, 255);

	public CCSprite() {
		setAnchorPoint(0.5f, 0.5f);
	}

	public CCSprite(String filepath) {
		this();
		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage(filepath);
		setTexture(tex);
		setTextureRect(CGRect.make(0, 0, tex.getContentSize().width, tex.getContentSize().height));
	}

	public CCSprite(CCSpriteFrame frame) {
		this();
		setDisplayFrame(frame);
	}

	public static CCSprite sprite(String filepath) {
		return new CCSprite(filepath);
	}

	public static CCSprite sprite(String name, boolean isFrameName) {
		return isFrameName ? new CCSprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(name)) : new CCSprite(name);
	}

	public void setTexture(CCTexture2D tex) {
		texture = tex;
	}

	public void setTextureRect(CGRect rect) {
		textureRect = rect;
		setContentSize(rect.size.width, rect.size.height);
	}

	public void setDisplayFrame(CCSpriteFrame frame) {
		setTexture(frame.getTexture());
		setTextureRect(frame.getRect());
	}

	public int getOpacity() {
		return opacity;
	}

	public void setOpacity(int o) {
		opacity = o;
	}

	public void setColor(ccColor3B c) {
		color = c;
	}
}
