package com.elrevex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.elrevex.gcm.CommonUtilities;
import com.elrevex.gcm.ServerUtilities;
import com.elrevex.gcm.WakeLocker;
import com.elrevex.model.TeamData;
import com.elrevex.utils.GeneralClass;
import com.elrevex.utils.MyProgressDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @class Details : It's Used For Login Activity Here Also Register Device
 *        Details For GCM
 * 
 */

public class LoginActivity extends Activity implements OnClickListener {

	private EditText edtEmailID, edtPassword;
	private TextView txtForgotPassword, txtLogin, txtAgree;
	private CheckBox chkAgree;
	/** it's used for save email id */
	private String emailID = "";
	/** it's used for save password */
	private String password = "";

	/** it's used for save shared data */
	SharedPreferences preferences;
	/** it's used for getting the GCM instance */
	Context context;
	/** it's used as log tag */
	static final String TAG = "GCMDemo";
	/** it's used for check CHECK GOOGLE SERVICE IS AVAILABLE */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	/** it's used for on receive push */
	public static final String EXTRA_MESSAGE = "message";
	/** it's used for register gcm id */
	public static final String PROPERTY_REG_ID = "registration_id";
	/** it's used for app version key */
	private static final String PROPERTY_APP_VERSION = "appVersion";
	/** it's used for get registration id from server */
	String SENDER_ID = "YOUR_GCM_SENDER_ID";
	/** it's used for save gcm */
	GoogleCloudMessaging gcm;
	AtomicInteger msgId = new AtomicInteger();
	String regid;
	AsyncTask<Void, Void, Void> mRegisterTask;

	/**
	 * This function is used for oncreate of login activity
	 * 
	 * @param bundle
	 *            object
	 * @return not any object its return void
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initComponent looks up its views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// call this function for initalize component
		initComponent();

		// Default preferences hold the login flag written after a successful login; SplashActivity
		// reads the same flag through NimbleApp.checkUserLogin.
		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		/**
		 * here check device supported goole service or not
		 */
		if (checkPlayServices()) {
			// Registration is attempted only when Play Services is available; otherwise the
			// activity still works for login, but no registration id is requested.
			gcm = GoogleCloudMessaging.getInstance(this);
			/** here get stored registration id from preference */
			regid = GeneralClass.getString(getApplicationContext(),
					GeneralClass.gcmRegisterID);

			GeneralClass.printLog("Reg Id : " + regid);

			/**
			 * if register id is empty call register in background for get id
			 * from sever
			 */
			if (regid.isEmpty()) {
				// This runs asynchronously, so a login submitted before it finishes sends whatever
				// id is stored at that moment.
				registerInBackground();
			}
		} else {
			Log.i(TAG, "No valid Google Play Services APK found.");
		}

		// All three text views share one handler, which tells them apart by reference in onClick.
		txtLogin.setOnClickListener(this);
		txtAgree.setOnClickListener(this);
		txtForgotPassword.setOnClickListener(this);
		// Focused fields use one background and unfocused fields another; both fields share this
		// rule.
		edtEmailID.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					v.setBackgroundResource(R.drawable.text_filed);
				} else {
					v.setBackgroundResource(R.drawable.text_filed_over);
				}
			}
		});
		edtPassword.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					v.setBackgroundResource(R.drawable.text_filed);
				} else {
					v.setBackgroundResource(R.drawable.text_filed_over);
				}
			}
		});

	}

	/**
	 * This function is used for initialize component of the layout for login
	 * activity
	 * 
	 * @param no
	 *            param
	 * @return not any object its return void
	 */
	private void initComponent() {
		edtEmailID = (EditText) findViewById(R.id.login_edtEmailID);
		edtEmailID.setTypeface(NimbleApp.roboto_italic);
		edtPassword = (EditText) findViewById(R.id.login_edtPassword);
		edtPassword.setTypeface(NimbleApp.roboto_italic);
		txtLogin = (TextView) findViewById(R.id.login_btnLogin);
		txtLogin.setTypeface(NimbleApp.lato_light);
		txtForgotPassword = (TextView) findViewById(R.id.login_txtForgotPass);
		txtForgotPassword.setTypeface(NimbleApp.lato_regular);
		txtAgree = (TextView) findViewById(R.id.login_txtagree);
		txtAgree.setTypeface(NimbleApp.lato_regular);
		chkAgree = (CheckBox) findViewById(R.id.login_chkagree);
		SpannableString content = new SpannableString(getResources()
				.getString(R.string.accept_terms));
		// Underlines the whole label, from index 0 to its length, so the terms link looks
		// clickable.
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		txtAgree.setText(content);
	}

	/**
	 * This function is used for handle all click events for login activity
	 * 
	 * @param view
	 *            object
	 * @return not any object its return void
	 */
	@Override
	public void onClick(View v) {
		// Views are compared by reference, so only the exact fields assigned in initComponent
		// match.
		if (v == txtLogin) {
			checkValidation();
		} else if (v == txtForgotPassword) {
			Intent in = new Intent(LoginActivity.this,
					ForgotPasswordActivity.class);
			startActivity(in);
		} else if (v == txtAgree) {
			showPdfFromAssests("nimble_freelancer_tc_new.pdf");
		}
	}

	/**
	 * Copies the pdf from assets into the app files directory and opens it
	 * with an external viewer
	 */
	private void showPdfFromAssests(String pdfFileName) {
		AssetManager assetManager = getAssets();
		InputStream in = null;
		OutputStream out = null;
		// openFileOutput writes into getFilesDir under the file name, so the file URI built below
		// points at this same copy.
		File file = new File(getFilesDir(), pdfFileName);
		try {
			in = assetManager.open(pdfFileName);
			// The viewer is another app, so the copied file is created world-readable for it to
			// open.
			out = openFileOutput(file.getName(), Context.MODE_WORLD_READABLE);

			copyFile(in, out);
			in.close();
			out.flush();
			out.close();

		} catch (Exception e) {
			// No viewer is opened for a missing or partial copy.
			Log.e("tag", "" + e.getMessage());
			return;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + getFilesDir() + "/"
				+ pdfFileName), "application/pdf");
		startActivity(intent);
	}

	private void copyFile(InputStream in, OutputStream out) throws IOException {
		// Copies in 1024-byte chunks. read returns -1 at end of stream, and only the bytes
		// actually read are written; for example, a 2500-byte file is copied as 1024, 1024 and 452
		// bytes.
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * This function is used for check proper email id an password
	 */
	private void checkValidation() {
		// Both values are trimmed, so leading and trailing spaces in the password are neither
		// counted nor sent.
		emailID = edtEmailID.getText().toString().trim();
		password = edtPassword.getText().toString().trim();

		// The checks run in order and stop at the first failure, so only one toast is shown per
		// tap.
		if (emailID.equalsIgnoreCase("")) {
			GeneralClass
					.showToast(
							""
									+ getResources().getString(
											R.string.enter_emailID),
							getApplicationContext());
		} else if (GeneralClass.validEmail(emailID) == false) {
			GeneralClass.showToast(
					""
							+ getResources().getString(
									R.string.enter_valid_emailID),
					getApplicationContext());
		} else if (password.equalsIgnoreCase("")) {
			GeneralClass.showToast(""
					+ getResources().getString(R.string.enter_password),
					getApplicationContext());
		} else if (password.length() < 6) {
			// The length check applies after trimming, so the password needs at least 6 non-edge
			// characters.
			GeneralClass.showToast(""
					+ getResources().getString(R.string.enter_password_length),
					getApplicationContext());
		} else if (!chkAgree.isChecked()) {// not Checked
			GeneralClass.showToast(""
					+ getResources().getString(R.string.accept_terms),
					getApplicationContext());
		} else {
			// perameters is a shared static list, so it is cleared before refilling; otherwise
			// pairs from an earlier request would be sent again.
			GeneralClass.perameters.clear();
			GeneralClass.perameters.add(new BasicNameValuePair(
					GeneralClass.login_param1, GeneralClass.deviceType));
			GeneralClass.perameters.add(new BasicNameValuePair(
					GeneralClass.login_param2, emailID));
			GeneralClass.perameters.add(new BasicNameValuePair(
					GeneralClass.login_param3, password));

			GeneralClass.printLog("reg id:"
					+ GeneralClass.getString(getApplicationContext(),
							GeneralClass.gcmRegisterID));
			// Sends the stored registration id as the fourth parameter, even if it is still empty.
			GeneralClass.perameters.add(new BasicNameValuePair(
					GeneralClass.login_param4, GeneralClass.getString(
							getApplicationContext(),
							GeneralClass.gcmRegisterID)));

			GeneralClass.printUrlParameters();
			// isHaveInternet is set in NimbleApp.onCreate at startup and is not rechecked here.
			if (GeneralClass.isHaveInternet)
				new GetLogin().execute();
			else
				GeneralClass.showToast(
						getResources().getString(R.string.no_internet),
						getApplicationContext());

		}
	}

	/**
	 * This function is used for on destroy tasks for this activity
	 * 
	 * @param no
	 *            arguments
	 * @return not any object its return void
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * This function is used for on resume tasks for this activity
	 * 
	 * @param no
	 *            arguments
	 * @return not any object its return void
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Checking again on every resume re-shows the resolution dialog when the user comes back
		// without fixing Play Services.
		checkPlayServices();
	}

	/**
	 * This function is used for check proper google service installed on device
	 * 
	 * @param no
	 *            arguments
	 * @return not any object its return boolean value
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);
		// Both recoverable and unrecoverable errors return false; only an unrecoverable error also
		// closes the activity.
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Log.i(TAG, "This device is not supported.");
				finish();
			}
			return false;
		}
		return true;
	}

	/**
	 * This function is used for register the device for gcm in background
	 * 
	 * @param no
	 *            arguments
	 * @return not any object its return void
	 */
	private void registerInBackground() {
		// gcm.register blocks on the network, so it must run off the UI thread.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(context);
					}
					regid = gcm.register(SENDER_ID);

					msg = "Device registered, registration ID=" + regid;

					// The id is stored only on success; after an IOException nothing is saved, so
					// the next onCreate tries again.
					GeneralClass.storeString(getApplicationContext(),
							GeneralClass.gcmRegisterID, regid);
				} catch (IOException ex) {
					msg = "Error :" + ex.getMessage();
				}
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
			}
		}.execute(null, null, null);
	}

	private void getPushNotification() {
		checkNotNull(CommonUtilities.SERVER_URL, "SERVER_URL");
		checkNotNull(SENDER_ID, "SENDER_ID");

		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				CommonUtilities.DISPLAY_MESSAGE_ACTION),
				Manifest.permission.C2D_MESSAGE, null);
		// GCMRegistrar returns an empty string when the device is not registered, and that empty
		// value is stored as well.
		final String regId = GCMRegistrar.getRegistrationId(this);
		GeneralClass.storeString(getApplicationContext(),
				GeneralClass.gcmRegisterID, regId);
		GeneralClass.printLog("GCM Reg Id : " + regId);
		if (regId.equals("")) {
			GCMRegistrar.register(this, SENDER_ID);
		} else {
			// Device is already registered on GCM, check server.
			if (!GCMRegistrar.isRegisteredOnServer(this)) {
				final LoginActivity activity = this;
				// Try to register again, but not in the UI thread.
				mRegisterTask = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						boolean registered = ServerUtilities
								.register(activity, regId);
						// At this point all attempts to register with the app
						// server failed, so we need to unregister the device
						// from GCM.
						if (!registered) {
							GCMRegistrar.unregister(activity);
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						mRegisterTask = null;
					}

				};
				// mRegisterTask is cleared in onPostExecute, so a non-null value means a server
				// registration is still running.
				mRegisterTask.execute(null, null, null);
			}
		}
	}

	/**
	 * Fails fast with the error_config message, naming the missing setting.
	 */
	private void checkNotNull(Object reference, String name) {
		if (reference == null) {
			throw new NullPointerException(
					getString(R.string.error_config, name));
		}
	}

	/**
	 * 
	 * @class Details : It's Called from login activity For check Valid user
	 *        Name and Password or not
	 * 
	 */
	private class GetLogin extends AsyncTask<Void, Void, String> {
		private MyProgressDialog pDialog;
		String flag = "";
		/**
		 * Built here on the UI thread when the task is created; it stays the toast text when the
		 * response has no MESSAGE or the request throws.
		 */
		String Message = "" + getResources().getString(R.string.no_extra);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new MyProgressDialog(LoginActivity.this);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				JSONObject jsObject = GeneralClass.makeHttpRequest(
						GeneralClass.baseUrl + "user/freelancer_login",
						"POST", GeneralClass.perameters);
				String responsebody = jsObject.toString();
				Log.e("--> reponsefor login", "" + responsebody);
				// Only a response containing FLAG changes flag; otherwise flag stays empty, which
				// onPostExecute treats as a failed login.
				if (jsObject.has("FLAG")) {
					flag = jsObject.getString("FLAG");
					Message = jsObject.getString("MESSAGE");
					if (flag.equalsIgnoreCase("true")) {
						if (jsObject.has("loginuserdata")) {
							JSONObject jsUserDataObject = jsObject
									.getJSONObject("loginuserdata");

							if (jsUserDataObject.has("id")) {
								GeneralClass
										.storeString(getApplicationContext(),
												GeneralClass.login_id,
												jsUserDataObject
														.getString("id"));

								String ID = GeneralClass.getString(
										getApplicationContext(),
										GeneralClass.login_id);

								GeneralClass.printLog("userID--->" + ID);
							}

							if (jsUserDataObject.has("type")) {
								GeneralClass.storeString(
										getApplicationContext(),
										GeneralClass.login_type,
										jsUserDataObject.getString("type"));
							}
							if (jsUserDataObject.has("team_id")) {
								GeneralClass.storeString(
										getApplicationContext(),
										GeneralClass.login_team_id,
										jsUserDataObject.getString("team_id"));
							}
							if (jsUserDataObject.has("email_address")) {
								GeneralClass
										.storeString(
												getApplicationContext(),
												GeneralClass.login_email_address,
												jsUserDataObject
														.getString("email_address"));
							}
							if (jsUserDataObject.has("first_name")) {
								GeneralClass.storeString(
										getApplicationContext(),
										GeneralClass.login_first_name,
										jsUserDataObject.getString("first_name"));
							}
							if (jsUserDataObject.has("last_name")) {
								GeneralClass.storeString(
										getApplicationContext(),
										GeneralClass.login_last_name,
										jsUserDataObject.getString("last_name"));
							}
							if (jsUserDataObject.has("profile_pic")) {
								GeneralClass
										.storeString(
												getApplicationContext(),
												GeneralClass.login_profile_pic,
												jsUserDataObject
														.getString("profile_pic"));
							}
							if (jsUserDataObject.has("device_token")) {
								GeneralClass.storeString(
										getApplicationContext(),
										GeneralClass.login_device_token,
										jsUserDataObject
												.getString("device_token"));
							}

							{
								// The in-memory team list is cleared on every successful login,
								// but storeTeamData runs only when team_data is present.
								GeneralClass.teamDataList.clear();
								if (jsUserDataObject.has("team_data")) {
									JSONArray jArray = jsUserDataObject
											.getJSONArray("team_data");
									for (int i = 0; i < jArray.length(); i++) {
										TeamData data = new TeamData();
										JSONObject jObject = jArray
												.getJSONObject(i);

										// Each field has its own try, so one bad field sets only
										// that field to an empty string and the rest of the entry
										// is kept.
										try {
											if (jObject.has("id")) {
												data.setId(jObject
														.getString("id"));
											}
										} catch (Exception e) {
											data.setId("");
											e.printStackTrace();
										}
										try {
											if (jObject.has("type")) {
												data.setType(jObject
														.getString("type"));
											}
										} catch (Exception e) {
											data.setType("");
											e.printStackTrace();
										}
										try {
											if (jObject.has("team_id")) {
												data.setTeam_id(jObject
														.getString("team_id"));
												GeneralClass
														.storeString(
																getApplicationContext(),
																GeneralClass.login_team_id,
																jObject
																		.getString("team_id"));
											}
										} catch (Exception e) {
											data.setTeam_id("");
											e.printStackTrace();
										}
										try {
											if (jObject.has("email_address")) {
												data.setEmail_address(jObject
														.getString("email_address"));
											}
										} catch (Exception e) {
											data.setEmail_address("");
											e.printStackTrace();
										}
										try {
											if (jObject.has("first_name")) {
												data.setFirst_name(jObject
														.getString("first_name"));
											}
										} catch (Exception e) {
											data.setFirst_name("");
											e.printStackTrace();
										}
										try {
											if (jObject.has("last_name")) {
												data.setLast_name(jObject
														.getString("last_name"));
											}
										} catch (Exception e) {
											data.setLast_name("");
											e.printStackTrace();
										}
										try {
											if (jObject.has("profile_pic")) {
												data.setProfile_pic(jObject
														.getString("profile_pic"));
											}
										} catch (Exception e) {
											data.setProfile_pic("");
											e.printStackTrace();
										}

										GeneralClass.teamDataList.add(data);
									}
									GeneralClass
											.storeTeamData(
													getApplicationContext(),
													GeneralClass.login_team_list,
													GeneralClass.teamDataList);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, including a missing or malformed response, returns "extra", which
				// parses as false.
				return "extra";
			}
			return flag;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (pDialog != null) {
				pDialog.dismiss();
			}

			GeneralClass.printLog("result-->" + result);

			// parseBoolean is true only for "true", ignoring case; "", "false" and "extra" all
			// lead to the Message toast.
			if (Boolean.parseBoolean(result)) {
				// commit writes synchronously, so the flag is saved before the next screen starts.
				preferences.edit()
						.putBoolean(GeneralClass.temp_isUserLogin, true)
						.commit();
				Intent in = new Intent(LoginActivity.this, HomeActivity.class);
				startActivity(in);
				// Finishing the activity keeps Back from returning to the login screen after
				// login.
				LoginActivity.this.finish();
			} else if (Boolean.parseBoolean(result) == false) {
				GeneralClass.showToast("" + Message,
						getApplicationContext());
			} else {
				GeneralClass.showToast("" + Message,
						getApplicationContext());
			}
		}
	}

	// Create a broadcast receiver to get message and show on screen
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String newMessage = intent.getExtras().getString(EXTRA_MESSAGE);
			GeneralClass.printLog("recievr newMessage : " + newMessage);
			// The wake lock is released right after it is acquired, so it is held only briefly.
			WakeLocker.acquire(getApplicationContext());

			// Waking up mobile if it is sleeping
			WakeLocker.release();

		}
	};

}
