/*
 * Stand-in for the cocos2d engine's image menu item (the engine is not served by any registry):
 * shows its normal image, and its selected image while touched.
 */
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
	private final CCSprite normalImage, selectedImage;

	private CCMenuItemImage(String normal, String selected, Object target, String selector) {
		super(target, selector);
		normalImage = CCSprite.sprite(normal);
		selectedImage = CCSprite.sprite(selected);
		for (CCSprite image : new CCSprite[] { normalImage, selectedImage }) {
			image.setAnchorPoint(0, 0);
			addChild(image);
		}
		selectedImage.setVisible(false);
		setContentSize(normalImage.getContentSize().width, normalImage.getContentSize().height);
	}

	public static CCMenuItemImage item(String normal, String selected) {
		return new CCMenuItemImage(normal, selected, null, null);
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		return new CCMenuItemImage(normal, selected, target, selector);
	}

	@Override
	public void selected() {
		normalImage.setVisible(false);
		selectedImage.setVisible(true);
	}

	@Override
	public void unselected() {
		normalImage.setVisible(true);
		selectedImage.setVisible(false);
	}
}
