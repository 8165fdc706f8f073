/*
 * Stand-in for the cocos2d engine's quad particle system (the engine is not served by any
 * registry).
 */
package org.cocos2d.particlesystem;

public class CCQuadParticleSystem extends CCParticleSystem {
	public CCQuadParticleSystem(int numberOfParticles) {
		super(numberOfParticles);
	}
}
