/*
 * Logs in through the login screen against the test backend and checks the Home screen it opens:
 * the bar title, the drawer toggle, the drawer header and navigation from both the drawer and the
 * bar. A team account checks the header's joined names. Logout is traced through its dialog to the
 * cleared server token, preferences, login state and stored calendar events. The terms screen's
 * title and up button are checked separately.
 */
package com.elrevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.fragment.AvailebilityFragment;
import com.elrevex.fragment.BriefsFragment;
import com.elrevex.fragment.NotificationFragment;
import com.elrevex.utils.DBHelper;
import com.elrevex.utils.GeneralClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class HomeActivityTest extends BackendTestBase {

	/**
	 * Position 0 of the drawer list is the profile header; getView without a recycled view builds
	 * it fresh.
	 */
	private static View drawerHeader(HomeActivity home) {
		ListView drawer = (ListView) home.findViewById(R.id.left_drawer);
		return drawer.getAdapter().getView(0, null, drawer);
	}

	/** Runs the drawer's slide frames, which a device drives while drawing. */
	private static void slide(DrawerLayout drawer) {
		for (int frame = 0; frame < 60; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			drawer.computeScroll();
		}
	}

	@Test
	public void homeShowsTitleDrawerAndOpensEachScreen() throws Exception {
		HomeActivity home = loginAndOpenHome("anna@example.com", "secret1");
		View bar = home.getActionBar().getCustomView();
		assertEquals("Availability", ((TextView) bar.findViewById(R.id.actionbar_txtTitle)).getText().toString());
		assertEquals(AvailebilityFragment.class, shownFragment(home));

		DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
		// The menu icon toggles the drawer: one press opens it and the next closes it.
		bar.findViewById(R.id.actionbar_ivMenu).performClick();
		slide(drawer);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		bar.findViewById(R.id.actionbar_ivMenu).performClick();
		slide(drawer);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));

		View header = drawerHeader(home);
		assertEquals("Anna", ((TextView) header.findViewById(R.id.row_drawer_one_txtProfileNameIndividual)).getText().toString());
		ImageView picture = (ImageView) header.findViewById(R.id.row_drawer_one_ivProfileIndividual);
		// The picture loads in the background, so the test waits until a bitmap with the expected
		// pixel value at (1, 1) is set.
		waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(1, 1) == 0xFFAD1457);

		ListView items = (ListView) home.findViewById(R.id.left_drawer);
		// Drawer position 2 opens Briefs and position 3 opens Notifications.
		items.performItemClick(null, 2, 2);
		assertEquals(BriefsFragment.class, shownFragment(home));
		assertEquals("Briefs", ((TextView) bar.findViewById(R.id.actionbar_txtTitle)).getText().toString());
		items.performItemClick(null, 3, 3);
		assertEquals(NotificationFragment.class, shownFragment(home));
		items.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The bar's notification icon opens the same NotificationFragment as drawer position 3.
		bar.findViewById(R.id.actionbar_ivNotification).performClick();
		assertEquals(NotificationFragment.class, shownFragment(home));
	}

	@Test
	public void teamHeaderNamesBothPartners() throws Exception {
		HomeActivity home = loginAndOpenHome("ben@example.com", "secret2");
		// A team login names both members in the header, joined by " & ".
		assertEquals("Ben & Cara",
				((TextView) drawerHeader(home).findViewById(R.id.row_drawer_one_txtProfileNameIndividual)).getText().toString());
	}

	@Test
	public void logoutClearsTokenPreferencesAndCalendarThenOpensLogin() throws Exception {
		HomeActivity home = loginAndOpenHome("anna@example.com", "secret1");
		DBHelper db = new DBHelper(home);
		// Waits for the events stored after login, so the zero count at the end shows that logout
		// removed them rather than that none arrived.
		waitFor(() -> db.getAllEvents().size() > 0);
		assertFalse(backend.users.get(0).getString("device_token").isEmpty());

		((ListView) home.findViewById(R.id.left_drawer)).performItemClick(null, 4, 4);
		// Drawer position 4 opens a confirmation dialog; only its positive button carries out the
		// logout.
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent login = nextStarted(home);

		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertTrue(home.isFinishing());
		// The server's stored device token is emptied, and so is the saved login id.
		assertEquals("", backend.users.get(0).getString("device_token"));
		assertEquals("", GeneralClass.getString(home, GeneralClass.login_id));
		assertFalse(NimbleApp.checkUserLogin());
		assertEquals(0, new DBHelper(home).getAllEvents().size());
	}

	@Test
	public void termsScreenShowsItsTitleAndUpGoesBack() {
		TermsConditionsActivity terms = Robolectric.buildActivity(TermsConditionsActivity.class).setup().get();
		TextView title = (TextView) terms.getActionBar().getCustomView().findViewById(R.id.title_text);
		assertEquals("Terms and conditions", title.getText().toString());
		assertNotNull(terms.getActionBar());
		// android.R.id.home is the action bar's up button; pressing it finishes the terms screen.
		shadowOf(terms).clickMenuItem(android.R.id.home);
		assertTrue(terms.isFinishing());
	}
}
