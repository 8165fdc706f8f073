/*
 * Stand-in for the cocos2d engine's RGBA float colour (the engine is not served by any registry).
 */
package org.cocos2d.types;

public class ccColor4F {
	public final float r, g, b, a;

	public ccColor4F(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}
}
