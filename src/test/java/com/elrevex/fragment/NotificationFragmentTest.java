/*
 * Checks the notifications list opened from the action bar's icon against the backend's
 * notification records: paging, read and unread styling, refresh, deletion, and where tapping a
 * row leads. The list is laid out short and scrolled through row(), so reaching the last row
 * triggers the next page. In the records, read_unread "0" marks a notification as read once its
 * row is tapped.
 */
package com.elrevex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrevex.BackendTestBase;
import com.elrevex.HomeActivity;
import com.elrevex.R;
import com.elrevex.utils.GeneralClass;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

public class NotificationFragmentTest extends BackendTestBase {

	private HomeActivity home;
	private ListView list;

	/**
	 * The screen is treated as loaded once its progress layout is gone.
	 */
	private void openNotifications(String email, String password) throws Exception {
		home = loginAndOpenHome(email, password);
		home.getActionBar().getCustomView().findViewById(R.id.actionbar_ivNotification).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		list = (ListView) home.findViewById(R.id.fragment_lv_notification);
		waitFor(() -> home.findViewById(R.id.llpbNotification).getVisibility() == View.GONE);
	}

	/** The row's view, scrolled into view as a finger would; reaching the last row loads more. */
	private View row(int position) {
		layout();
		// Only rows off screen are scrolled to; setSelection brings the row to the top, and a
		// second layout creates its view.
		if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
			list.setSelection(position);
			layout();
		}
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private void layout() {
		// The 300 height leaves later rows off screen, so row() has to scroll to them.
		layOut(list, 700, 300);
	}

	private void tapRow(int position) {
		list.performItemClick(row(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private JSONObject notification(String message) {
		for (JSONObject notification : backend.notifications)
			if (notification.optString("message").equals(message))
				return notification;
		return null;
	}

	@Test
	public void pagesReadOpenDeleteAndRefresh() throws Exception {
		openNotifications("anna@example.com", "secret1");
		// The first page holds ten notifications.
		assertEquals(10, list.getAdapter().getCount());
		TextView unread = (TextView) row(0).findViewById(R.id.row_notification_txt);
		assertEquals("New brief: Brand refresh", unread.getText().toString());
		// An unread row uses the title color on a light background. Row 3 is already read, so it
		// uses the read color.
		assertEquals(home.getResources().getColor(R.color.calendar_title_color), unread.getCurrentTextColor());
		assertEquals(home.getResources().getColor(R.color.light_bckgnd_color),
				((ColorDrawable) row(0).getBackground()).getColor());
		assertEquals(home.getResources().getColor(R.color.notification_read_color),
				((ColorDrawable) row(3).getBackground()).getColor());

		// Showing row 9, the last one loaded, asks for the next page, which brings the count to
		// 12.
		row(9);
		layout();
		layout();
		waitFor(() -> list.getAdapter().getCount() == 12);
		assertEquals("Welcome, please set your availability", GeneralClass.notificationDataList.get(10).getMessage());
		layout();
		// The list has scrolled away from the top.
		assertTrue(list.getFirstVisiblePosition() > 0);
		Thread.sleep(300);
		row(11);
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.findViewById(R.id.fragment_notifications_swipeview);
		// Pull-to-refresh stays disabled while the list is not at its top.
		assertFalse(swipe.isEnabled());
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		// Reaching the last row again adds no rows, so the list stays at 12.
		assertEquals(12, GeneralClass.notificationDataList.size());

		row(0);
		// At the top of the list, refresh is enabled again.
		assertTrue(swipe.isEnabled());
		// The pull gesture itself is the support library's; it ends by calling this listener.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
		// The refresh indicator shows until three seconds of main-looper time have passed. The
		// list then goes back to the first page of ten.
		assertTrue(swipe.isRefreshing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(swipe.isRefreshing());
		waitFor(() -> list.getAdapter().getCount() == 10);

		row(0).findViewById(R.id.row_notification_ivDelete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Deletion keeps ten rows on screen but changes the first message, and the server no
		// longer holds the deleted notification.
		waitFor(() -> list.getAdapter().getCount() == 10
				&& !"New brief: Brand refresh".equals(GeneralClass.notificationDataList.get(0).getMessage()));
		assertEquals(null, notification("New brief: Brand refresh"));
	}

	@Test
	public void aRowTappedWhileMoreRowsLoadIsReadAndTheNextPageStillComes() throws Exception {
		openNotifications("anna@example.com", "secret1");
		// The next-page load and the tap both queue held work. Running it twice lets both finish,
		// in the order they were queued.
		List<Runnable> held = holdBackgroundWork();
		row(9);
		layout();
		tapRow(4);
		runHeld(held);
		runHeld(held);
		shadowOf(Looper.getMainLooper()).idle();
		// The row tapped during the load is still marked read, and the next page still arrives.
		assertEquals("0", notification("A brief was withdrawn").getString("read_unread"));
		assertEquals(12, list.getAdapter().getCount());
	}

	@Test
	public void tappingARowOpensTheScreenItsFlagNames() throws Exception {
		openNotifications("anna@example.com", "secret1");
		tapRow(0);
		waitFor(() -> home.findViewById(R.id.briefs_elv) != null
				&& home.findViewById(R.id.briefs_elv).getVisibility() == View.VISIBLE);
		assertEquals("0", notification("New brief: Brand refresh").getString("read_unread"));
		assertTrue(((RadioButton) home.findViewById(R.id.fragment_briefs_rbNew)).isChecked());

		reopenNotifications();
		tapRow(4);
		// The withdrawn-brief notification shows a dialog that closes again, and the screen stays
		// on the notifications list.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("0", notification("A brief was withdrawn").getString("read_unread"));
		assertEquals(NotificationFragment.class, shownFragment(home));
		tapRow(1);
		// Row 1 leads to the availability calendar.
		waitFor(() -> shownFragment(home) == AvailebilityFragment.class);

		reopenNotifications();
		tapRow(3);
		assertEquals(BriefsFragment.class, shownFragment(home));
		// Row 3 opens the briefs screen on its confirmed tab.
		assertTrue(((RadioButton) home.findViewById(R.id.fragment_briefs_rbConfirmed)).isChecked());
	}

	private void reopenNotifications() throws Exception {
		// displayView(3, "") rebuilds the notifications screen, so the list is looked up again
		// afterwards.
		home.displayView(3, "");
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> home.findViewById(R.id.llpbNotification).getVisibility() == View.GONE);
		list = (ListView) home.findViewById(R.id.fragment_lv_notification);
	}

	@Test
	public void aUserWithoutNotificationsSeesTheEmptyState() throws Exception {
		openNotifications("ben@example.com", "secret2");
		// A user with no notifications sees the empty state, and the list is hidden.
		assertEquals(View.VISIBLE, home.findViewById(R.id.llNoNotifications).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
	}
}
