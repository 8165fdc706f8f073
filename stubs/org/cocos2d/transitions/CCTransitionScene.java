/*
 * Stand-in for the cocos2d engine's transition scene (the engine is not served by any registry):
 * once it has run for its duration, the director runs the incoming scene.
 */
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;

public class CCTransitionScene extends CCScene {
	private final float duration;
	private final CCScene inScene;

	public CCTransitionScene(float duration, CCScene scene) {
		this.duration = duration;
		this.inScene = scene;
	}

	public static CCTransitionScene transition(float duration, CCScene scene) {
		return new CCTransitionScene(duration, scene);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		schedule("finish", duration);
	}

	public void finish(float dt) {
		unschedule("finish");
		CCDirector.sharedDirector().replaceScene(inScene);
	}
}
