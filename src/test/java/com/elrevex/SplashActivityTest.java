/*
 * Checks that SplashActivity waits about three seconds and then opens Login or Home depending on
 * the stored login flag. No backend is involved; the main looper's clock is advanced by hand.
 */
package com.elrevex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.elrevex.utils.GeneralClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/**
	 * Nothing may start by 2900 ms, and a start must have happened by 3100 ms, which pins the
	 * delay between those two times. Because the idle calls only advance the main looper, the
	 * result does not depend on wall time.
	 */
	private String afterSplash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent next = shadowOf(splash).getNextStartedActivity();
		return next.getComponent().getClassName();
	}

	@Test
	public void loggedOutSplashOpensLoginAfterThreeSeconds() {
		// With no flag stored, the flag reads as false, so the splash goes to Login.
		assertEquals(LoginActivity.class.getName(), afterSplash());
	}

	@Test
	public void storedLoginFlagOpensHome() {
		// commit() writes the flag synchronously, before the activity is built, so the splash
		// reads it as true.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean(GeneralClass.temp_isUserLogin, true).commit();
		assertEquals(HomeActivity.class.getName(), afterSplash());
	}
}
