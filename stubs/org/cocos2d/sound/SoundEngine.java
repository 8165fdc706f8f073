/*
 * Stand-in for the cocos2d engine's sound engine (the engine is not served by any registry): it
 * hands effects and the looping background sound, by raw resource id, on to Android's SoundPool.
 */
package org.cocos2d.sound;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Each resource id loads once and keeps its SoundPool sound and its latest stream; pause, resume
 * and sound volume act on the id of the last playSound. cocos2d's engine plays this background
 * sound through MediaPlayer instead.
 */
public class SoundEngine {
	private static final SoundEngine engine = new SoundEngine();
	private SoundPool pool;
	private final HashMap<Integer, Integer> sounds = new HashMap<Integer, Integer>();
	private final HashMap<Integer, Integer> streams = new HashMap<Integer, Integer>();
	private int soundId;
	private float effectsVolume = 1, soundVolume = 1;

	public static SoundEngine sharedEngine() {
		return engine;
	}

	private int load(Context context, int resId) {
		if (pool == null)
			pool = new SoundPool.Builder().setMaxStreams(8).build();
		Integer sound = sounds.get(resId);
		if (sound == null) {
			sound = pool.load(context, resId, 1);
			sounds.put(resId, sound);
		}
		return sound;
	}

	public void preloadEffect(Context context, int resId) {
		load(context, resId);
	}

	public void playEffect(Context context, int resId) {
		int sound = load(context, resId);
		streams.put(resId, pool.play(sound, effectsVolume, effectsVolume, 1, 0, 1));
	}

	public void stopEffect(Context context, int resId) {
		Integer stream = streams.remove(resId);
		if (stream != null)
			pool.stop(stream);
	}

	public void setEffectsVolume(float volume) {
		effectsVolume = volume;
	}

	public void preloadSound(Context context, int resId) {
		load(context, resId);
	}

	public void playSound(Context context, int resId, boolean loop) {
		soundId = resId;
		int sound = load(context, resId);
		streams.put(resId, pool.play(sound, soundVolume, soundVolume, 1, loop ? -1 : 0, 1));
	}

	public void pauseSound() {
		Integer stream = streams.get(soundId);
		if (stream != null)
			pool.pause(stream);
	}

	public void resumeSound() {
		Integer stream = streams.get(soundId);
		if (stream != null)
			pool.resume(stream);
	}

	public void setSoundVolume(float volume) {
		soundVolume = volume;
		Integer stream = streams.get(soundId);
		if (stream != null)
			pool.setVolume(stream, volume, volume);
	}

	public void realesAllSounds() {
		if (pool != null)
			pool.release();
		pool = null;
		sounds.clear();
		streams.clear();
	}
}
