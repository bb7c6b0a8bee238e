package com.elrevex.gcm;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {

	// server url
	public static final String SERVER_URL = "http://server.example/availability_manager_new/admin/cron/send_notification_weekly";

	// Google project id
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * Tag used on log messages.
	 */
	static final String TAG = "GCMDemo";

	/**
	 * Receivers must filter on exactly this action; renaming it silently cuts them off from
	 * displayMessage.
	 */
	public static final String DISPLAY_MESSAGE_ACTION = "com.elrevex.DISPLAY_MESSAGE";

	/**
	 * Receivers read the message text under this same extra key.
	 */
	public static final String EXTRA_MESSAGE = "message";

	/**
	 * Notifies UI to display a message.
	 *
	 * @param context application's context.
	 * @param message message to be displayed.
	 */
	public static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
