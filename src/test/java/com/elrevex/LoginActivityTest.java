/*
 * Drives LoginActivity under Robolectric against the backend records that BackendTestBase exposes
 * as `backend`, and checks what a login writes to local preferences, what reaches the server's
 * user records, and which screen or toast follows. Successful logins are judged by the started
 * HomeActivity intent and the stored values. Rejected ones are judged by the latest toast, with
 * the activity left open. The terms link is judged by the viewer intent and a byte-for-byte
 * comparison of the copied PDF with its asset.
 */
package com.elrevex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.elrevex.utils.GeneralClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class LoginActivityTest extends BackendTestBase {

	@Test
	public void goodLoginStoresTheUserAndTheRegistrationIdThenOpensHome() throws Exception {
		// The activity is built once on its own so that it obtains a registration id. The test
		// waits until a non-empty id is stored, then keeps it to compare with the token the server
		// records at login.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		waitFor(() -> !GeneralClass.getString(context, GeneralClass.gcmRegisterID).isEmpty());
		String regId = GeneralClass.getString(context, GeneralClass.gcmRegisterID);

		// The third argument is false only in the accept_terms case of the mistakes test, so true
		// here means the terms box is ticked.
		login = submitLogin("anna@example.com", "secret1", true);
		Intent next = nextStarted(login);

		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		// A successful login both starts HomeActivity and finishes itself.
		assertTrue(login.isFinishing());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean(GeneralClass.temp_isUserLogin, false));
		assertEquals("1", GeneralClass.getString(context, GeneralClass.login_id));
		assertEquals("Anna", GeneralClass.getString(context, GeneralClass.login_first_name));
		// users.get(0) is the record logged in as id "1". Its device_token must equal the
		// registration id captured before the login.
		assertEquals(regId, backend.users.get(0).getString("device_token"));
	}

	@Test
	public void teamLoginStoresTheTeam() throws Exception {
		// The login is carried through to the started Home intent before any stored team values
		// are read.
		nextStarted(submitLogin("ben@example.com", "secret2", true));

		assertEquals("7", GeneralClass.getString(context, GeneralClass.login_team_id));
		assertEquals("2", GeneralClass.getString(context, GeneralClass.login_type));
		// The stored team list keeps the server's member order, so index 1 is the member named
		// Cara.
		assertEquals("Cara", GeneralClass.getTeamData(context, GeneralClass.login_team_list).get(1).getFirst_name());
		// The token stored locally must be the same one the server recorded for the second user.
		assertEquals(backend.users.get(1).getString("device_token"), GeneralClass.getString(context, GeneralClass.login_device_token));
	}

	@Test
	public void eachMistakeGetsItsOwnToastAndSendsNothing() throws Exception {
		// Each row holds an email, a password and the name of the string resource expected in the
		// toast. The rows cover an empty email, an email with nothing after the @, an empty
		// password, a five-character password and valid credentials with the terms box unticked.
		String[][] cases = { { "", "secret1", "enter_emailID" }, { "anna@", "secret1", "enter_valid_emailID" },
				{ "anna@example.com", "", "enter_password" }, { "anna@example.com", "12345", "enter_password_length" },
				{ "anna@example.com", "secret1", "accept_terms" } };
		for (String[] c : cases) {
			LoginActivity login = submitLogin(c[0], c[1], !c[2].equals("accept_terms"));
			// The resource name is resolved at runtime, so the table can hold names instead of R
			// ids.
			int id = login.getResources().getIdentifier(c[2], "string", login.getPackageName());
			assertEquals(login.getString(id), ShadowToast.getTextOfLatestToast());
			// No failing case may finish the activity.
			assertFalse(login.isFinishing());
		}
		// After all five cases the first user still has an empty token, which shows that no case
		// sent a login request.
		assertEquals("", backend.users.get(0).getString("device_token"));
	}

	@Test
	public void refusedLoginToastsTheServersMessageAndServerDownToastsNoExtra() throws Exception {
		LoginActivity login = submitLogin("anna@example.com", "wrong-password", true);
		// A refusal is shown with the server's own message text, not with a local string.
		waitFor(() -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());

		// Once the backend is stopped, the request cannot connect. The expected toast is then the
		// app's no_extra string, and the logged-in flag stays false.
		backend.stop();
		LoginActivity offline = submitLogin("anna@example.com", "secret1", true);
		waitFor(() -> offline.getString(R.string.no_extra).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean(GeneralClass.temp_isUserLogin, false));
	}

	@Test
	public void termsLinkCopiesThePdfAndHandsItToAViewer() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_txtagree).performClick();

		Intent view = shadowOf(login).getNextStartedActivity();
		// The copy is expected in the app's private files directory under the asset's own file
		// name.
		File copy = new File(login.getFilesDir(), "nimble_freelancer_tc_new.pdf");
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		// The viewer receives a file Uri for that copy, not for the asset.
		assertEquals(Uri.fromFile(copy), view.getData());
		try (InputStream asset = login.getAssets().open("nimble_freelancer_tc_new.pdf")) {
			// The copy must match the asset exactly; a truncated or partly written copy would fail
			// this check.
			assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
		}
	}
}
