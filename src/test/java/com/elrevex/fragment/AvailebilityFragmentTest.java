/*
 * Checks the availability calendar on the home screen: which mark each day shows, what event type
 * the app stores per date in its database, and how edits are saved to the backend's ranges for
 * "user:1". Days are reached by paging the calendar's header and tapped through the grid's touch
 * handling. The tests then compare the drawn marks, the DBHelper rows and the server records. In
 * the tests, type 1 is available, 2 busy, 3 holiday and 4 assigned project.
 */
package com.elrevex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.elrevex.BackendTestBase;
import com.elrevex.HomeActivity;
import com.elrevex.R;
import com.elrevex.calendarview.Day;
import com.elrevex.calendarview.ExtendedCalendarView;
import com.elrevex.model.CalendarData;
import com.elrevex.utils.DBHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.TimeZone;

@Config(qualifiers = "h1200dp")
public class AvailebilityFragmentTest extends BackendTestBase {

	/**
	 * The app's stored selectedDate and the server's start_date use this day/month/year form, so
	 * both comparisons use it.
	 */
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
	/**
	 * Every expected day is an offset from this date, so the same assertions hold on whatever day
	 * the tests run.
	 */
	private final LocalDate today = LocalDate.now();
	private HomeActivity home;
	private DBHelper db;

	private HomeActivity openHome() throws Exception {
		home = loginAndOpenHome("anna@example.com", "secret1");
		db = new DBHelper(home);
		waitFor(() -> home.findViewById(R.id.llAvailability).getVisibility() == View.VISIBLE);
		return home;
	}

	/**
	 * Returns the eventID of the first stored event on that date, or -1 when the date has no row.
	 */
	private int storedEvent(LocalDate date) {
		for (CalendarData data : db.getAllEvents())
			if (data.selectedDate.equals(date.format(DATE)))
				return data.eventID;
		return -1;
	}

	/** Shows the month holding the date and returns the grid cell drawn for it. */
	private View cell(LocalDate date) {
		ExtendedCalendarView calendar = (ExtendedCalendarView) home.findViewById(R.id.fragment_availability_calenderview);
		// The calendar's first child is its header, whose child 0 pages back and child 2 pages
		// forward. Its second child is the day grid.
		ViewGroup header = (ViewGroup) calendar.getChildAt(0);
		GridView grid = (GridView) calendar.getChildAt(1);
		while (true) {
			// The grid's last item is taken as a day of the shown month. Its month is zero-based,
			// hence the -1. For example, a target in March (3) with February (1) shown gives 3 - 1
			// - 1 = 1, so the header is tapped forward once.
			Day shown = (Day) grid.getAdapter().getItem(grid.getCount() - 1);
			int months = (date.getYear() - shown.getYear()) * 12 + date.getMonthValue() - 1 - shown.getMonth();
			if (months == 0)
				break;
			header.getChildAt(months < 0 ? 0 : 2).performClick();
		}
		// The grid only has child views after a layout, and getChildAt below needs them.
		layOut(grid, 700, 1500);
		// The search skips the first seven items. The month check also rejects days that spill in
		// from a neighbouring month.
		for (int position = 7; position < grid.getCount(); position++) {
			Day day = (Day) grid.getAdapter().getItem(position);
			if (day.getDay() == date.getDayOfMonth() && day.getMonth() == date.getMonthValue() - 1)
				return grid.getChildAt(position - grid.getFirstVisiblePosition());
		}
		throw new AssertionError(date + " not shown");
	}

	private static boolean shows(View cell, int mark) {
		return cell.findViewById(mark).getVisibility() == View.VISIBLE;
	}

	/** Taps the cell the way a finger does, through the grid's touch handling. */
	private void tap(LocalDate date) {
		View cell = cell(date);
		GridView grid = (GridView) cell.getParent();
		// getLeft and getTop are relative to the grid, so this is the cell's centre in the grid's
		// own coordinates, which is what the grid's touch handling expects.
		float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event comes 50 ms after the down event at the same point, which the grid treats
		// as a tap. The 500 ms idle lets the click it posts run.
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private boolean savedAsHoliday(LocalDate date) throws Exception {
		boolean saved = false;
		// The scan continues past a match, so the result is true if any saved range starts on the
		// date with type 3.
		for (JSONObject range : backend.availability.get("user:1"))
			saved |= range.getString("start_date").equals(date.format(DATE)) && range.getInt("avalibility_type") == 3;
		return saved;
	}

	@Test
	public void calendarShowsTheServersDaysAndSavesEditedOnes() throws Exception {
		openHome();
		TextView badge = (TextView) home.getActionBar().getCustomView().findViewById(R.id.actionbar_txtNotificationCount);
		// The action bar badge shows the unread notification count, 4 for this user.
		assertEquals("4", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertTrue(shows(cell(today), R.id.today_frame));
		assertTrue(shows(cell(today.plusDays(1)), R.id.ivAvailable));
		assertTrue(shows(cell(today.plusDays(4)), R.id.ivAssignProject));
		assertTrue(shows(cell(today.plusDays(10)), R.id.ivBusy));
		assertTrue(shows(cell(today.plusDays(16)), R.id.ivHoliday));

		// The first tap on Edit enters edit mode and enables the brushes. The second tap, further
		// down, saves.
		home.findViewById(R.id.fragment_availability_txtEditAvailability).performClick();
		assertTrue(home.findViewById(R.id.fragment_availability_txtOnHoliday).isEnabled());
		home.findViewById(R.id.fragment_availability_txtOnHoliday).performClick();
		// Day +10 starts as busy, so the holiday mark appearing proves the brush repainted it.
		tap(today.plusDays(10));
		assertTrue(shows(cell(today.plusDays(10)), R.id.ivHoliday));

		home.findViewById(R.id.fragment_availability_txtEditAvailability).performClick();
		waitFor(() -> "Availability saved".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(savedAsHoliday(today.plusDays(10)));

		// Leaving for the briefs screen and coming back rebuilds the calendar, so the holiday must
		// survive a reload from the stored data.
		home.displayView(2, "1");
		home.displayView(1, "1");
		waitFor(() -> storedEvent(today.plusDays(10)) == 3);
		assertTrue(shows(cell(today.plusDays(10)), R.id.ivHoliday));
	}

	@Test
	public void serverRangesOverrideTheBusyDefaultAndAssignedProjectsComeLast() throws Exception {
		openHome();
		// Today has no server range and defaults to busy (2), while +1 and +15 take the type of
		// their server range. +2 and -3 hold assigned projects (4), which win over both.
		assertEquals(2, storedEvent(today));
		assertEquals(1, storedEvent(today.plusDays(1)));
		assertEquals(4, storedEvent(today.plusDays(2)));
		assertEquals(3, storedEvent(today.plusDays(15)));
		assertEquals(4, storedEvent(today.minusDays(3)));
		// This is the last day of next month. For example, from 15 December it is 1 February minus
		// one day, 31 January. Events are stored up to this day and not after it.
		LocalDate endOfNextMonth = today.plusMonths(2).withDayOfMonth(1).minusDays(1);
		assertEquals(2, storedEvent(endOfNextMonth));
		assertEquals(-1, storedEvent(endOfNextMonth.plusDays(1)));
	}

	@Test
	public void aServerRangeAcrossADaylightSavingChangeKeepsItsLastDay() throws Exception {
		ZoneId london = ZoneId.of("Europe/London");
		// The date of London's next daylight-saving change after the current instant.
		LocalDate change = london.getRules().nextTransition(Instant.now()).getInstant().atZone(london).toLocalDate();
		// The new range runs from the day before the change to the day after, all as available
		// (1).
		backend.availability.get("user:1").add(new JSONObject().put("id", "9").put("start_date", change.minusDays(1).format(DATE))
				.put("end_date", change.plusDays(1).format(DATE)).put("avalibility_type", 1));
		// The default zone is swapped to London only for this test and restored in finally, so the
		// other tests keep the machine's zone.
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone(london));
		try {
			openHome();
			waitFor(() -> storedEvent(change) == 1);
			// The range's last day must still be stored as available, even though the day of the
			// change is not 24 hours long.
			assertEquals(1, storedEvent(change.plusDays(1)));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void nextMonthsDaysTakeTheBrushAcrossTheYearsEnd() throws Exception {
		openHome();
		// When the tests run in December, this day falls in January of the next year, so the brush
		// must reach into a new year.
		LocalDate endOfNextMonth = today.plusMonths(2).withDayOfMonth(1).minusDays(1);
		home.findViewById(R.id.fragment_availability_txtEditAvailability).performClick();
		home.findViewById(R.id.fragment_availability_txtOnHoliday).performClick();
		tap(endOfNextMonth);
		assertTrue(shows(cell(endOfNextMonth), R.id.ivHoliday));
		home.findViewById(R.id.fragment_availability_txtEditAvailability).performClick();
		waitFor(() -> "Availability saved".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(savedAsHoliday(endOfNextMonth));
	}

	@Test
	public void tapsDoNothingOutsideEditModeNorOnAssignedDays() throws Exception {
		openHome();
		tap(today.plusDays(10));
		// A tap outside edit mode changes nothing; the day stays busy (2).
		assertEquals(2, storedEvent(today.plusDays(10)));

		home.findViewById(R.id.fragment_availability_txtEditAvailability).performClick();
		home.findViewById(R.id.fragment_availability_txtBusy).performClick();
		tap(today.plusDays(1));
		// With the busy brush, an available day becomes busy.
		assertEquals(2, storedEvent(today.plusDays(1)));
		tap(today.plusDays(4));
		// A day holding an assigned project (4) ignores the brush and does not show the busy mark.
		assertEquals(4, storedEvent(today.plusDays(4)));
		assertFalse(shows(cell(today.plusDays(4)), R.id.ivBusy));
	}
}
