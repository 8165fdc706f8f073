/*
 * Stand-in for the cocos2d engine's particle system (the engine is not served by any registry):
 * it keeps its settings, from code or from a particle plist in assets, and with
 * setAutoRemoveOnFinish(true) removes itself once its duration has passed. It draws nothing.
 */
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4F;
import org.cocos2d.utils.PlistParser;

import java.util.Map;

/**
 * Settings are only stored; no particles are emitted or drawn, so the setters have no visible
 * effect here. The scheduled update adds up frame times and, with auto-remove on, takes the node
 * off its parent as soon as the elapsed time reaches the duration, whereas cocos2d stops emitting
 * then and removes the system only once its last particles have died; a negative duration, like
 * cocos2d's infinite -1, never ends it.
 */
public abstract class CCParticleSystem extends CCNode {
	public static final int kCCParticleModeGravity = 0;

	private final int totalParticles;
	private float duration, elapsed, angle, angleVar, speed, speedVar, tangentialAccel, tangentialAccelVar;
	private float radialAccel, radialAccelVar, startSize, startSizeVar, endSize, endSizeVar, life, lifeVar, emissionRate;
	private int emitterMode;
	private boolean autoRemoveOnFinish, blendAdditive;
	private CGPoint gravity = CGPoint.zero();
	private ccColor4F startColor, startColorVar, endColor, endColorVar;
	private CCTexture2D texture;

	protected CCParticleSystem(int numberOfParticles) {
		totalParticles = numberOfParticles;
		schedule("update", 0);
	}

	public static CCParticleSystem particleWithFile(String plist) {
		@SuppressWarnings("unchecked")
		Map<String, Object> d = (Map<String, Object>) PlistParser.parse(plist);
		CCParticleSystem system = new CCQuadParticleSystem(number(d, "maxParticles").intValue());
		system.setDuration(number(d, "duration").floatValue());
		system.setEmitterMode(number(d, "emitterType").intValue());
		system.setAngle(number(d, "angle").floatValue());
		system.setAngleVar(number(d, "angleVariance").floatValue());
		system.setSpeed(number(d, "speed").floatValue());
		system.setSpeedVar(number(d, "speedVariance").floatValue());
		system.setGravity(CGPoint.make(number(d, "gravityx").floatValue(), number(d, "gravityy").floatValue()));
		system.setLife(number(d, "particleLifespan").floatValue());
		system.setLifeVar(number(d, "particleLifespanVariance").floatValue());
		system.setStartSize(number(d, "startParticleSize").floatValue());
		system.setEndSize(number(d, "finishParticleSize").floatValue());
		system.setTexture(CCTextureCache.sharedTextureCache().addImage((String) d.get("textureFileName")));
		system.setEmissionRate(system.totalParticles / system.life);
		return system;
	}

	private static Number number(Map<String, Object> d, String key) {
		return (Number) d.get(key);
	}

	public void update(float dt) {
		elapsed += dt;
		if (autoRemoveOnFinish && duration >= 0 && elapsed >= duration)
			removeFromParentAndCleanup(true);
	}

	public int getTotalParticles() { return totalParticles; }
	public float getDuration() { return duration; }
	public void setDuration(float v) { duration = v; }
	public void setAngle(float v) { angle = v; }
	public void setAngleVar(float v) { angleVar = v; }
	public void setEmitterMode(int v) { emitterMode = v; }
	public void setAutoRemoveOnFinish(boolean v) { autoRemoveOnFinish = v; }
	public void setGravity(CGPoint v) { gravity = v; }
	public void setSpeed(float v) { speed = v; }
	public void setSpeedVar(float v) { speedVar = v; }
	public void setTangentialAccel(float v) { tangentialAccel = v; }
	public void setTangentialAccelVar(float v) { tangentialAccelVar = v; }
	public void setRadialAccel(float v) { radialAccel = v; }
	public void setRadialAccelVar(float v) { radialAccelVar = v; }
	public void setStartSize(float v) { startSize = v; }
	public void setStartSizeVar(float v) { startSizeVar = v; }
	public void setEndSize(float v) { endSize = v; }
	public void setEndSizeVar(float v) { endSizeVar = v; }
	public void setLife(float v) { life = v; }
	public void setLifeVar(float v) { lifeVar = v; }
	public void setStartColor(ccColor4F v) { startColor = v; }
	public void setStartColorVar(ccColor4F v) { startColorVar = v; }
	public void setEndColor(ccColor4F v) { endColor = v; }
	public void setEndColorVar(ccColor4F v) { endColorVar = v; }
	public void setTexture(CCTexture2D v) { texture = v; }
	public void setEmissionRate(float v) { emissionRate = v; }
	public void setBlendAdditive(boolean v) { blendAdditive = v; }
}
