/*
 * Stand-in for the cocos2d engine's rotate-by action (the engine is not served by any registry):
 * turns the node by an angle in degrees.
 */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCRotateBy extends CCAction {
	private final float angle;
	private float begin;

	private CCRotateBy(float duration, float angle) {
		super(duration);
		this.angle = angle;
	}

	public static CCRotateBy action(float duration, float angle) {
		return new CCRotateBy(duration, angle);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		begin = node.getRotation();
	}

	@Override
	protected void update(float t) {
		target.setRotation(begin + angle * t);
	}
}
