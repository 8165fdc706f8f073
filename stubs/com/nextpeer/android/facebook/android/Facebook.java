/*
 * Stand-in for the Facebook sign-in and posting service (no registry serves this SDK and no
 * network is reached): authorize signs a local user in at once with a generated access token, and
 * dialog logs the action and its message and completes with a generated post id. Call-backs reach
 * the listener on the main thread after the call returns.
 */
package com.nextpeer.android.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class Facebook {
	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public Facebook(String appId) {
	}

	private static void complete(final DialogListener listener, String key) {
		final Bundle values = new Bundle();
		values.putString(key, UUID.randomUUID().toString());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		complete(listener, "access_token");
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		Log.i("Facebook", action + ": " + parameters.getString("message"));
		complete(listener, "post_id");
	}
}
