/*
 * Stand-in for the cocos2d engine's animate action (the engine is not served by any registry):
 * shows an animation's frames on a sprite, evenly over the duration.
 */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

import java.util.List;

public class CCAnimate extends CCAction {
	private final CCAnimation animation;

	private CCAnimate(float duration, CCAnimation animation) {
		super(duration);
		this.animation = animation;
	}

	public static CCAnimate action(CCAnimation animation) {
		return new CCAnimate(animation.delay() * animation.frames().size(), animation);
	}

	public static CCAnimate action(float duration, CCAnimation animation, boolean restoreOriginalFrame) {
		return new CCAnimate(duration, animation);
	}

	@Override
	protected void update(float t) {
		List<CCSpriteFrame> frames = animation.frames();
		((CCSprite) target).setDisplayFrame(frames.get(Math.min(frames.size() - 1, (int) (t * frames.size()))));
	}
}
