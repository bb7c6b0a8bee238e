/*
 * Drives the forgot-password screen against the test backend. A known email gets the server's
 * message as a toast and closes the screen, while empty, malformed and unknown emails keep it
 * open.
 */
package com.elrevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ForgotPasswordActivityTest extends BackendTestBase {

	/**
	 * Builds a new screen on each call, so every case starts from an empty form.
	 */
	private ForgotPasswordActivity submit(String email) {
		ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.forgotPassword_edtEmailID)).setText(email);
		screen.findViewById(R.id.forgotPassword_txtSubmit).performClick();
		return screen;
	}

	@Test
	public void knownEmailToastsTheServersMessageAndCloses() throws Exception {
		ForgotPasswordActivity screen = submit("anna@example.com");
		waitFor(screen::isFinishing);
		assertEquals("A password reset link has been sent to your email", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void badOrUnknownEmailStaysOpenAndBackToLoginCloses() throws Exception {
		// There is no waitFor here, since empty and malformed emails are toasted at once, before
		// any request.
		ForgotPasswordActivity screen = submit("");
		assertEquals(screen.getString(R.string.enter_emailID), ShadowToast.getTextOfLatestToast());
		screen = submit("nobody@");
		assertEquals(screen.getString(R.string.enter_valid_emailID), ShadowToast.getTextOfLatestToast());

		ForgotPasswordActivity unknown = submit("nobody@example.com");
		// An unknown email does reach the server, so the test waits until the server's message is
		// toasted.
		waitFor(() -> "No account uses that email address".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(unknown.isFinishing());

		// The back-to-login control finishes the screen at once, without waiting.
		unknown.findViewById(R.id.forgotPassword_txtBackToLogin).performClick();
		assertTrue(unknown.isFinishing());
	}
}
