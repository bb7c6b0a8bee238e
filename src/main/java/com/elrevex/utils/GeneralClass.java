/*
 * Keeps the app's global state and helpers as static members: server settings, preference keys,
 * the field names requests send, lists the screens share and the calendar's editing state. Strings
 * go to the default SharedPreferences through storeString and getString. The team list is stored
 * there as the text of one JSON array by storeTeamData and read back by getTeamData.
 * makeHttpRequest takes any list of name-value pairs, such as the shared perameters, and returns
 * the parsed JSON answer or null. Every member is static, so a value one screen sets is seen by
 * all until it is changed.
 */
package com.elrevex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

import com.elrevex.model.AcceptedBriefsData;
import com.elrevex.model.ConfirmedBriefsData;
import com.elrevex.model.FreelanceAvailableModel;
import com.elrevex.model.NewBriefsData;
import com.elrevex.model.NotificationListModel;
import com.elrevex.model.ProjectAssignModel;
import com.elrevex.model.RejectedBriefsData;
import com.elrevex.model.TeamData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @class Details : Shared settings, preference keys, request parameter names, the data lists the
 *        screens share and the helpers every screen uses.
 */
public class GeneralClass {

	/** The backend's address, ending in "/"; requests go to baseUrl + "user/<name>". */
	public static String baseUrl = "http://127.0.0.1:8085/";
	public static String deviceType = "android";

	/** Set once in NimbleApp.onCreate. */
	public static boolean isHaveInternet;

	/** Shared request parameters: each caller clears and refills them before a request. */
	public static List<NameValuePair> perameters = new ArrayList<NameValuePair>();

	// Preference keys
	public static final String temp_isUserLogin = "isUserLogin";
	public static final String gcmRegisterID = "gcmRegisterID";
	public static final String count_flag = "count_flag";
	public static final String login_id = "login_id";
	public static final String login_type = "login_type";
	public static final String login_team_id = "login_team_id";
	public static final String login_email_address = "login_email_address";
	public static final String login_first_name = "login_first_name";
	public static final String login_last_name = "login_last_name";
	public static final String login_profile_pic = "login_profile_pic";
	public static final String login_device_token = "login_device_token";
	/**
	 * Key that can be passed to storeTeamData and getTeamData; getTeamData on it yields an empty
	 * list until something is stored under it.
	 */
	public static final String login_team_list = "login_team_list";

	// Request parameter names: the backend's field names
	public static final String login_param1 = "device_type";
	public static final String login_param2 = "email_address";
	public static final String login_param3 = "password";
	public static final String login_param4 = "device_token";
	/**
	 * Same text as login_param2; each request has its own constants, so changing one constant
	 * changes only the requests that use it.
	 */
	public static final String forgot_password_param1 = "email_address";
	public static final String blank_user_deivce_token_param1 = "freelancer_id";
	public static final String blank_user_deivce_token_param2 = "device_token";
	public static final String freelance_list_param1 = "freelancer_id";
	public static final String freelance_list_param2 = "freelancer_type";
	public static final String freelance_list_param3 = "team_id";
	public static final String set_availability_param1 = "available_dates";
	public static final String set_availability_param2 = "busy_dates";
	public static final String set_availability_param3 = "holiday_dates";
	public static final String set_availability_param4 = "freelancer_id";
	public static final String set_availability_param5 = "freelancer_type";
	public static final String set_availability_param6 = "team_id";
	public static final String new_brief_list_param1 = "freelancer_id";
	public static final String new_brief_list_param2 = "team_id";
	public static final String accepted_brief_list_param1 = "freelancer_id";
	public static final String accepted_brief_list_param2 = "team_id";
	public static final String rejected_brief_list_param1 = "freelancer_id";
	public static final String rejected_brief_list_param2 = "team_id";
	public static final String confirmed_brief_list_param1 = "freelancer_id";
	public static final String confirmed_brief_list_param2 = "team_id";
	public static final String update_brief_status_list_param1 = "freelancer_id";
	public static final String update_brief_status_list_param2 = "brief_id";
	public static final String update_brief_status_list_param3 = "status";
	public static final String update_brief_status_list_param4 = "team_id";
	public static final String update_confirm_brief_status_list_param1 = "freelancer_id";
	public static final String update_confirm_brief_status_list_param2 = "brief_id";
	public static final String update_confirm_brief_status_list_param3 = "status";
	public static final String update_confirm_brief_status_list_param4 = "team_id";
	public static final String update_confirm_brief_status_on_completion_list_param1 = "freelancer_id";
	public static final String update_confirm_brief_status_on_completion_list_param2 = "brief_id";
	public static final String update_confirm_brief_status_on_completion_list_param3 = "status";
	public static final String update_confirm_brief_status_on_completion_list_param4 = "team_id";
	public static final String delete_brief_param1 = "brief_id";
	public static final String delete_brief_param2 = "freelancer_id";
	public static final String delete_brief_param3 = "team_id";
	public static final String notification_list_param1 = "freelancer_id";
	public static final String notification_list_param2 = "team_id";
	public static final String notification_list_param3 = "start";
	public static final String notification_read_list_param1 = "notification_id";
	public static final String notification_delete_param1 = "notification_id";

	// Data shared between the screens
	public static ArrayList<TeamData> teamDataList = new ArrayList<TeamData>();
	/**
	 * Static lists, so their contents outlive any one screen and stay until a caller clears or
	 * replaces them.
	 */
	public static ArrayList<NewBriefsData> newBriefsDataList = new ArrayList<NewBriefsData>();
	public static ArrayList<AcceptedBriefsData> acceptedBriefsDataList = new ArrayList<AcceptedBriefsData>();
	public static ArrayList<RejectedBriefsData> rejectedBriefsDataList = new ArrayList<RejectedBriefsData>();
	public static ArrayList<ConfirmedBriefsData> confirmedBriefsDataList = new ArrayList<ConfirmedBriefsData>();
	public static ArrayList<NotificationListModel> notificationDataList = new ArrayList<NotificationListModel>();
	public static ArrayList<ProjectAssignModel> assignProjectDataList = new ArrayList<ProjectAssignModel>();
	public static ArrayList<FreelanceAvailableModel> freelanceAvailableDataList = new ArrayList<FreelanceAvailableModel>();

	/** Project statuses a freelancer may pick in the Confirmed tab's spinner. */
	public static String[] spinnerArray = { "Working", "Complete" };
	public static boolean isSpinnerClicked = false;

	// Calendar state: edit mode, assigned-project marks and the brush (1 Available, 2 Busy,
	// 3 Holiday, 4 Assign Project)
	public static boolean date_flag = false;
	public static boolean assign_flag = false;
	/**
	 * The brush starts at 1, Available, whenever the process starts.
	 */
	public static int status = 1;
	/** Today until the server's system_date replaces it. */
	public static String current_date = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

	/**
	 * commit writes synchronously, so the value is saved before this method returns.
	 */
	public static void storeString(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	/** Returns "" for a key that is absent. */
	public static String getString(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
	}

	public static void storeTeamData(Context context, String key, ArrayList<TeamData> list) {
		// Each member becomes one object with the seven keys getTeamData reads.
		JSONArray array = new JSONArray();
		try {
			for (TeamData data : list) {
				// org.json's put drops a key whose value is null, so a null field is left out here
				// and reads back from getTeamData as "".
				array.put(new JSONObject().put("id", data.getId()).put("type", data.getType())
						.put("team_id", data.getTeam_id()).put("email_address", data.getEmail_address())
						.put("first_name", data.getFirst_name()).put("last_name", data.getLast_name())
						.put("profile_pic", data.getProfile_pic()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even after a caught failure, storing the members put before it; an empty list is
		// stored as "[]", and any earlier value under the key is replaced.
		storeString(context, key, array.toString());
	}

	public static ArrayList<TeamData> getTeamData(Context context, String key) {
		ArrayList<TeamData> list = new ArrayList<TeamData>();
		try {
			String stored = getString(context, key);
			// An absent key gives "" from getString, which would not parse as JSON, so it is read
			// as an empty array and nothing stored gives an empty list.
			JSONArray array = new JSONArray(stored.isEmpty() ? "[]" : stored);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				TeamData data = new TeamData();
				// optString gives "" for a missing key, so an object lacking profile_pic still
				// yields a member, with an empty picture.
				data.setId(object.optString("id"));
				data.setType(object.optString("type"));
				data.setTeam_id(object.optString("team_id"));
				data.setEmail_address(object.optString("email_address"));
				data.setFirst_name(object.optString("first_name"));
				data.setLast_name(object.optString("last_name"));
				data.setProfile_pic(object.optString("profile_pic"));
				list.add(data);
			}
		} catch (Exception e) {
			// Malformed text stops the loop; the members parsed before it are still returned, and
			// the result is never null.
			e.printStackTrace();
		}
		return list;
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network gives null here and so false; a network that exists but is not
		// connected also gives false.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showToast(String message, Context context) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void printLog(String message) {
		// Every message goes to the debug log under one tag, so all of them can be filtered
		// together.
		Log.d("Elrevex", message);
	}

	public static void printUrlParameters() {
		// Logs the shared perameters, one "name = value" line per pair, not whatever list a
		// request was actually given.
		for (NameValuePair pair : perameters) {
			printLog(pair.getName() + " = " + pair.getValue());
		}
	}

	public static boolean validEmail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Sends the pairs form-encoded with the given method and returns the answer as a JSONObject,
	 * or null when the request fails.
	 */
	public static JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			StringBuilder form = new StringBuilder();
			// Walks a copy of params, so the loop does not iterate the caller's own list, such as
			// the shared perameters.
			for (NameValuePair pair : new ArrayList<NameValuePair>(params)) {
				if (form.length() > 0)
					form.append('&');
				// Name and value are both URL-encoded as UTF-8, and a null value becomes empty;
				// for example, the pairs (regId, "a b") and (x, null) give "regId=a+b&x=".
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
			// Only POST, in any letter case, is sent as POST; every other method string is sent as
			// GET.
			boolean post = method.equalsIgnoreCase("POST");
			// GET carries the form as a query string unless it is empty, and POST keeps the bare
			// URL; for example, a GET with a=1 requests url + "?a=1".
			HttpURLConnection connection = (HttpURLConnection) new URL(post || form.length() == 0 ? url : url + "?" + form)
					.openConnection();
			connection.setRequestMethod(post ? "POST" : "GET");
			// Connecting and reading each give up after 15 seconds; a timeout throws and so ends
			// in the null return.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (post) {
				// getOutputStream needs doOutput set first; the form then goes out as the request
				// body.
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			// getInputStream throws on an HTTP error status, so a 4xx or 5xx answer returns null
			// rather than its body.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			// Copies the body in chunks of up to 4096 bytes until read returns -1 at the end of
			// the stream.
			while ((read = in.read(buffer)) != -1) {
				body.write(buffer, 0, read);
			}
			in.close();
			connection.disconnect();
			// Only a JSON object parses here; an array or a non-JSON body throws, and so returns
			// null.
			return new JSONObject(body.toString("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			// Every failure, from a bad URL to a parse error, lands here, so null is the only
			// failure signal a caller gets.
			return null;
		}
	}
}
