/*
 * Stand-in for the old GCM client library's GCMRegistrar (not served): registration ids are made
 * and kept on this device in its own preferences; no push service is reached.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String PREFS = "gcm_stand_in";
	private static final String REG_ID = "regId";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString(REG_ID, "");
	}

	public static void register(Context context, String... senderIds) {
		prefs(context).edit().putString(REG_ID, "gcm-" + UUID.randomUUID()).commit();
	}

	public static void unregister(Context context) {
		prefs(context).edit().remove(REG_ID).commit();
	}

	public static boolean isRegisteredOnServer(Context context) {
		return false;
	}
}
