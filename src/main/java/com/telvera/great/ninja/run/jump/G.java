/*
 * Global mutable state shared across the game: design size, scale factors, service identifiers,
 * player progress counters, game-state flags, and enum tags for sounds, enemies, hero actions and
 * items.
 */
package com.telvera.great.ninja.run.jump;

public class G {
	public static int DEFAULT_WIDTH = 960;
	public static int DEFAULT_HEIGHT = 640;

	/**
	 * Overwritten by every BaseLayer constructor. Example: a 1920-wide window gives 1920/960 =
	 * 2.0.
	 */
	public static float SCALE_WIDTH = 1.0f;
	public static float SCALE_HEIGHT = 1.0f;
	public static float SCALE_X = 2.2f;
	public static float SCALE_Y = 1.9f;

	public static String REVMOB_APP_ID = "YOUR_REVMOB_APP_ID";
	public static String NEXTPEER_APP_ID = "YOUR_NEXTPEER_APP_ID";
	public static String TOURNAMENT_ID = "YOUR_TOURNAMENT_ID";
	public static String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
	public static String FACEBOOK_SECRET_ID = "YOUR_FACEBOOK_SECRET";

	public static int g_nCoins = 0;
	public static int g_nGems = 0;
	public static int g_nBestDistance = 0;
	public static TitleActivity m_activity = null;
	public static int[] g_nUpgradeLevel = new int[5];

	public static boolean g_bGameStarted = false;
	public static boolean g_bGamePaused = false;
	public static boolean g_bGameOver = false;

	/**
	 * Computed once at class load from SCALE_X and SCALE_Y (60*2.2 = 132, 280*1.9 = 532); later
	 * changes to those fields do not update these.
	 */
	public static float HERO_FIXED_X = 60.0f * G.SCALE_X;
	public static float HERO_FIXED_Y = 280.0f * G.SCALE_Y;

	public static int POWER_COUNT = 4;

	public enum BGM_ID {
		B_TITLE,
	}

	public enum EFFECT_ID {
		E_CLICK,
		E_JUMP,
		E_LANDING,
		E_COIN,
		E_KILLING,
		E_HERO_DIE,
		E_BEE_EFFECT,
		E_BIRD_EFFECT,
		E_NINJA_EFFECT,
		E_PANDA_EFFECT,
		E_SQUIRREL_EFFECT,
		E_BESTSCORE_EFFECT,
		E_POWERNINJA_EFFECT,
		E_POWERBIRD_EFFECT,
		E_POWERSQURREL_EFFECT,
		E_RUN,
	}

	public enum ENEMY_TAG {
		NINJA_ENEMY_TAG,
		BIRD_ENEMY_TAG,
		SQUIRREL_ENEMY_TAG,
		PANDA_ENEMY_TAG,
		BEE_TAG,
		FIRE_TAG,
		/**
		 * ENEMY_COUNT has ordinal 6, equal to the number of tags declared before it;
		 * NINJA_STAR_TAG comes after it.
		 */
		ENEMY_COUNT,
		NINJA_STAR_TAG,
	}

	public enum HERO_ACTIONS {
		HERO_RUN,
		HERO_JUMP,
		HERO_DOUBLE_JUMP,
		HERO_FALL,
		HERO_POWER_ACTION_START,
		HERO_POWER_BIG_RUN,
		HERO_POWER_BIG_JUMP,
		HERO_POWER_BIRD,
		HERO_POWER_NINJA,
		HERO_POWER_SQUIRREL,
		HERO_POWER_ACTION_END,

	}

	public enum ITEM_TAG {
		MAGNET_TAG,
		GEM_TAG,
		SUSHI_TAG,
		ITEM_COUNT,
	}

	public enum TAG {
		HERO_TAG, OBSTACLE_TAG, DELETED_TAG
	}

}
