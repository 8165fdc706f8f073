package com.telvera.great.ninja.run.jump;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.telvera.great.ninja.run.jump.scene.GameLayer;
import com.telvera.great.ninja.run.jump.scene.Hero;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as a player does and drives it with touches on its surface and frames of time. */
public class Play {
	public final ActivityController<TitleActivity> controller;
	public final TitleActivity activity;

	public Play() {
		G.g_nCoins = G.g_nGems = G.g_nBestDistance = 0;
		Hero.m_fDeltaX = 0;
		Hero.m_bMagnet = false;
		SoundEngine.sharedEngine().realesAllSounds();
		SoundEngine.sharedEngine().setEffectsVolume(1);
		controller = Robolectric.buildActivity(TitleActivity.class).setup();
		activity = controller.get();
		frames(1);
	}

	/** Lets n frames of the director's loop pass on the main looper. */
	public static void frames(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17L * n));
	}

	/** A touch at a point of the 960x640 design screen (y up). */
	public void touch(int action, float x, float y) {
		View content = activity.findViewById(android.R.id.content);
		float scale = content.getWidth() / 960f;
		MotionEvent event = MotionEvent.obtain(0, 0, action, x * scale, content.getHeight() - y * scale, 0);
		content.dispatchTouchEvent(event);
		event.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	/** A touch on the game's surface away from any button: press, then release. */
	public void press() {
		touch(MotionEvent.ACTION_DOWN, 700, 300);
	}

	public void release() {
		touch(MotionEvent.ACTION_UP, 700, 300);
	}

	public CCScene scene() {
		return ReflectionHelpers.getField(CCDirector.sharedDirector(), "runningScene");
	}

	/** The nodes of a kind in the running scene. */
	public <T> List<T> all(Class<T> type) {
		ArrayList<T> found = new ArrayList<T>();
		ArrayList<CCNode> nodes = new ArrayList<CCNode>();
		nodes.add(scene());
		for (int i = 0; i < nodes.size(); i++) {
			nodes.addAll(nodes.get(i).getChildren());
			if (type.isInstance(nodes.get(i)))
				found.add(type.cast(nodes.get(i)));
		}
		return found;
	}

	public <T> T find(Class<T> type) {
		List<T> found = all(type);
		return found.isEmpty() ? null : found.get(0);
	}

	public static String text(CCNode label) {
		return ReflectionHelpers.getField(label, "string");
	}

	public ShadowSoundPool sounds() {
		return shadowOf((SoundPool) ReflectionHelpers.getField(SoundEngine.sharedEngine(), "pool"));
	}

	public int raw(String name) {
		return activity.getResources().getIdentifier(name, "raw", activity.getPackageName());
	}

	/** From the main menu into a started game, with the hero landed on the start building. */
	public GameLayer startGame() {
		tap(150, 245);
		frames(31);
		press();
		release();
		for (int i = 0; i < 100 && Hero.getHeroStatus() != G.HERO_ACTIONS.HERO_RUN.ordinal(); i++)
			frames(1);
		return GameLayer.sharedInstance();
	}

	/** Lets the hero run off the start building until the game is over. */
	public void untilGameOver() {
		for (int i = 0; i < 200 && !G.g_bGameOver; i++)
			frames(1);
	}
}
