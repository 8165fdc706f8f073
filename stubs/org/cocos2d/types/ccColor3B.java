/*
 * Stand-in for the cocos2d engine's RGB colour (the engine is not served by any registry).
 */
package org.cocos2d.types;

public class ccColor3B {
	public static final ccColor3B ccRED = ccc3(255, 0, 0);
	public final int r, g, b;

	private ccColor3B(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}

	public static ccColor3B ccc3(int r, int g, int b) {
		return new ccColor3B(r, g, b);
	}
}
