/*
 * Checks what a fresh start sets up: the application and its service hooks, a full-screen window,
 * the main menu with its buttons and music, every music resource loaded, and a box around the GL
 * surface sized to the 960 by 640 design ratio of 3:2 within the screen.
 */
package com.telvera.great.ninja.run.jump;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.admob.integration.libs.Admob;
import com.nextpeer.android.Nextpeer;
import com.telvera.great.ninja.run.jump.scene.MainViewLayer;

import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class StartTest {
	/**
	 * The box is the first child of the content view and holds the CCGLSurfaceView.
	 */
	private static ViewGroup box(Play p) {
		return (ViewGroup) ((ViewGroup) p.activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void startShowsTheMainMenuWithTitleMusic() {
		Play p = new Play();
		assertSame(Admob.get(), p.activity.getApplication());
		assertTrue(p.activity.getApplication() instanceof App);
		assertNotNull(ReflectionHelpers.getStaticField(Nextpeer.class, "listener"));
		assertSame(p.activity, G.m_activity);
		assertNotEquals(0, p.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertTrue(box(p).getChildAt(0) instanceof CCGLSurfaceView);
		assertEquals(960, box(p).getLayoutParams().width);
		assertEquals(640, box(p).getLayoutParams().height);
		assertTrue(p.scene().getChildren().get(0) instanceof MainViewLayer);
		assertEquals(4, p.all(CCMenuItemImage.class).size());
		assertEquals(2, p.all(CCMenuItemToggle.class).size());
		assertTrue(p.sounds().wasResourcePlayed(p.raw("bgm")));
		Map<Integer, Integer> loaded = ReflectionHelpers.getField(SoundEngine.sharedEngine(), "sounds");
		// Each name in the musicname array must resolve to a raw resource already loaded into
		// SoundEngine's sounds map.
		for (String name : p.activity.getResources().getStringArray(R.array.musicname))
			assertTrue(name, loaded.containsKey(p.raw(name)));
	}

	@Test
	@Config(qualifiers = "w1200dp-h600dp-land-mdpi")
	public void aWideScreenGetsAFullHeightBox() {
		Play p = new Play();
		// A 1200 by 600 screen is wider than 3:2, so the box takes the full height of 600 and a
		// width of 600 × 1.5 = 900.
		assertEquals(900, box(p).getLayoutParams().width);
		assertEquals(600, box(p).getLayoutParams().height);
	}

	@Test
	@Config(qualifiers = "w800dp-h600dp-land-mdpi")
	public void aNarrowScreenGetsAFullWidthBox() {
		Play p = new Play();
		// An 800 by 600 screen is narrower, so the box takes the full width and a height of 800 /
		// 1.5 = 533.3, cut to 533.
		assertEquals(800, box(p).getLayoutParams().width);
		assertEquals(533, box(p).getLayoutParams().height);
	}
}
