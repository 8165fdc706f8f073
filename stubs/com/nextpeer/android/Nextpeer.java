/*
 * Stand-in for the tournament service (no registry serves the SDK and no server is reached). The
 * tournaments it hosts are the comma-separated ids in the system property nextpeer.tournaments
 * (none when unset). A reported score is logged. Call-backs reach the listener on the main thread
 * after the call returns.
 */
package com.nextpeer.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class Nextpeer {
	private static NextpeerListener listener;
	private static boolean inTournament;

	public static void initialize(Context context, String appId, NextpeerListener nextpeerListener) {
		listener = nextpeerListener;
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	/** Opens the service: the first hosted tournament that the game supports starts, else it closes. */
	public static void launch() {
		post(new Runnable() {
			public void run() {
				for (String id : System.getProperty("nextpeer.tournaments", "").split(",")) {
					if (!id.isEmpty() && listener.onSupportsTournament(id)) {
						inTournament = true;
						listener.onTournamentStart(new NextpeerTournamentStartData());
						return;
					}
				}
				listener.onNextpeerDisappear();
			}
		});
	}

	public static void reportControlledTournamentOverWithScore(int score) {
		if (!inTournament)
			return;
		inTournament = false;
		Log.i("Nextpeer", "tournament over with score " + score);
		post(new Runnable() {
			public void run() {
				listener.onTournamentEnd(new NextpeerTournamentEndData());
			}
		});
	}

	public static void reportForfeitForCurrentTournament() {
		if (!inTournament)
			return;
		inTournament = false;
		post(new Runnable() {
			public void run() {
				listener.onNextpeerReturnToGame();
			}
		});
	}

	public static void onStart() {
	}
}
