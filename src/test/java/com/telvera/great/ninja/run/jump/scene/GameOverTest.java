/*
 * Takes a game to its end by letting the hero run off the start building, then checks the save-me
 * choices and the result screen: continuing for a gem, the alert without gems, skipping to the
 * result, saving the best distance, posting the score, playing again and going home.
 */
package com.telvera.great.ninja.run.jump.scene;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.telvera.great.ninja.run.jump.G;
import com.telvera.great.ninja.run.jump.Play;
import com.telvera.great.ninja.run.jump.R;

import org.cocos2d.nodes.CCLabel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class GameOverTest {
	/**
	 * Gems are set after startGame, since Play's constructor zeroes them.
	 */
	private static GameLayer gameOver(Play p, int gems) {
		GameLayer g = p.startGame();
		G.g_nGems = gems;
		p.untilGameOver();
		return g;
	}

	@Test
	public void fallingOpensSaveMeAndContinueSpendsAGem() {
		Play p = new Play();
		GameLayer g = gameOver(p, 1);
		assertNotNull(p.find(SaveMeLayer.class));
		assertFalse("interstitial asked for", ShadowLog.getLogsForTag("Admob").isEmpty());
		// Continue spends the one gem and puts the hero back within 30 units of DEFAULT_HEIGHT,
		// falling again with the game running.
		p.tap(480, 228);
		assertEquals(0, G.g_nGems);
		assertNull(p.find(SaveMeLayer.class));
		assertFalse(G.g_bGameOver || G.g_bGamePaused || Hero.m_bDied);
		assertEquals(G.DEFAULT_HEIGHT, g.m_hero.getPosition().y, 30);
		assertEquals(G.HERO_ACTIONS.HERO_FALL.ordinal(), Hero.getHeroStatus());
	}

	@Test
	public void withoutGemsAnAlertSaysSoAndSkipEndsTheGame() {
		Play p = new Play();
		gameOver(p, 0);
		// With no gems, continue only raises the needgems alert and the save-me layer stays.
		p.tap(480, 228);
		assertEquals(p.activity.getString(R.string.str_needgems),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNotNull(p.find(SaveMeLayer.class));
		p.tap(480, 114);
		assertNotNull(p.find(GameResultLayer.class));
	}

	@Test
	public void resultSavesTheBestPostsTheScoreAndPlaysAgain() {
		Play p = new Play();
		GameLayer g = gameOver(p, 2);
		G.g_nCoins = 4;
		p.tap(480, 114);
		int distance = (int) g.m_fDistance;
		assertEquals(distance, G.g_nBestDistance);
		// The default of -1 makes a missing BestDistance key fail the check.
		assertEquals(distance, PreferenceManager.getDefaultSharedPreferences(p.activity).getInt("BestDistance", -1));
		List<String> texts = new ArrayList<String>();
		for (CCLabel label : p.all(CCLabel.class))
			texts.add(Play.text(label));
		// Labels show the distance, plus the two gems and four coins set before the result.
		assertTrue(texts.containsAll(List.of(String.valueOf(distance), "2", "4")));
		p.tap(277, 125);
		// Idling lets the posting finish before its log line is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("stream.publish: The your score is + " + distance, ShadowLog.getLogsForTag("Facebook").get(0).msg);
		p.tap(590, 125);
		assertTrue(p.find(GameResultLayer.class).again);
		// Ninety-one frames carry the again request through to a new GameLayer as the running
		// scene.
		Play.frames(60 + 31);
		assertNotSame(g, GameLayer.sharedInstance());
		assertSame(GameLayer.sharedInstance(), p.scene().getChildren().get(0));
	}

	@Test
	public void resultHomeGoesToTheMainMenu() {
		Play p = new Play();
		gameOver(p, 0);
		p.tap(480, 114);
		p.tap(398, 125);
		Play.frames(31);
		assertTrue(p.scene().getChildren().get(0) instanceof MainViewLayer);
	}
}
