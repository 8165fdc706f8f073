/*
 * Follows the pause button through the pause layer: it stops the hero, shows the distance and
 * coins, toggles music and effects, resumes the game and goes home.
 */
package com.telvera.great.ninja.run.jump.scene;

import static org.junit.Assert.*;

import com.telvera.great.ninja.run.jump.G;
import com.telvera.great.ninja.run.jump.Play;

import org.cocos2d.nodes.CCLabel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class PauseTest {
	@Test
	public void pauseShowsTheGameResumesTogglesAndGoesHome() {
		Play p = new Play();
		GameLayer g = p.startGame();
		Play.frames(10);
		G.g_nCoins = 3;
		p.tap(110, 530);
		assertTrue(G.g_bGamePaused);
		PauseLayer pause = p.find(PauseLayer.class);
		List<String> texts = new ArrayList<String>();
		for (CCLabel label : p.all(CCLabel.class))
			texts.add(Play.text(label));
		assertTrue(texts.contains(String.valueOf((int) g.m_fDistance)));
		assertTrue(texts.contains("3"));
		// The hero's x stays put over 10 paused frames.
		float x = g.m_hero.getPosition().x;
		Play.frames(10);
		assertEquals(x, g.m_hero.getPosition().x, 0);
		p.tap(334, 123);
		assertEquals(0, p.activity.m_bBGM);
		p.tap(466, 123);
		assertEquals(0, p.activity.m_bEffect);
		p.tap(480, 218);
		// Resuming clears the pause layer's children, and the hero moves on.
		assertFalse(G.g_bGamePaused);
		assertTrue(pause.getChildren().isEmpty());
		Play.frames(4);
		assertTrue(g.m_hero.getPosition().x > x);
		p.tap(110, 530);
		// Pausing again and tapping home brings the main menu after the 31-frame fade.
		p.tap(598, 121);
		Play.frames(31);
		assertTrue(p.scene().getChildren().get(0) instanceof MainViewLayer);
	}
}
