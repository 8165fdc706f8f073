/*
 * Taps the main menu's music, sound and play buttons through Play and checks the settings flags,
 * the sounds SoundEngine keeps and plays, and the change to a new game.
 */
package com.telvera.great.ninja.run.jump;

import static org.junit.Assert.*;

import com.telvera.great.ninja.run.jump.scene.GameLayer;

import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCFadeTransition;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool.Playback;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class MenuTest {
	@Test
	public void musicToggleStopsAndRestartsTheTitleMusic() {
		Play p = new Play();
		p.tap(348, 226);
		assertEquals(0, p.activity.m_bBGM);
		// SoundEngine's streams map holds the sounds now playing, so a missing bgm key means the
		// music was stopped.
		Map<Integer, Integer> streams = ReflectionHelpers.getField(SoundEngine.sharedEngine(), "streams");
		assertFalse(streams.containsKey(p.raw("bgm")));
		p.tap(348, 226);
		assertEquals(1, p.activity.m_bBGM);
		// Two bgm playbacks: one from the start and one from switching the music back on.
		assertEquals(2, p.sounds().getResourcePlaybacks(p.raw("bgm")).size());
	}

	@Test
	public void soundToggleMutesAndUnmutesTheEffects() {
		Play p = new Play();
		for (int i = 0; i < 3; i++)
			p.tap(348, 137);
		assertEquals(0, p.activity.m_bEffect);
		List<Playback> clicks = p.sounds().getResourcePlaybacks(p.raw("button_click"));
		// Volumes 1, 0, 1 against the effect states on, off, on before each tap show that each
		// click plays before its toggle takes effect.
		assertEquals(1f, clicks.get(0).leftVolume, 0);
		assertEquals(0f, clicks.get(1).leftVolume, 0);
		assertEquals(1f, clicks.get(2).leftVolume, 0);
	}

	@Test
	public void playFadesIntoANewGame() {
		Play p = new Play();
		p.tap(150, 245);
		assertTrue(p.scene() instanceof CCFadeTransition);
		assertTrue(p.sounds().wasResourcePlayed(p.raw("button_click")));
		// 31 frames of 17 ms, about half a second, let the fade finish.
		Play.frames(31);
		assertSame(GameLayer.sharedInstance(), p.scene().getChildren().get(0));
	}
}
