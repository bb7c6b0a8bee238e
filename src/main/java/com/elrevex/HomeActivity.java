/*
 * Hosts the main screen: a custom action bar with title, menu button and notification badge, a
 * navigation drawer and a container whose fragment displayView swaps. Drawer taps, the
 * notification icon and first creation all go through displayView. There, positions 1 to 3 load
 * the availability, briefs and notification fragments, and 4 asks to log out. Confirming logout
 * runs GetDeleteDeviceToken, which posts the login id and stored GCM id to
 * user/blank_user_device_token. Whatever the response, it then calls getLogout, which wipes
 * preferences and the local database and restarts at LoginActivity. The badge is a static view so
 * setCountFlag can refresh it from another context.
 */
package com.elrevex;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.elrevex.adapter.CustomDrawerAdapter;
import com.elrevex.fragment.AvailebilityFragment;
import com.elrevex.fragment.BriefsFragment;
import com.elrevex.fragment.NotificationFragment;
import com.elrevex.gcm.CommonUtilities;
import com.elrevex.gcm.ServerUtilities;
import com.elrevex.gcm.WakeLocker;
import com.elrevex.model.DrawerItem;
import com.elrevex.utils.DBHelper;
import com.elrevex.utils.GeneralClass;
import com.elrevex.utils.MyProgressDialog;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class HomeActivity extends FragmentActivity {

	ActionBar actionBar;
	TextView tvTitle, txtTitle;
	/**
	 * Static so setCountFlag can reach it without an instance. It refers to a view only once
	 * onCreate has run, and then to the badge of the most recently created activity.
	 */
	static TextView txtNotificationCount;
	ImageView ivMenu, ivNotification;
	private ListView mDrawerList;
	public DrawerLayout mDrawerLayout;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] menuItems;
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Public static copy of the support fragment manager, reassigned on each onCreate.
	 */
	public static FragmentManager fragmentManager;
	SharedPreferences preferences;
	ArrayList<DrawerItem> dataList;
	Fragment mfragment = null;
	CustomDrawerAdapter adapter;
	DBHelper dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView, because window features cannot be added
		// afterwards.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_home);

		actionBar = getActionBar();
		fragmentManager = getSupportFragmentManager();
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		dbHelper = new DBHelper(getApplicationContext());
		// Both titles start as the app name. mTitle then tracks whatever setTitles last set, and
		// the drawer callbacks put it back on the bar.
		mTitle = mDrawerTitle = getResources().getString(R.string.app_name);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);

		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setCustomView(R.layout.actionbar_layout);
		actionBar.setBackgroundDrawable(null);

		txtTitle = (TextView) actionBar.getCustomView().findViewById(
				R.id.actionbar_txtTitle);
		txtTitle.setTypeface(NimbleApp.lato_bold);
		setTitles((String) mDrawerTitle);

		ivNotification = (ImageView) actionBar.getCustomView().findViewById(
				R.id.actionbar_ivNotification);

		txtNotificationCount = (TextView) actionBar.getCustomView().findViewById(
				R.id.actionbar_txtNotificationCount);
		// Hidden until setCountFlag decides there is a count to show.
		txtNotificationCount.setVisibility(View.GONE);
		ivMenu = (ImageView) actionBar.getCustomView().findViewById(
				R.id.actionbar_ivMenu);
		ivMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
					mDrawerLayout.closeDrawer(GravityCompat.START);
				} else {
					mDrawerLayout.openDrawer(GravityCompat.START);
				}
			}
		});

		// Replaces all display options with DISPLAY_SHOW_CUSTOM alone, so the inflated
		// actionbar_layout makes up the whole bar.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		menuItems = getResources().getStringArray(R.array.drawer_items);
		dataList = new ArrayList<DrawerItem>();
		// addItems needs menuItems loaded first. getDrawerMenu must run before onPostCreate, which
		// calls syncState on the toggle it creates.
		addItems();
		getDrawerMenu();
		adapter = new CustomDrawerAdapter(getApplicationContext(), dataList);
		mDrawerList.setAdapter(adapter);

		// Runs only on a fresh start; after recreation the fragment manager restores the fragment
		// that was showing.
		if (savedInstanceState == null) {
			displayView(1, "1");
		}

		ivNotification.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				displayView(3, "");
			}
		});
	}

	/**
	 * Reads the stored count string. "0" hides the badge, while any other value, such as "3" or an
	 * empty string, shows the badge with that text. Takes a context because it is static and has
	 * no activity of its own.
	 */
	public static void setCountFlag(Context mContext) {
		String count = GeneralClass
				.getString(mContext, GeneralClass.count_flag);
		if (count.length() == 0 || !count.equalsIgnoreCase("0")) {
			txtNotificationCount.setVisibility(View.VISIBLE);
			txtNotificationCount.setText(count);
		} else {
			txtNotificationCount.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the drawer toggle and wires list taps to displayView, which receives the list's
	 * position unchanged with flag "1".
	 */
	private void getDrawerMenu() {
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, R.string.openDrawer, R.string.closeDrawer) {

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				txtTitle.setText(mTitle);
				mDrawerLayout.closeDrawer(GravityCompat.START);
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				txtTitle.setText(mTitle);
				mDrawerLayout.openDrawer(GravityCompat.START);
			}
		};

		mDrawerLayout.setDrawerListener(mDrawerToggle);
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				displayView(position, "1");
			}
		});
	}

	/**
	 * Reads exactly the first four entries of drawer_items, so that array needs at least four
	 * items.
	 */
	private void addItems() {
		dataList.add(new DrawerItem(menuItems[0]));
		dataList.add(new DrawerItem(menuItems[1]));
		dataList.add(new DrawerItem(menuItems[2]));
		dataList.add(new DrawerItem(menuItems[3]));
	}

	/**
	 * Positions 1 to 3 create a fragment and 4 only opens the logout dialog. Any other value
	 * leaves fragment null and just logs. For a created fragment the title comes from
	 * menuItems[position - 1], so position 2 shows the second drawer string. flag reaches only
	 * BriefsFragment, as its "flag" argument.
	 */
	public void displayView(int position, String flag) {
		Fragment fragment = null;

		switch (position) {
		case 1:
			ivNotification.setVisibility(View.VISIBLE);
			fragment = new AvailebilityFragment();
			break;
		case 2:
			ivNotification.setVisibility(View.GONE);
			txtNotificationCount.setVisibility(View.GONE);

			fragment = new BriefsFragment();
			Bundle bundl = new Bundle();
			bundl.putString("flag", flag);
			fragment.setArguments(bundl);

			break;
		case 3:
			ivNotification.setVisibility(View.GONE);
			txtNotificationCount.setVisibility(View.GONE);
			fragment = new NotificationFragment();
			break;
		case 4:
			showConfirmationDialog();
			break;
		default:
			break;
		}

		if (fragment != null) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft;
			// getFragmentManager here is the framework manager, not the support manager fm used
			// for the replace below.
			getFragmentManager().popBackStack();
			ft = fm.beginTransaction();
			// replace drops whatever fragment the container held, and the transaction is not added
			// to the back stack.
			ft.replace(R.id.container, fragment).commit();
			mDrawerList.setItemChecked(position, true);
			mDrawerList.setSelection(position);
			setTitles(menuItems[position - 1]);
			mDrawerLayout.closeDrawer(mDrawerList);
		} else {
			Log.e("HomeActivity", "Error in creating fragment");
		}
	}

	/**
	 * Returns the title it set so a caller can use it inline.
	 */
	public String setTitles(String title) {
		mTitle = title;
		txtTitle.setText(mTitle);
		return (String) mTitle;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Aligns the drawer indicator with the drawer's restored open or closed state once
		// onCreate has finished.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * YES starts the token-removal request only when GeneralClass.isHaveInternet is set. Without
	 * it a toast shows and the user stays signed in.
	 */
	public void showConfirmationDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setInverseBackgroundForced(true);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage("Are you sure you want to logout?");
		builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				if (GeneralClass.isHaveInternet)
					new GetDeleteDeviceToken().execute();
				else
					GeneralClass
							.showToast(
									getResources().getString(
											R.string.no_internet),
									HomeActivity.this);

				dialog.dismiss();
			}
		});

		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Posts the login id and GCM registration id kept in GeneralClass's stored strings.
	 * doInBackground returns the server's FLAG text, or "extra" when the response lacks FLAG or
	 * the request throws.
	 */
	private class GetDeleteDeviceToken extends AsyncTask<Void, Void, String> {

		private MyProgressDialog pDialog;
		String flag = "";
		String message = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new MyProgressDialog(HomeActivity.this);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {

				// Cleared first because perameters is a shared list that other requests also fill.
				GeneralClass.perameters.clear();
				GeneralClass.perameters.add(new BasicNameValuePair(
						GeneralClass.blank_user_deivce_token_param1, GeneralClass
								.getString(getApplicationContext(),
										GeneralClass.login_id)));
				GeneralClass.perameters.add(new BasicNameValuePair(
						GeneralClass.blank_user_deivce_token_param2, GeneralClass
								.getString(getApplicationContext(),
										GeneralClass.gcmRegisterID)));
				GeneralClass.printUrlParameters();
				JSONObject jsObject = GeneralClass.makeHttpRequest(
						GeneralClass.baseUrl + "user/blank_user_device_token",
						"POST", GeneralClass.perameters);

				String responsebody = jsObject.toString();
				Log.e("--> reponse : ", "" + responsebody);

				if (jsObject.has("FLAG")) {
					flag = jsObject.getString("FLAG");
					message = jsObject.getString("MESSAGE");

				} else
					return "extra";

			} catch (Exception e) {
				e.printStackTrace();
				return "extra";
			}
			return flag;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (pDialog != null)
				pDialog.dismiss();
			GeneralClass.printLog("result-->" + result);
			// All three branches call getLogout, so the local session ends even when the server
			// call fails. "extra" adds a Service Problem toast, and any other non-true result only
			// logs the server message.
			if (Boolean.parseBoolean(result)) {
				getLogout();
			} else {

				if (result.equalsIgnoreCase("extra")) {
					getLogout();
					GeneralClass.showToast("Service Problem",
							HomeActivity.this);
				} else {
					GeneralClass
							.printLog("" + message);
					getLogout();
				}
			}
		}
	}

	/**
	 * When User Logout Navigete to Login Activity
	 */
	private void getLogout() {
		// After the login flag is set to false, the clear() below removes every key in the default
		// preferences, the login id and GCM id included.
		preferences.edit().putBoolean(GeneralClass.temp_isUserLogin, false)
				.commit();

		SharedPreferences.Editor editor = preferences.edit();
		editor.clear();
		editor.commit();
		// Removes all rows through DBHelper, then closes it; onDestroy calls closeDB again when
		// finish() tears the activity down.
		dbHelper.removeAll();
		dbHelper.closeDB();

		Intent i = new Intent(HomeActivity.this, LoginActivity.class);
		// On API 11 and up, NEW_TASK with CLEAR_TASK starts LoginActivity in a fresh task, so Back
		// cannot return here. Older versions get only CLEAR_TOP and NEW_TASK.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		startActivity(i);
		finish();
	}

	@Override
	protected void onDestroy() {
		// The database is closed before super.onDestroy runs.
		dbHelper.closeDB();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Checks the configured values, verifies GCM support with checkDevice and checkManifest, and
	 * registers mHandleMessageReceiver for DISPLAY_MESSAGE_ACTION. With no stored registration id
	 * it asks GCM to register. With an id not yet registered on the app server, it registers there
	 * on a background task and unregisters from GCM if that fails.
	 */
	private void getPushNotification() {
		checkNotNull(
				"http://push.example/availability_manager_new/admin/cron/send_notification_weekly",
				"SERVER_URL");
		checkNotNull(CommonUtilities.SENDER_ID, "SENDER_ID");

		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				CommonUtilities.DISPLAY_MESSAGE_ACTION));

		final String regId = GCMRegistrar.getRegistrationId(this);
		GeneralClass.printLog("GCM Reg Id : " + regId);
		if (regId.equals("")) {
			GCMRegistrar.register(this, CommonUtilities.SENDER_ID);
		} else {
			if (!GCMRegistrar.isRegisteredOnServer(this)) {
				final Context activity = this;
				mRegisterTask = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						boolean registered = ServerUtilities.register(activity,
								regId);
						if (!registered) {
							GCMRegistrar.unregister(activity);
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// Cleared on completion, so a non-null mRegisterTask means a server
						// registration is still running.
						mRegisterTask = null;
					}
				};
				mRegisterTask.execute(null, null, null);
			}
		}
	}

	/**
	 * Throws with the error_config message formatted around name, for example "SENDER_ID", when a
	 * required setting is null.
	 */
	private void checkNotNull(Object reference, String name) {
		if (reference == null) {
			throw new NullPointerException(getString(R.string.error_config,
					name));
		}
	}

	/**
	 * Logs the EXTRA_MESSAGE text, then acquires and immediately releases the wake lock through
	 * WakeLocker.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String newMessage = intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);
			GeneralClass.printLog("recievr newMessage : " + newMessage);
			WakeLocker.acquire(getApplicationContext());
			WakeLocker.release();
		}
	};

	AsyncTask<Void, Void, Void> mRegisterTask;
}
