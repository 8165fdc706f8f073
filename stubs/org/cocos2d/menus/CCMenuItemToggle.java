/*
 * Stand-in for the cocos2d engine's toggle menu item (the engine is not served by any registry):
 * shows one of its items; activating it moves to the next item, then calls the target.
 */
package org.cocos2d.menus;

public class CCMenuItemToggle extends CCMenuItem {
	private final CCMenuItem[] items;
	private int selectedIndex = -1;

	private CCMenuItemToggle(Object target, String selector, CCMenuItem[] items) {
		super(target, selector);
		this.items = items;
		setSelectedIndex(0);
	}

	public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
		return new CCMenuItemToggle(target, selector, items);
	}

	public void setSelectedIndex(int index) {
		if (selectedIndex >= 0)
			removeChild(items[selectedIndex], false);
		selectedIndex = index;
		CCMenuItem item = items[index];
		addChild(item);
		setContentSize(item.getContentSize().width, item.getContentSize().height);
		item.setPosition(getContentSize().width / 2, getContentSize().height / 2);
	}

	@Override
	public void activate() {
		setSelectedIndex((selectedIndex + 1) % items.length);
		super.activate();
	}

	@Override
	public void selected() {
		items[selectedIndex].selected();
	}

	@Override
	public void unselected() {
		items[selectedIndex].unselected();
	}
}
