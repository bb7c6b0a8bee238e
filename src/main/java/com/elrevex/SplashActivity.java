package com.elrevex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

/**
 * @class Details : It's Used To Display SplashScreen Activity With application
 *        Icon And Some Delay After Next Page Like Login Or Home Activity Is
 *        Open
 * 
 */
public class SplashActivity extends Activity {

	private String version = "";
	/**
	 * Delay in milliseconds before leaving the splash screen.
	 */
	private static int SPLASH_TIME_OUT = 3000;// Delay time is 3000ms//
	/** Holds the delayed move on, which is dropped if the splash screen goes first. */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		version = getVersionNumber();

		// Show splash screen for delay time
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {

				// Login check After Splash//
				if (NimbleApp.checkUserLogin()) {
					// Go to Landing screen if user already logged in//
					Intent i = new Intent(SplashActivity.this, HomeActivity.class);
					startActivity(i);
				} else {
					// Go to Login screen if user not logged in//
					Intent i = new Intent(SplashActivity.this, LoginActivity.class);
					startActivity(i);
				}

				// Close Splash Screen//
				finish();
			}
		}, SPLASH_TIME_OUT);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public String getVersionNumber() {
		String mVersionNumber = "?";
		try {
			// /---get the package info---//
			String pkg = getPackageName();
			PackageManager pm = getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(pkg, 0);
			mVersionNumber = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns "?" when the package info cannot be found.
			mVersionNumber = "?";
		}
		return mVersionNumber;
	}
}
