/*
 * Stand-in for the cocos2d engine's sequence action (the engine is not served by any registry):
 * runs its actions one after another.
 */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCAction {
	private final CCAction[] actions;
	private int current;

	private CCSequence(CCAction[] actions) {
		super(0);
		this.actions = actions;
	}

	public static CCSequence actions(CCAction... actions) {
		return new CCSequence(actions);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		current = 0;
		actions[0].start(node);
	}

	@Override
	public boolean isDone() {
		return current >= actions.length;
	}

	@Override
	public void step(float dt) {
		while (target != null && current < actions.length) {
			actions[current].step(dt);
			dt = 0;
			if (!actions[current].isDone())
				return;
			if (++current < actions.length)
				actions[current].start(target);
		}
	}
}
