/*
 * Stand-in for the cocos2d engine's sprite frame cache (the engine is not served by any
 * registry): addSpriteFrames reads a sprite-sheet plist from assets, whose frames dictionary gives
 * each frame's rect as {{x,y},{w,h}} and whose metadata names the sheet's image.
 */
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.cocos2d.utils.PlistParser;

import java.util.HashMap;
import java.util.Map;

public class CCSpriteFrameCache {
	private static final CCSpriteFrameCache cache = new CCSpriteFrameCache();
	private final HashMap<String, CCSpriteFrame> frames = new HashMap<String, CCSpriteFrame>();

	public static CCSpriteFrameCache sharedSpriteFrameCache() {
		return cache;
	}

	@SuppressWarnings("unchecked")
	public void addSpriteFrames(String plist) {
		Map<String, Object> root = (Map<String, Object>) PlistParser.parse(plist);
		Map<String, Object> metadata = (Map<String, Object>) root.get("metadata");
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage((String) metadata.get("textureFileName"));
		for (Map.Entry<String, Object> entry : ((Map<String, Object>) root.get("frames")).entrySet()) {
			String[] r = ((String) ((Map<String, Object>) entry.getValue()).get("frame")).replaceAll("[{} ]", "").split(",");
			frames.put(entry.getKey(), new CCSpriteFrame(texture, CGRect.make(Float.parseFloat(r[0]), Float.parseFloat(r[1]),
					Float.parseFloat(r[2]), Float.parseFloat(r[3]))));
		}
	}

	public CCSpriteFrame spriteFrameByName(String name) {
		return frames.get(name);
	}
}
