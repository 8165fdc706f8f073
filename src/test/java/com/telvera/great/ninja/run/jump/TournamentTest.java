/*
 * Runs the multiplayer path with the tournament list supplied through a system property. A
 * supported tournament starts a game whose end reports the score and returns to the menu, an
 * unsupported list closes back to the menu, and the back key ends everything.
 */
package com.telvera.great.ninja.run.jump;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import com.telvera.great.ninja.run.jump.scene.GameLayer;
import com.telvera.great.ninja.run.jump.scene.MainViewLayer;

import org.cocos2d.sound.SoundEngine;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class TournamentTest {
	/**
	 * The property is a comma-separated list of tournament ids; tapping the multiplayer button and
	 * idling the main looper lets the service start a game or close.
	 */
	private static Play multiplayer(String tournaments) {
		System.setProperty("nextpeer.tournaments", tournaments);
		Play p = new Play();
		p.tap(150, 131);
		shadowOf(Looper.getMainLooper()).idle();
		return p;
	}

	@After
	public void closeTheService() {
		// Cleared after each test so one test's list does not reach the next.
		System.clearProperty("nextpeer.tournaments");
	}

	@Test
	public void theSupportedTournamentRunsAndItsEndReturnsToTheMenu() {
		Play p = multiplayer("other," + G.TOURNAMENT_ID);
		GameLayer g = GameLayer.sharedInstance();
		assertSame(g, p.scene().getChildren().get(0));
		p.press();
		p.release();
		p.untilGameOver();
		p.tap(480, 114);
		// The reported score is the game's distance truncated to an int; the double cast unboxes
		// the Float field first.
		assertEquals("tournament over with score " + (int) (float) ReflectionHelpers.<Float>getField(g, "m_fDistance"),
				ShadowLog.getLogsForTag("Nextpeer").get(0).msg);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(p.scene().getChildren().get(0) instanceof MainViewLayer);
	}

	@Test
	public void withNoSupportedTournamentTheServiceClosesToTheMenu() {
		Play p = multiplayer("other");
		assertTrue(p.scene().getChildren().get(0) instanceof MainViewLayer);
		assertNull(p.find(GameLayer.class));
	}

	@Test
	public void backKeyReleasesSoundsForfeitsAndFinishes() {
		Play p = multiplayer(G.TOURNAMENT_ID);
		p.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		p.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// A null pool means SoundEngine released its sounds.
		assertNull(ReflectionHelpers.getField(SoundEngine.sharedEngine(), "pool"));
		assertTrue(p.activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		shadowOf(Looper.getMainLooper()).idle();
		// Idling afterwards delivers the forfeit, which shows the menu again.
		assertTrue("forfeited", p.scene().getChildren().get(0) instanceof MainViewLayer);
	}
}
