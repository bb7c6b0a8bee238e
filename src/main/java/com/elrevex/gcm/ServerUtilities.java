package com.elrevex.gcm;

import android.content.Context;

import com.elrevex.utils.GeneralClass;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the push notification server.
 */
public final class ServerUtilities {

	/**
	 * Posts the registration id to CommonUtilities.SERVER_URL and says whether the server
	 * answered.
	 */
	public static boolean register(Context context, String regId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("regId", regId));
		return GeneralClass.makeHttpRequest(CommonUtilities.SERVER_URL, "POST", params) != null;
	}
}
