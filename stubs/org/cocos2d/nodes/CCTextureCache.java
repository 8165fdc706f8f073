/*
 * Stand-in for the cocos2d engine's texture cache (the engine is not served by any registry):
 * addImage loads a PNG from the activity's assets once and keeps it by its path.
 */
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class CCTextureCache {
	private static final CCTextureCache cache = new CCTextureCache();
	private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		return cache;
	}

	public CCTexture2D addImage(String path) {
		CCTexture2D texture = textures.get(path);
		if (texture == null) {
			try (InputStream in = CCDirector.theApp.getAssets().open(path)) {
				texture = new CCTexture2D(in);
			} catch (IOException e) {
				throw new RuntimeException(path, e);
			}
			textures.put(path, texture);
		}
		return texture;
	}

	/** Sprites keep the textures that they show, so the cache may forget them all. */
	public void removeUnusedTextures() {
		textures.clear();
	}
}
