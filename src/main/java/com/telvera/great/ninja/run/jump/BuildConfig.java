package com.telvera.great.ninja.run.jump;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
