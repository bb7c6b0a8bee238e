package com.elrevex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elrevex.utils.GeneralClass;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Starts the backend stand-in on a free port for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

	protected BackendServer backend;
	protected Context context;

	@Before
	public void startBackend() throws Exception {
		backend = new BackendServer(0);
		GeneralClass.baseUrl = backend.baseUrl();
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Runs the main looper until the app's background work has made the condition true. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(10);
		}
	}

	/** Fills the login form and presses Login; the caller waits for the outcome. */
	protected static LoginActivity submitLogin(String email, String password, boolean agree) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_edtEmailID)).setText(email);
		((EditText) login.findViewById(R.id.login_edtPassword)).setText(password);
		((CheckBox) login.findViewById(R.id.login_chkagree)).setChecked(agree);
		login.findViewById(R.id.login_btnLogin).performClick();
		return login;
	}

	/** Logs in through the login screen and opens the Home screen it starts. */
	protected static HomeActivity loginAndOpenHome(String email, String password) throws InterruptedException {
		Intent home = nextStarted(submitLogin(email, password, true));
		return (HomeActivity) Robolectric.buildActivity(HomeActivity.class, home).setup().get();
	}

	/** The fragment Home shows once the pending transactions have run. */
	protected static Class<?> shownFragment(HomeActivity home) {
		shadowOf(Looper.getMainLooper()).idle();
		return home.getSupportFragmentManager().findFragmentById(R.id.container).getClass();
	}

	/** Measures and lays out the view at the given size, as a window would before drawing it. */
	protected static void layOut(View view, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}

	/**
	 * Holds the app's background work from now on: each task waits in the returned list, in the
	 * order it was started, until runHeld runs it, so a test can take a step while one waits.
	 */
	protected static List<Runnable> holdBackgroundWork() {
		List<Runnable> held = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		return held;
	}

	/** Runs the first held task's background work; its result reaches the screen once idled. */
	protected static void runHeld(List<Runnable> held) {
		held.remove(0).run();
	}

	protected static Intent nextStarted(Activity activity) throws InterruptedException {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}
}
