/*
 * Checks that the loading scene shows a single sprite for 60 frames, about one second at 17 ms a
 * frame, then starts a transition that ends in a new GameLayer.
 */
package com.telvera.great.ninja.run.jump.scene;

import static org.junit.Assert.*;

import com.telvera.great.ninja.run.jump.Play;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCTransitionScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class LoadSceneTest {
	@Test
	public void loadingShowsThenANewGameAfterSixtyFrames() {
		Play p = new Play();
		GameLayer first = p.startGame();
		CCDirector.sharedDirector().replaceScene(LoadScene.scene(p.activity));
		// At frame 59 the loading scene is still up; the 60th frame starts the transition.
		Play.frames(59);
		assertNotNull(p.find(LoadScene.class));
		assertEquals(1, p.all(CCSprite.class).size());
		Play.frames(1);
		assertTrue(p.scene() instanceof CCTransitionScene);
		Play.frames(61);
		assertNotSame(first, GameLayer.sharedInstance());
		assertSame(GameLayer.sharedInstance(), p.scene().getChildren().get(0));
	}
}
