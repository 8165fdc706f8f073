/*
 * Stand-in for the cocos2d engine's menu (the engine is not served by any registry): a layer of
 * items; the director asks it for the visible item under a touch.
 */
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMenu extends CCLayer {
	public static CCMenu menu(CCMenuItem... items) {
		CCMenu menu = new CCMenu();
		for (CCMenuItem item : items)
			menu.addChild(item);
		return menu;
	}

	public CCMenuItem itemForTouch(CGPoint point) {
		for (CCNode child : getChildren()) {
			CGPoint p = child.convertToNodeSpace(point);
			if (child.getVisible() && p.x >= 0 && p.y >= 0 && p.x <= child.getContentSize().width && p.y <= child.getContentSize().height)
				return (CCMenuItem) child;
		}
		return null;
	}
}
