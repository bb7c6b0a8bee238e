/*
 * Checks the briefs screen's four tabs (new, accepted, rejected, confirmed) against the backend's
 * brief records: what each expanded row shows and what each row action writes to the server. Rows
 * are expanded and collapsed with item clicks, as taps would do. Several tests capture row views,
 * or hold background work, to prove that an action reaches the brief its row was bound to. In the
 * records, brief_freelancer_status "2" is accepted and "3" rejected, and project_freelancer_status
 * "3" is complete.
 */
package com.elrevex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elrevex.BackendTestBase;
import com.elrevex.HomeActivity;
import com.elrevex.R;
import com.elrevex.adapter.AcceptedBriefsListAdapter;
import com.elrevex.adapter.ConfirmedBriefsListAdapter;
import com.elrevex.adapter.RejectedBriefsListAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@Config(qualifiers = "h1200dp")
public class BriefsFragmentTest extends BackendTestBase {

	private HomeActivity home;
	private ExpandableListView list;

	/**
	 * displayView(2, "1") opens the briefs screen. Idling the main looper commits the fragment,
	 * after which the list and its adapter can be looked up.
	 */
	private void openBriefs(String email, String password) throws Exception {
		home = loginAndOpenHome(email, password);
		home.displayView(2, "1");
		shadowOf(Looper.getMainLooper()).idle();
		list = (ExpandableListView) home.findViewById(R.id.briefs_elv);
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getExpandableListAdapter() != null);
	}

	/**
	 * Waiting for the tab's adapter class ensures that later lookups read that tab's data, not the
	 * tab shown before.
	 */
	private void openTab(int radioButton, Class<?> adapter) throws Exception {
		home.findViewById(radioButton).performClick();
		waitFor(() -> adapter.isInstance(list.getExpandableListAdapter()));
	}

	private ExpandableListAdapter adapter() {
		return list.getExpandableListAdapter();
	}

	private void layout() {
		// The 4000-high layout is meant to fit all rows without scrolling. group and child depend
		// on this when they use flat positions directly as child indices.
		layOut(list, 700, 4000);
	}

	private View group(int position) {
		layout();
		// The group index is packed, then converted to its flat position in the list, which is
		// used as the child index.
		return list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(position)));
	}

	/** Expands the brief as a tap on its row does and returns its detail row. */
	private View child(int position) {
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(position));
		if (!list.isGroupExpanded(position))
			list.performItemClick(group(position), flat, position);
		layout();
		// Each brief has a single detail row, child 0 of its group.
		return list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(position, 0)));
	}

	/**
	 * Folds the brief's details away again, as a second tap on its row does, after a frame that
	 * changes nothing, so that the list keeps the detail row for the next brief it shows.
	 */
	private void collapse(int position) {
		list.requestLayout();
		layout();
		list.performItemClick(group(position), list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(position)),
				position);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the backend's record for the brief id, or null when there is none.
	 */
	private JSONObject brief(String id) {
		for (JSONObject brief : backend.briefs)
			if (brief.optString("brief_id").equals(id))
				return brief;
		return null;
	}

	private static void confirm(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
	}

	@Test
	public void newTabShowsDetailsAndAcceptOrRejectMovesTheBrief() throws Exception {
		openBriefs("anna@example.com", "secret1");
		// The new tab lists two briefs and offers no delete icon.
		assertEquals(2, adapter().getGroupCount());
		assertEquals("BRAND REFRESH", text(group(0), R.id.row_briefs_parent_txtSubject));
		assertTrue(group(0).findViewById(R.id.row_briefs_parent_ivDelete).getVisibility() != View.VISIBLE);
		View details = child(0);
		assertEquals("Branding", text(details, R.id.row_briefs_child_new_txtFreelanceSubCategory));
		assertEquals("120£ Per Day", text(details, R.id.row_briefs_child_new_txtCost));

		// Accepting removes the brief from the new tab, shows the accept dialog and writes status
		// "2" to the server.
		details.findViewById(R.id.row_briefs_child_new_txtAccept).performClick();
		waitFor(() -> adapter().getGroupCount() == 1);
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.accept_dialog_btnOk));
		assertEquals("2", brief("101").getString("brief_freelancer_status"));

		child(0).findViewById(R.id.row_briefs_child_new_txtReject).performClick();
		waitFor(() -> adapter().getGroupCount() == 0);
		assertEquals("3", brief("102").getString("brief_freelancer_status"));
	}

	@Test
	public void aRowActionTakenWhileTheListReloadsHitsItsOwnBrief() throws Exception {
		openBriefs("anna@example.com", "secret1");
		child(0);
		child(1);
		// Both views are captured before any action, so each stays bound to the brief shown when
		// it was taken.
		View accept = child(0).findViewById(R.id.row_briefs_child_new_txtAccept);
		View reject = child(1).findViewById(R.id.row_briefs_child_new_txtReject);
		// Background work from here on is queued instead of run, so the test decides when each
		// request runs.
		List<Runnable> held = holdBackgroundWork();
		accept.performClick();
		runHeld(held);
		shadowOf(Looper.getMainLooper()).idle();
		// The reject is clicked while held work from the accept is still pending. The list still
		// shows two rows, yet the rejection must reach brief 102, the brief this row was bound to.
		reject.performClick();
		runHeld(held);
		assertEquals(2, adapter().getGroupCount());
		runHeld(held);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2", brief("101").getString("brief_freelancer_status"));
		assertEquals("3", brief("102").getString("brief_freelancer_status"));
	}

	@Test
	public void teamSeesItsOwnBriefsPricedPerPerson() throws Exception {
		openBriefs("ben@example.com", "secret2");
		assertEquals(1, adapter().getGroupCount());
		// A team's cost carries a per-person suffix.
		assertEquals("180£ Per Day Per Person", text(child(0), R.id.row_briefs_child_new_txtCost));
	}

	@Test
	public void acceptedAndRejectedTabsShowStatusesAndDeleteOnlyAfterYes() throws Exception {
		openBriefs("anna@example.com", "secret1");
		openTab(R.id.fragment_briefs_rbAccepted, AcceptedBriefsListAdapter.class);
		View details = child(0);
		assertEquals("Accepted", text(details, R.id.row_briefs_child_accepted_txtFreelancerStatus));
		assertEquals("Pending", text(details, R.id.row_briefs_child_accepted_txtAgencyStatus));
		group(0).findViewById(R.id.row_briefs_parent_ivDelete).performClick();
		confirm(DialogInterface.BUTTON_POSITIVE);
		// The deletion must reach the server, and the tab hides its list once no brief is left.
		waitFor(() -> brief("103").optBoolean("deleted") && list.getVisibility() == View.GONE);

		openTab(R.id.fragment_briefs_rbRejected, RejectedBriefsListAdapter.class);
		assertEquals("Rejected", text(child(0), R.id.row_briefs_child_accepted_txtFreelancerStatus));
		group(0).findViewById(R.id.row_briefs_parent_ivDelete).performClick();
		// Answering No sends nothing, so brief 104 keeps its row and stays undeleted on the
		// server.
		confirm(DialogInterface.BUTTON_NEGATIVE);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(brief("104").optBoolean("deleted"));
		assertEquals(1, adapter().getGroupCount());
	}

	@Test
	public void confirmedTabSavesCompleteAnswersTheAgencyAndDeletesDoneProjects() throws Exception {
		openBriefs("anna@example.com", "secret1");
		openTab(R.id.fragment_briefs_rbConfirmed, ConfirmedBriefsListAdapter.class);
		assertEquals(3, adapter().getGroupCount());
		// Only the third confirmed brief, a finished project, offers the delete icon.
		assertFalse(group(0).findViewById(R.id.row_briefs_parent_ivDelete).getVisibility() == View.VISIBLE);
		assertTrue(group(2).findViewById(R.id.row_briefs_parent_ivDelete).getVisibility() == View.VISIBLE);

		View working = child(0);
		assertEquals("Acme Ltd", text(working, R.id.row_briefs_child_confirmed_txtClientName));
		assertEquals("Working", text(working, R.id.row_briefs_child_confirmed_txtProjectStatus));
		child(1);
		// Rows are fetched again after each expand, because expanding another group can rebind the
		// views.
		working = child(0);
		working.findViewById(R.id.row_briefs_child_confirmed_llProjectStatus).performClick();
		View agencyAnswered = child(1);
		working = child(0);
		Spinner spinner = (Spinner) working.findViewById(R.id.row_briefs_child_confirmed_spinner);
		shadowOf(Looper.getMainLooper()).idle();
		// Opening the status picker on the first row must leave the second row's text as the
		// agency set it.
		assertEquals("Complete", text(agencyAnswered, R.id.row_briefs_child_confirmed_txtProjectStatus));
		AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(choices.isShowing());
		shadowOf(choices.getListView()).performItemClick(1);
		// A layout pass lets the spinner deliver the picked item, index 1, to the row before the
		// text is checked.
		spinner.layout(0, 0, 100, 40);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Complete", text(working, R.id.row_briefs_child_confirmed_txtProjectStatus));
		working.findViewById(R.id.row_briefs_child_confirmed_txtSave).performClick();
		waitFor(() -> "Project status saved".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("3", brief("105").getString("project_freelancer_status"));
		waitFor(() -> text(child(0), R.id.row_briefs_child_confirmed_txtProjectStatus).equals("Complete"));

		View answered = child(1);
		// A brief the agency has answered offers Agree and Disagree plus an extension, and hides
		// Save.
		assertEquals(View.VISIBLE, answered.findViewById(R.id.row_briefs_child_confirmed_llAgreeDisagree).getVisibility());
		assertEquals(View.GONE, answered.findViewById(R.id.row_briefs_child_confirmed_txtSave).getVisibility());
		assertEquals(View.VISIBLE, answered.findViewById(R.id.row_briefs_child_confirmed_llExtendTo).getVisibility());
		answered.findViewById(R.id.row_briefs_child_confirmed_txtAgree).performClick();
		waitFor(() -> "You agreed with the agency".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("3", brief("106").getString("project_freelancer_status"));
		// Once the freelancer agrees, the agree and disagree choices disappear from the row.
		waitFor(() -> child(1).findViewById(R.id.row_briefs_child_confirmed_llAgreeDisagree).getVisibility() == View.GONE);

		View done = child(2);
		// The finished project shows 5 days worked.
		assertEquals("5", text(done, R.id.row_briefs_child_confirmed_txtDaysWorked));
		group(2).findViewById(R.id.row_briefs_parent_ivDelete).performClick();
		confirm(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> adapter().getGroupCount() == 2);
		assertTrue(brief("107").optBoolean("deleted"));
	}

	@Test
	public void aConfirmedRowShownAgainForAnotherBriefOffersOnlyThatBriefsActions() throws Exception {
		// Brief 106 is changed before loading, so the second confirmed row no longer awaits an
		// answer.
		brief("106").put("flag_status", "0").put("project_freelancer_status", "3");
		openBriefs("anna@example.com", "secret1");
		openTab(R.id.fragment_briefs_rbConfirmed, ConfirmedBriefsListAdapter.class);
		View row = child(0);
		collapse(0);
		// After collapsing, the list hands the same row view to the third brief.
		assertSame(row, child(2));
		// Clearing the latest dialog lets a null result show that the tap opened none.
		ShadowDialog.reset();
		row.findViewById(R.id.row_briefs_child_confirmed_llProjectStatus).performClick();
		// Rebound to the finished brief, the row's status area opens no picker.
		assertNull(ShadowDialog.getLatestDialog());

		collapse(2);
		assertSame(row, child(1));
		collapse(1);
		assertSame(row, child(2));
		row.findViewById(R.id.row_briefs_child_confirmed_txtSave).performClick();
		// Save on the rebound row opens no dialog either.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void searchFiltersTheTabAndActionsHitTheBriefShown() throws Exception {
		openBriefs("anna@example.com", "secret1");
		EditText search = (EditText) home.findViewById(R.id.fragment_briefs_edtSearch);
		search.setText("SPRING");
		// The search filters the current tab by subject.
		waitFor(() -> adapter().getGroupCount() == 1);
		assertEquals("SPRING CATALOGUE", text(group(0), R.id.row_briefs_parent_txtSubject));
		search.setText("");
		waitFor(() -> adapter().getGroupCount() == 2);

		search.setText("spring");
		// Matching ignores case, since lower-case "spring" finds the same brief.
		waitFor(() -> adapter().getGroupCount() == 1);
		child(0).findViewById(R.id.row_briefs_child_new_txtAccept).performClick();
		// Accept on the only filtered row must reach 102, the brief shown, not 101, the first
		// brief of the unfiltered list.
		waitFor(() -> "2".equals(brief("102").optString("brief_freelancer_status")));
		// Brief 101 keeps status "1" from the server's data.
		assertEquals("1", brief("101").getString("brief_freelancer_status"));
	}
}
