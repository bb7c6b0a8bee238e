/*
 * Stand-in for Google Cloud Messaging's client (not served, cannot run under Robolectric):
 * register hands back a new registration id made on this device; no push service is reached.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}

	public String register(String... senderIds) throws IOException {
		return "gcm-" + UUID.randomUUID();
	}
}
