/*
 * Drives the title activity through Play to check that volume keys step the music stream, that the
 * activity lifecycle pauses, resumes and tears down the cocos2d director, and that saved settings
 * come back on the next start.
 */
package com.telvera.great.ninja.run.jump;

import static org.junit.Assert.*;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.telvera.great.ninja.run.jump.scene.GameLayer;

import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class ActivityTest {
	@Test
	public void volumeKeysRaiseAndLowerTheMusic() {
		Play p = new Play();
		AudioManager audio = (AudioManager) p.activity.getSystemService(Context.AUDIO_SERVICE);
		// Starting from 5, one volume-up gives 6 and two volume-downs give 4, one step per key.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		p.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		p.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		p.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void pauseResumeRestartAndDestroyDriveTheDirector() {
		Play p = new Play();
		GameLayer g = p.startGame();
		// The hero's x is the measure of whether the director is advancing frames.
		CCNode hero = ReflectionHelpers.getField(g, "m_hero");
		p.controller.pause();
		float x = hero.getPosition().x;
		Play.frames(10);
		assertEquals(x, hero.getPosition().x, 0);
		p.controller.resume();
		Play.frames(4);
		assertTrue(hero.getPosition().x > x);
		// Stopping and restarting keeps the same GameLayer as the running scene's first child
		// instead of building a new one.
		p.controller.pause().stop().restart().resume();
		x = hero.getPosition().x;
		Play.frames(4);
		assertSame(g, p.scene().getChildren().get(0));
		assertTrue("the game goes on after a stop", hero.getPosition().x > x);
		p.controller.pause().stop().destroy();
		// After destroy the director has no running scene.
		assertNull(p.scene());
	}

	@Test
	public void settingsAreReadBackAtTheNextStart() {
		Play first = new Play();
		G.g_nGems = 2;
		G.g_nBestDistance = 300;
		G.g_nCoins = 7;
		first.activity.m_bEffect = 0;
		first.activity.saveSettings();
		first.controller.pause().stop().destroy();
		// Play's constructor zeroes the gem, distance and coin statics before starting the
		// activity, so the asserted values can only come from the saved settings read back at
		// start.
		Play next = new Play();
		assertEquals(2, G.g_nGems);
		assertEquals(300, G.g_nBestDistance);
		assertEquals(7, G.g_nCoins);
		assertEquals(0, next.activity.m_bEffect);
	}
}
