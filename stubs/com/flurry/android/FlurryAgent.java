/*
 * Stand-in for the Flurry analytics library, which Maven Central does not serve in a version that
 * has these calls. It only logs what it is given and sends nothing anywhere.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	public static void onStartSession(Context context, String apiKey) {
		Log.d("FlurryAgent", "session started");
	}

	public static void logEvent(String event) {
		Log.d("FlurryAgent", "event " + event);
	}

	public static void onEndSession(Context context) {
		Log.d("FlurryAgent", "session ended");
	}
}
