/*
 * Stand-in for the cocos2d engine's menu item (the engine is not served by any registry):
 * activating it calls the target's public method selector(Object sender).
 */
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	private final Object target;
	private final String selector;

	protected CCMenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
		setAnchorPoint(0.5f, 0.5f);
	}

	public void activate() {
		if (target != null)
			callSelector(target, selector, Object.class, this);
	}

	public void selected() {
	}

	public void unselected() {
	}
}
