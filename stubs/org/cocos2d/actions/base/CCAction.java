/*
 * Stand-in for the cocos2d engine's action (the engine is not served by any registry): it runs on
 * a target node for its duration; each step updates the target at the share of the duration that
 * has passed. A stopped action has no target and does nothing.
 */
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	protected CCNode target;
	protected float duration, elapsed;

	protected CCAction(float duration) {
		this.duration = duration;
	}

	public void start(CCNode node) {
		target = node;
		elapsed = 0;
	}

	public void stop() {
		target = null;
	}

	public boolean isDone() {
		return elapsed >= duration;
	}

	public void step(float dt) {
		if (target == null)
			return;
		elapsed += dt;
		update(duration > 0 ? Math.min(1, elapsed / duration) : 1);
	}

	protected void update(float t) {
	}
}
