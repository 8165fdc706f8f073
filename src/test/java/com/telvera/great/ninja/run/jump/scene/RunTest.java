/*
 * Robolectric tests that drive the running game through Play: start it, press and release touches,
 * and let frames pass, then check the hero's status, node positions, label texts and played
 * sounds. G.g_nBestDistance is static and must be set before startGame for the best label and the
 * best-score effect to use it.
 */
package com.telvera.great.ninja.run.jump.scene;

import static org.junit.Assert.*;

import com.telvera.great.ninja.run.jump.G;
import com.telvera.great.ninja.run.jump.Play;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class RunTest {
	/**
	 * Hero.getHeroStatus() returns an int, so these ordinals of G.HERO_ACTIONS are the values it
	 * is compared with.
	 */
	private static final int RUN = G.HERO_ACTIONS.HERO_RUN.ordinal(), JUMP = G.HERO_ACTIONS.HERO_JUMP.ordinal(),
			DOUBLE_JUMP = G.HERO_ACTIONS.HERO_DOUBLE_JUMP.ordinal(), FALL = G.HERO_ACTIONS.HERO_FALL.ordinal();

	@Test
	public void theHeroLandsOnTheStartBuildingAndRunsOn() {
		Play p = new Play();
		G.g_nBestDistance = 900;
		GameLayer g = p.startGame();
		assertTrue(G.g_bGameStarted);
		assertFalse(g.getChildren().contains(g.m_sprInstruction));
		assertEquals(RUN, Hero.getHeroStatus());
		Obstacle start = g.m_arrBuildings.get(0);
		// The roof's top is the centre y plus half the scaled height; the hero is expected 15 *
		// G.SCALE_Y below it.
		float roof = start.getPosition().y + start.getContentSize().height * start.getScaleY() / 2;
		assertEquals(roof - 15 * G.SCALE_Y, g.m_hero.getPosition().y, 0.01);
		Play.frames(10);
		assertTrue(g.m_drawLayer.getPosition().x < 0);
		assertTrue(g.m_fDistance > 0);
		// The label shows the distance truncated to an int, so 12.7 reads "12 M".
		assertEquals((int) g.m_fDistance + " M", Play.text(g.m_lblDistance));
		assertEquals("Best : 900 M", Play.text(g.m_lblBest));
		// a long jump over the gap to the next building, where the run goes on
		while (g.m_hero.getPosition().x < 520)
			Play.frames(2);
		p.press();
		// The touch is held 30 frames so the jump is long enough to clear the gap.
		Play.frames(30);
		p.release();
		Play.frames(80);
		assertEquals(RUN, Hero.getHeroStatus());
		assertTrue(g.m_arrBuildings.size() > 3);
	}

	@Test
	public void aTouchJumpsASecondDoubleJumpsAndReleaseEndsTheRise() {
		Play p = new Play();
		GameLayer g = p.startGame();
		float y = g.m_hero.getPosition().y;
		p.press();
		assertEquals(JUMP, Hero.getHeroStatus());
		assertTrue(p.sounds().wasResourcePlayed(p.raw("jump")));
		Play.frames(6);
		assertTrue(g.m_hero.getPosition().y > y);
		p.release();
		// Releasing while rising goes straight to FALL.
		assertEquals(FALL, Hero.getHeroStatus());
		p.press();
		assertEquals(DOUBLE_JUMP, Hero.getHeroStatus());
		p.release();
		p.press();
		assertEquals("no third jump", FALL, Hero.getHeroStatus());
		p.release();
		Play.frames(30);
		assertEquals(RUN, Hero.getHeroStatus());
		p.press();
		// Here 34 frames of holding is enough for the jump to end without a release.
		Play.frames(34);
		assertEquals("a held jump ends by itself", FALL, Hero.getHeroStatus());
	}

	@Test
	public void passingTheBestDistanceShowsBestScoreMovingDown() {
		Play p = new Play();
		G.g_nBestDistance = 5;
		GameLayer g = p.startGame();
		CCNode best = null;
		// The label is searched for each frame, up to 40 frames, because it appears only once the
		// distance passes 5.
		for (int i = 0; i < 40 && best == null; i++) {
			Play.frames(1);
			for (CCLabel label : p.all(CCLabel.class))
				best = "BEST SCORE!".equals(Play.text(label)) ? label : best;
		}
		assertTrue(g.m_fDistance > 5);
		assertTrue(p.sounds().wasResourcePlayed(p.raw("star_explosion")));
		float y = best.getPosition().y;
		Play.frames(20);
		assertTrue(best.getPosition().y < y);
		Play.frames(45);
		assertFalse(g.getChildren().contains(best));
	}
}
