/*
 * Stand-in for the ad SDK's application class (no registry serves it, and no ad network is
 * reached here): the banner container holds the game's view beside an empty banner place, and an
 * interstitial that is asked for is only logged.
 */
package com.google.admob.integration.libs;

import android.app.Application;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class Admob extends Application {
	private static Admob instance;

	public static Admob get() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public View skSmartBannerForCocos(View view, int position) {
		FrameLayout container = new FrameLayout(view.getContext());
		container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		container.addView(new FrameLayout(view.getContext()), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		return container;
	}

	public void skShowInterstitialCocos() {
		Log.i("Admob", "interstitial asked for; no ad is shown");
	}
}
