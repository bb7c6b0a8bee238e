/*
 * Shows briefs in one expandable list split over four radio-button tabs: new, accepted, rejected
 * and confirmed. Each tab is loaded from a POST endpoint by a background task, and single briefs
 * can have their status changed or be deleted. Checking a tab button unchecks the others, sets
 * tabNo and starts that tab's list task. The task parses the response into a static list in
 * GeneralClass, and its onPostExecute wraps that list in a fresh adapter on the
 * ExpandableListView. Row buttons all report to one click listener, which fills the shared
 * GeneralClass.perameters list and starts an update or delete task; each such task copies the list
 * when it is built, posts it, and on success reloads a tab. The search box filters whichever
 * adapter tabNo selects, and the fragment's 'flag' argument picks the tab opened first.
 */
package com.elrevex.fragment;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elrevex.R;
import com.elrevex.adapter.AcceptedBriefsListAdapter;
import com.elrevex.adapter.ConfirmedBriefsListAdapter;
import com.elrevex.adapter.NewBriefsListAdapter;
import com.elrevex.adapter.RejectedBriefsListAdapter;
import com.elrevex.model.AcceptedBriefsData;
import com.elrevex.model.ConfirmedBriefsData;
import com.elrevex.model.NewBriefsData;
import com.elrevex.model.RejectedBriefsData;
import com.elrevex.utils.GeneralClass;
import com.elrevex.utils.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SearchView callbacks at the end of the class drive the ExpandableListView's own text filter,
 * while the EditText watcher set up in onCreateView calls the current adapter's filter directly;
 * the two search paths do not touch each other.
 */
public class BriefsFragment extends Fragment implements
		SearchView.OnQueryTextListener {

	/**
	 * Any change to this text re-filters the adapter of the tab that tabNo names, and setView
	 * empties it on every tab switch, so a newly chosen tab starts unfiltered.
	 */
	private EditText edtSearch;
	/**
	 * One list view serves all four tabs: each successful list task sets its own adapter here, and
	 * failure or an empty result hides the view rather than emptying it.
	 */
	private ExpandableListView lv;
	ActionBar actionBar;

	/**
	 * The four tab buttons; their order in radioButtonList, not their place in the layout, decides
	 * the indexes setCheckedBtn uses.
	 */
	private RadioButton rbNew, rbAccepted, rbRejected, rbConfirmed;

	/**
	 * Loading layout that a tab switch shows in place of the list; a list task swaps it back only
	 * when it finds it visible, so reloads started after an update or delete leave the list's
	 * visibility as it was.
	 */
	private LinearLayout llPbBriefs;

	/**
	 * Stays null until the first successful new-briefs load, and each later load replaces it with
	 * a new instance; the search watcher skips it while null, and row buttons can only come from
	 * rows an adapter has made.
	 */
	private NewBriefsListAdapter newBriefsAdapter;

	/**
	 * Set only by a successful accepted-briefs load that returned at least one row.
	 */
	private AcceptedBriefsListAdapter acceptedBriefsAdapter;

	/**
	 * Set only by a successful rejected-briefs load that returned at least one row.
	 */
	private RejectedBriefsListAdapter rejectedBriefsAdapter;

	/**
	 * Set only by a successful confirmed-briefs load that returned at least one row; it is built
	 * with the empty onItemSelect listener as well as onClick.
	 */
	private ConfirmedBriefsListAdapter confirmedBriefsAdapter;

	TextView txtFreelancerStatus;

	/**
	 * Trimmed label of the last button checked; setView compares it case-insensitively with the
	 * status_* strings, so the button labels must read the same as those strings or no tab loads.
	 */
	String status = "";
	/**
	 * Holds the 'flag' argument; each list and update task declares its own flag field, which
	 * hides this one inside the task.
	 */
	String flag = "";
	/**
	 * Current tab: 1 new, 2 accepted, 3 rejected, 4 confirmed. It starts at 1, so the default
	 * opening load needs no setView, and the search watcher and getDeleteBrief both use it to pick
	 * the adapter.
	 */
	int tabNo = 1;
	/**
	 * Set to true by Accept and to false by Reject just before GetUpdateBriefStatus starts, and
	 * read in that task's onPostExecute; a second tap before the first request ends overwrites it.
	 */
	boolean isAccepted = false;
	/**
	 * Filled in onCreateView in the order new, accepted, rejected, confirmed, so index 0 matches
	 * tabNo 1 and index 3 matches tabNo 4.
	 */
	private ArrayList<RadioButton> radioButtonList = new ArrayList<RadioButton>();

	/**
	 * One listener serves the row buttons of every adapter. Each row button carries its row
	 * position as an Integer tag. That position indexes the list the tab's adapter shows, which
	 * a search may have narrowed.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {

		// Dispatches on the id of the tapped view; an id matching none of the branches is ignored.
		@Override
		public void onClick(View v) {

			// Accept and Reject send the same four parameters and differ only in the third value,
			// "2" here and "3" for Reject, and in the isAccepted value they leave behind.
			if (v.getId() == R.id.row_briefs_child_new_txtAccept) {

				// The adapter must have set an Integer tag on the button; unboxing a missing tag
				// throws.
				int position = (Integer) v.getTag();
				GeneralClass.printLog("position : " + position);

				String brief_id = ((NewBriefsData) newBriefsAdapter.getGroup(position))
						.getBrief_id();
				String subject = ((NewBriefsData) newBriefsAdapter.getGroup(position))
						.getSubject();

				GeneralClass.printLog("Subject : " + subject);

				// The list is shared with every other request, so it is cleared first.
				// GetUpdateBriefStatus copies it when it is made, so it must be complete before
				// then.
				GeneralClass.perameters.clear();
				// Entries go in a fixed order: login id, brief id, status value, team id. The ids
				// come from GeneralClass.getString with the current activity.
				GeneralClass.perameters.add(new BasicNameValuePair(
						GeneralClass.update_brief_status_list_param1,
						GeneralClass.getString(getActivity(),
								GeneralClass.login_id)));
				GeneralClass.perameters
						.add(new BasicNameValuePair(
								GeneralClass.update_brief_status_list_param2,
								brief_id));
				GeneralClass.perameters.add(new BasicNameValuePair(
						GeneralClass.update_brief_status_list_param3, "2"));
				GeneralClass.perameters.add(new BasicNameValuePair(
						GeneralClass.update_brief_status_list_param4,
						GeneralClass.getString(getActivity(),
								GeneralClass.login_team_id)));
				GeneralClass.printUrlParameters();
				// Set before the task starts, so that onPostExecute reads the value that belongs
				// to this tap.
				isAccepted = true;
				// Offline, nothing is sent and only a toast appears; the shared list keeps the
				// parameters just built until the next handler clears it.
				if (GeneralClass.isHaveInternet) {
					new GetUpdateBriefStatus().execute();
				} else {
					GeneralClass.showToast(getResources().getString(
							R.string.no_internet), getActivity());
				}

			} else if (v.getId() == R.id.row_briefs_child_new_txtReject) {

				// Same lookup as Accept: the tag gives the row in the new-briefs adapter's
				// current, possibly filtered, list.
				int position = (Integer) v.getTag();
				String brief_id = ((NewBriefsData) newBriefsAdapter.getGroup(position))
						.getBrief_id();

				GeneralClass.perameters.clear();
				GeneralClass.perameters.add(new BasicNameValuePair(
						GeneralClass.update_brief_status_list_param1,
						GeneralClass.getString(getActivity(),
								GeneralClass.login_id)));
				GeneralClass.perameters
						.add(new BasicNameValuePair(
								GeneralClass.update_brief_status_list_param2,
								brief_id));
				GeneralClass.perameters.add(new BasicNameValuePair(
						GeneralClass.update_brief_status_list_param3, "3"));
				GeneralClass.perameters.add(new BasicNameValuePair(
						GeneralClass.update_brief_status_list_param4,
						GeneralClass.getString(getActivity(),
								GeneralClass.login_team_id)));
				GeneralClass.printUrlParameters();
				isAccepted = false;
				if (GeneralClass.isHaveInternet) {
					new GetUpdateBriefStatus().execute();
				} else {
					GeneralClass.showToast(getResources().getString(
							R.string.no_internet), getActivity());
				}

			} else if (v.getId() == R.id.row_briefs_child_confirmed_txtSave) {

				// Rows of the confirmed tab index confirmedBriefsAdapter, so this branch relies on
				// tabNo being 4 whenever such a row is on screen.
				int position = (Integer) v.getTag();
				String brief_id = ((ConfirmedBriefsData) confirmedBriefsAdapter.getGroup(
						position)).getBrief_id();

				GeneralClass.perameters.clear();
				GeneralClass.perameters
						.add(new BasicNameValuePair(
								GeneralClass.update_confirm_brief_status_list_param1,
								GeneralClass.getString(getActivity(),
										GeneralClass.login_id)));
				GeneralClass.perameters
						.add(new BasicNameValuePair(
								GeneralClass.update_confirm_brief_status_list_param1,
								GeneralClass.getString(getActivity(),
										GeneralClass.login_id)));

				GeneralClass.perameters
						.add(new BasicNameValuePair(
								GeneralClass.update_confirm_brief_status_list_param2,
								brief_id));
				GeneralClass.perameters
						.add(new BasicNameValuePair(
								GeneralClass.update_confirm_brief_status_list_param3,
								"3"));
				GeneralClass.perameters.add(new BasicNameValuePair(
						GeneralClass.update_confirm_brief_status_list_param4,
						GeneralClass.getString(getActivity(),
								GeneralClass.login_team_id)));
				GeneralClass.printUrlParameters();
				if (GeneralClass.isHaveInternet) {
					new GetUpdateConfirmBriefStatus().execute();
				} else {
					GeneralClass.showToast(getResources().getString(
							R.string.no_internet), getActivity());
				}

			} else if (v.getId() == R.id.row_briefs_child_confirmed_txtDisAgree) {

				int position = (Integer) v.getTag();
				String brief_id = ((ConfirmedBriefsData) confirmedBriefsAdapter.getGroup(
						position)).getBrief_id();
				GeneralClass.perameters.clear();
				GeneralClass.perameters
						.add(new BasicNameValuePair(
								GeneralClass.update_confirm_brief_status_on_completion_list_param1,
								GeneralClass.getString(getActivity(),
										GeneralClass.login_id)));
				GeneralClass.perameters
						.add(new BasicNameValuePair(
								GeneralClass.update_confirm_brief_status_on_completion_list_param2,
								brief_id));
				GeneralClass.perameters
						.add(new BasicNameValuePair(
								GeneralClass.update_confirm_brief_status_on_completion_list_param3,
								"2"));

				GeneralClass.perameters
						.add(new BasicNameValuePair(
								GeneralClass.update_confirm_brief_status_on_completion_list_param4,
								GeneralClass.getString(getActivity(),
										GeneralClass.login_team_id)));

				GeneralClass.printUrlParameters();
				if (GeneralClass.isHaveInternet) {
					new GetUpdateConfirmBriefCompletionStatus().execute();
				} else {
					GeneralClass.showToast(getResources().getString(
							R.string.no_internet), getActivity());
				}

			} else if (v.getId() == R.id.row_briefs_child_confirmed_txtAgree) {

				// Agree reads the brief id and subject from the same row; the subject is only
				// logged.
				int position = (Integer) v.getTag();
				GeneralClass.printLog("Confirm brief position : " + position);
				String brief_id = ((ConfirmedBriefsData) confirmedBriefsAdapter.getGroup(
						position)).getBrief_id();
				GeneralClass.printLog("Confirm brief id : " + brief_id);
				String subject = ((ConfirmedBriefsData) confirmedBriefsAdapter.getGroup(
						position)).getSubject();
				GeneralClass.printLog("Confirm subject : " + subject);

				GeneralClass.perameters.clear();
				GeneralClass.perameters
						.add(new BasicNameValuePair(
								GeneralClass.update_confirm_brief_status_on_completion_list_param1,
								GeneralClass.getString(getActivity(),
										GeneralClass.login_id)));
				GeneralClass.perameters
						.add(new BasicNameValuePair(
								GeneralClass.update_confirm_brief_status_on_completion_list_param2,
								brief_id));
				GeneralClass.perameters
						.add(new BasicNameValuePair(
								GeneralClass.update_confirm_brief_status_on_completion_list_param3,
								"1"));

				GeneralClass.perameters
						.add(new BasicNameValuePair(
								GeneralClass.update_confirm_brief_status_on_completion_list_param4,
								GeneralClass.getString(getActivity(),
										GeneralClass.login_team_id)));

				GeneralClass.printUrlParameters();
				if (GeneralClass.isHaveInternet) {
					new GetUpdateConfirmBriefCompletionStatus().execute();
				} else {
					GeneralClass.showToast(getResources().getString(
							R.string.no_internet), getActivity());
				}

			} else if (v.getId() == R.id.row_briefs_child_confirmed_llProjectStatus) {
				Spinner sp = (Spinner) v
						.findViewById(R.id.row_briefs_child_confirmed_spinner);
				sp.performClick();
				GeneralClass.isSpinnerClicked = true;
				confirmedBriefsAdapter.notifyDataSetChanged();
			} else if (v.getId() == R.id.row_briefs_parent_ivDelete) {
				showConfirmationDialog(v);
			}

		}
	};

	/**
	 * Given only to the confirmed adapter; both callbacks are empty, so picking an item in a row
	 * spinner changes nothing in this fragment.
	 */
	AdapterView.OnItemSelectedListener onItemSelect = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Public and without parameters, as Android requires to recreate a fragment; the opening tab
	 * arrives through the argument Bundle instead.
	 */
	public BriefsFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated without attaching it to container; the fragment manager adds it.
		View view = inflater.inflate(R.layout.fragment_briefs, container, false);
		actionBar = getActivity().getActionBar();
		// Must run before the buttons are added to radioButtonList below, or the list would hold
		// nulls.
		initComponent(view);
		// A freshly built view has no spinner open, so the shared GeneralClass flag is cleared.
		GeneralClass.isSpinnerClicked = false;

		// A recreated view brings new buttons, which replace those of the last one.
		radioButtonList.clear();
		radioButtonList.add(rbNew);
		radioButtonList.add(rbAccepted);
		radioButtonList.add(rbRejected);
		radioButtonList.add(rbConfirmed);

		// Every button gets the same listener: on becoming checked it unchecks the rest, stores
		// its label in status, swaps the list for the loading layout and loads the tab. Unchecking
		// also calls the listener, with isChecked false, which does nothing.
		for (final RadioButton obj : radioButtonList) {
			obj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						processToggleButtonClick(buttonView);

						status = buttonView.getText().toString().trim();

						llPbBriefs.setVisibility(View.VISIBLE);
						lv.setVisibility(View.GONE);
						// setView calls getString and getResources, which need the fragment to be
						// attached to an activity.
						if (getActivity() != null)
							setView(status);
					}
				}
			});
		}

		// The argument Bundle must exist and hold a 'flag' string, since both are used with no
		// null check. Example: "2" opens the new tab, "3" or "4" opens the confirmed tab, and any
		// other value, say "1", loads new briefs without checking a button, relying on tabNo
		// starting at 1.
		flag = getArguments().getString("flag");
		Log.e("BRIEF", "FLAG VALUE: " + flag);
		if (getActivity() != null) {
			if (flag.equalsIgnoreCase("2")) {
				rbNew.setChecked(true);
				setView(getString(R.string.status_new));
			} else if (flag.equalsIgnoreCase("3")) {
				rbConfirmed.setChecked(true);
				setView(getString(R.string.status_confirmed));
			} else if (flag.equalsIgnoreCase("4")) {
				rbConfirmed.setChecked(true);
				setView(getString(R.string.status_confirmed));
			} else {
				// On this default path the loading layout is not shown first, so the list keeps
				// the visibility the layout file gives it until the task ends.
				if (GeneralClass.isHaveInternet) {
					new GetNewBriefsList().execute();
				} else {
					GeneralClass.showToast(getResources().getString(
							R.string.no_internet), getActivity());
				}
			}
		}

		// Only onTextChanged does work; the other two callbacks are required by TextWatcher.
		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// At most one of the four ifs runs, as tabNo holds one value. A tab whose adapter
				// is still null is skipped, and the text is not applied when that adapter arrives
				// later, because each load builds an unfiltered adapter.
				if (tabNo == 1) {
					if (newBriefsAdapter != null) {
						newBriefsAdapter.getFilter().filter(s);
					}
				}
				if (tabNo == 2) {
					if (acceptedBriefsAdapter != null) {
						acceptedBriefsAdapter.getFilter().filter(s);
					}
				}
				if (tabNo == 3) {
					if (rejectedBriefsAdapter != null) {
						rejectedBriefsAdapter.getFilter().filter(s);
					}
				}
				if (tabNo == 4) {
					if (confirmedBriefsAdapter != null) {
						confirmedBriefsAdapter.getFilter().filter(s);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		return view;
	}

	private void initComponent(View view) {
		// Every lookup reads the inflated fragment view; the ids must exist in fragment_briefs for
		// the casts and later calls to work.
		rbNew = (RadioButton) view.findViewById(R.id.fragment_briefs_rbNew);
		rbAccepted = (RadioButton) view
				.findViewById(R.id.fragment_briefs_rbAccepted);
		rbRejected = (RadioButton) view
				.findViewById(R.id.fragment_briefs_rbRejected);
		rbConfirmed = (RadioButton) view
				.findViewById(R.id.fragment_briefs_rbConfirmed);

		llPbBriefs = (LinearLayout) view.findViewById(R.id.llpb);

		lv = (ExpandableListView) view.findViewById(R.id.briefs_elv);
		edtSearch = (EditText) view.findViewById(R.id.fragment_briefs_edtSearch);
		txtFreelancerStatus = (TextView) view
				.findViewById(R.id.row_briefs_child_confirmed_txtFreelancerStatus);
	}

	/**
	 * Keeps the four buttons exclusive by unchecking every button except the one just checked;
	 * those calls reach the tab listener with isChecked false and start no load.
	 */
	private void processToggleButtonClick(CompoundButton buttonView) {
		for (RadioButton obj : radioButtonList) {
			if (obj != buttonView) {
				obj.setChecked(false);
			}
		}
	}

	/**
	 * Compares statusTxt case-insensitively with the four status strings, sets tabNo, clears the
	 * search box and starts that tab's list task. tabNo is set before the text is cleared, so any
	 * filtering the clearing triggers goes to the new tab's adapter. A string matching none of
	 * them changes nothing.
	 */
	private void setView(String statusTxt) {
		if (statusTxt
				.equalsIgnoreCase(getString(R.string.status_new))) {

			tabNo = 1;
			edtSearch.setText(null);
			// Offline, only a toast appears; after a tab switch the loading layout stays up, since
			// only a list task hides it.
			if (GeneralClass.isHaveInternet) {
				new GetNewBriefsList().execute();
			} else {
				GeneralClass.showToast(getResources().getString(
						R.string.no_internet), getActivity());
			}
		} else if (statusTxt
				.equalsIgnoreCase(getString(R.string.status_accepted))) {

			tabNo = 2;
			edtSearch.setText(null);
			if (GeneralClass.isHaveInternet) {
				new GetAcceptedBriefsList().execute();
			} else {
				GeneralClass.showToast(getResources().getString(
						R.string.no_internet), getActivity());
			}
		} else if (statusTxt
				.equalsIgnoreCase(getString(R.string.status_rejected))) {

			tabNo = 3;
			edtSearch.setText(null);
			if (GeneralClass.isHaveInternet) {
				new GetRejectedBriefsList().execute();
			} else {
				GeneralClass.showToast(getResources().getString(
						R.string.no_internet), getActivity());
			}
		} else if (statusTxt
				.equalsIgnoreCase(getString(R.string.status_confirmed))) {

			tabNo = 4;
			edtSearch.setText(null);
			if (GeneralClass.isHaveInternet) {
				new GetConfirmedBriefsList().execute();
			} else {
				GeneralClass.showToast(getResources().getString(
						R.string.no_internet), getActivity());
			}
		}
	}

	/**
	 * Get New Briefs List
	 * 
	 */
	private class GetNewBriefsList extends AsyncTask<Void, Void, String> {

		/**
		 * Raw FLAG text from the response, which doInBackground returns; onPostExecute therefore
		 * sees "true", some other server value, or "extra" when FLAG is missing or any step
		 * throws.
		 */
		String flag = "";
		String message = "";

		@Override
		protected String doInBackground(Void... params) {

			// A single try covers the request and all parsing, so any exception that is not caught
			// per field below ends the load as "extra".
			try {

				// This request's parameters go in a list of its own, since the UI thread may be
				// filling the shared one meanwhile.
				List<NameValuePair> perameters = new ArrayList<NameValuePair>();

				// Two entries: login id, then team id, both read through GeneralClass.getString
				// with the current activity.
				perameters
						.add(new BasicNameValuePair(
								GeneralClass.new_brief_list_param1,
								GeneralClass.getString(getActivity(),
										GeneralClass.login_id)));

				perameters
						.add(new BasicNameValuePair(
								GeneralClass.new_brief_list_param2,
								GeneralClass.getString(getActivity(),
										GeneralClass.login_team_id)));

				GeneralClass.printUrlParameters();
				// makeHttpRequest posts the local list and returns the parsed JSON; if it returned
				// null, the toString call below would throw and the catch would turn that into
				// "extra".
				JSONObject jsObject = GeneralClass.makeHttpRequest(
						GeneralClass.baseUrl + "user/new_briefs_list", "POST",
						perameters);

				String responsebody = jsObject.toString();
				Log.e("--> reponse ", "" + responsebody);

				// A response without FLAG is treated like an exception: "extra", which shows
				// "Service Problem".
				if (jsObject.has("FLAG")) {

					flag = jsObject.getString("FLAG");

					// Read with getString, so a response that has FLAG but lacks MESSAGE throws
					// and ends as "extra".
					message = jsObject.getString("MESSAGE");

					// Rows are parsed only for the exact text "true"; a "false" FLAG skips to the
					// return below with flag unchanged.
					if (flag.equals("true")) {

						// The old rows are replaced only for a successful response carrying
						// brief_list, and by a new list, so the adapter on screen keeps its own
						// until onPostExecute hands it on. On any other outcome they stay.
						if (jsObject.has("brief_list")) {

							GeneralClass.newBriefsDataList = new ArrayList<NewBriefsData>();
							// getJSONArray throws when brief_list is not an array, which the outer
							// catch turns into "extra" after the static list has already been
							// replaced by an empty one.
							JSONArray jsArray = jsObject
									.getJSONArray("brief_list");
							// One NewBriefsData per array element, in server order; the adapter
							// later shows them in that order.
							for (int i = 0; i < jsArray.length(); i++) {
								NewBriefsData data = new NewBriefsData();
								JSONObject jsDataObject = jsArray
										.getJSONObject(i);

								// Every field uses the same pattern: an absent key leaves the
								// setter uncalled, so the model keeps its own default, while a
								// read that throws sets an empty string and logs the trace. A bad
								// field therefore never drops the row or stops the loop.
								try {
									if (jsDataObject.has("id"))
										data.setId(jsDataObject
												.getString("id"));
								} catch (Exception e) {
									data.setId("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("subject"))
										data.setSubject(jsDataObject
												.getString("subject"));
								} catch (Exception e) {
									data.setSubject("");
									e.printStackTrace();
								}
								try {
									if (jsDataObject.has("start_date"))
										data.setStart_date(jsDataObject
												.getString("start_date"));
								} catch (Exception e) {
									data.setStart_date("");
									e.printStackTrace();
								}
								try {
									if (jsDataObject.has("end_date"))
										data.setEnd_date(jsDataObject
												.getString("end_date"));
								} catch (Exception e) {
									data.setEnd_date("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("cost"))
										data.setCost(jsDataObject
												.getString("cost"));
								} catch (Exception e) {
									data.setCost("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("description"))
										data.setDescription(jsDataObject
												.getString("description"));

								} catch (Exception e) {
									data.setDescription("");
									e.printStackTrace();
								}
								try {
									if (jsDataObject.has("brief_id"))
										data.setBrief_id(jsDataObject
												.getString("brief_id"));
								} catch (Exception e) {
									data.setBrief_id("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("brief_freelancer_status"))
										data.setBrief_freelancer_status(jsDataObject
												.getString("brief_freelancer_status"));
								} catch (Exception e) {
									data.setBrief_freelancer_status("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("brief_agency_status"))
										data.setBrief_agency_status(jsDataObject
												.getString("brief_agency_status"));
								} catch (Exception e) {
									data.setBrief_agency_status("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("brief_status_datetime"))
										data.setBrief_status_datetime(jsDataObject
												.getString("brief_status_datetime"));
								} catch (Exception e) {
									data.setBrief_status_datetime("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("project_freelancer_status"))
										data.setProject_freelancer_status(jsDataObject
												.getString("project_freelancer_status"));
								} catch (Exception e) {
									data.setProject_freelancer_status("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("project_agency_status"))
										data.setProject_agency_status(jsDataObject
												.getString("project_agency_status"));
								} catch (Exception e) {
									data.setProject_agency_status("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("flag_status"))
										data.setFlag_status(jsDataObject
												.getString("flag_status"));
								} catch (Exception e) {
									data.setFlag_status("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("flag_status_freelancer"))
										data.setFlag_status_freelancer(jsDataObject
												.getString("flag_status_freelancer"));
								} catch (Exception e) {
									data.setFlag_status_freelancer("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("project_status_datetime"))
										data.setProject_status_datetime(jsDataObject
												.getString("project_status_datetime"));
								} catch (Exception e) {
									data.setProject_status_datetime("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("freelancer_id"))
										data.setFreelancer_id(jsDataObject
												.getString("freelancer_id"));
								} catch (Exception e) {
									data.setFreelancer_id("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("freelancer_category"))
										data.setFreelancer_category(jsDataObject
												.getString("freelancer_category"));
								} catch (Exception e) {
									data.setFreelancer_category("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("freelancer_sub_category"))
										data.setFreelancer_sub_category(jsDataObject
												.getString("freelancer_sub_category"));
								} catch (Exception e) {
									data.setFreelancer_sub_category("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("freelancer_name"))
										data.setFreelancer_name(jsDataObject
												.getString("freelancer_name"));
								} catch (Exception e) {
									data.setFreelancer_name("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("team_name"))
										data.setTeam_name(jsDataObject
												.getString("team_name"));
								} catch (Exception e) {
									data.setTeam_name("");
									e.printStackTrace();
								}

								// If adding fails, the load reports "extra", and the rows added
								// before it stay in the static list.
								try {
									GeneralClass.newBriefsDataList.add(data);
								} catch (Exception e) {
									e.printStackTrace();
									return "extra";
								}
							}
						}

					}
				} else
					return "extra";

			} catch (Exception e) {
				e.printStackTrace();
				return "extra";
			}
			// Reached for every FLAG value; only "true" also filled a new list.
			return flag;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Only a tab switch shows the loading layout, so this swap back happens after a tab
			// switch and not after reloads started by update or delete tasks.
			if (llPbBriefs.getVisibility() == View.VISIBLE) {
				llPbBriefs.setVisibility(View.GONE);
				lv.setVisibility(View.VISIBLE);
			}

			// parseBoolean is true only for "true", ignoring case, so "extra" and "false" both
			// fall to the else branch. Unlike the other three tabs there is no size check here: an
			// empty result still gets an adapter and the list stays visible.
			if (Boolean.parseBoolean(result)) {
				if (getActivity() != null) {
					// Skipped when the fragment lost its activity while the request ran; the
					// parsed rows then stay in the static list but are not shown. The new adapter
					// replaces the old one, so filtering and row taps use it from now on.
					newBriefsAdapter = new NewBriefsListAdapter(getActivity(),
							onClick, GeneralClass.newBriefsDataList);
					lv.setAdapter(newBriefsAdapter);
					lv.setTextFilterEnabled(true);
				}

			} else {

				// "extra" gives a fixed toast; any other non-true FLAG hides the list and shows no
				// message.
				if (result.equalsIgnoreCase("extra")) {
					if (getActivity() != null) {
						GeneralClass.showToast("Service Problem",
								getActivity());
					}
				}

				else {
					lv.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Get Rejected Briefs List
	 * 
	 */
	private class GetRejectedBriefsList extends
			AsyncTask<Void, Void, String> {

		String flag = "";
		String message = "";

		/**
		 * Same flow as GetNewBriefsList against user/rejected_briefs_list, with the same
		 * parameters, filling GeneralClass.rejectedBriefsDataList with RejectedBriefsData rows.
		 */
		@Override
		protected String doInBackground(Void... params) {

			try {

				List<NameValuePair> perameters = new ArrayList<NameValuePair>();

				perameters
						.add(new BasicNameValuePair(
								GeneralClass.rejected_brief_list_param1,
								GeneralClass.getString(getActivity(),
										GeneralClass.login_id)));
				perameters
						.add(new BasicNameValuePair(
								GeneralClass.rejected_brief_list_param2,
								GeneralClass.getString(getActivity(),
										GeneralClass.login_team_id)));
				GeneralClass.printUrlParameters();

				JSONObject jsObject = GeneralClass.makeHttpRequest(
						GeneralClass.baseUrl + "user/rejected_briefs_list",
						"POST", perameters);

				String responsebody = jsObject.toString();
				Log.e("--> reponse ", "" + responsebody);

				if (jsObject.has("FLAG")) {

					flag = jsObject.getString("FLAG");

					message = jsObject.getString("MESSAGE");

					if (flag.equals("true")) {

						if (jsObject.has("brief_list")) {

							// Replaced only when FLAG is "true" and brief_list is present; in
							// every other case the rejected rows from an earlier load stay in the
							// static field.
							GeneralClass.rejectedBriefsDataList = new ArrayList<RejectedBriefsData>();
							JSONArray jsArray = jsObject
									.getJSONArray("brief_list");
							for (int i = 0; i < jsArray.length(); i++) {
								RejectedBriefsData data = new RejectedBriefsData();
								JSONObject jsDataObject = jsArray
										.getJSONObject(i);

								// Same field pattern as the new-briefs parser: an absent key
								// leaves the default, and a failed read sets an empty string.
								try {
									if (jsDataObject.has("id"))
										data.setId(jsDataObject
												.getString("id"));
								} catch (Exception e) {
									data.setId("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("subject"))
										data.setSubject(jsDataObject
												.getString("subject"));
								} catch (Exception e) {
									data.setSubject("");
									e.printStackTrace();
								}
								try {
									if (jsDataObject.has("start_date"))
										data.setStart_date(jsDataObject
												.getString("start_date"));
								} catch (Exception e) {
									data.setStart_date("");
									e.printStackTrace();
								}
								try {
									if (jsDataObject.has("end_date"))
										data.setEnd_date(jsDataObject
												.getString("end_date"));
								} catch (Exception e) {
									data.setEnd_date("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("cost"))
										data.setCost(jsDataObject
												.getString("cost"));
								} catch (Exception e) {
									data.setCost("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("description"))
										data.setDescription(jsDataObject
												.getString("description"));

								} catch (Exception e) {
									data.setDescription("");
									e.printStackTrace();
								}
								try {
									if (jsDataObject.has("brief_id"))
										data.setBrief_id(jsDataObject
												.getString("brief_id"));
								} catch (Exception e) {
									data.setBrief_id("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("brief_freelancer_status"))
										data.setBrief_freelancer_status(jsDataObject
												.getString("brief_freelancer_status"));
								} catch (Exception e) {
									data.setBrief_freelancer_status("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("brief_agency_status"))
										data.setBrief_agency_status(jsDataObject
												.getString("brief_agency_status"));
								} catch (Exception e) {
									data.setBrief_agency_status("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("brief_status_datetime"))
										data.setBrief_status_datetime(jsDataObject
												.getString("brief_status_datetime"));
								} catch (Exception e) {
									data.setBrief_status_datetime("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("project_freelancer_status"))
										data.setProject_freelancer_status(jsDataObject
												.getString("project_freelancer_status"));
								} catch (Exception e) {
									data.setProject_freelancer_status("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("project_agency_status"))
										data.setProject_agency_status(jsDataObject
												.getString("project_agency_status"));
								} catch (Exception e) {
									data.setProject_agency_status("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("flag_status"))
										data.setFlag_status(jsDataObject
												.getString("flag_status"));
								} catch (Exception e) {
									data.setFlag_status("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("flag_status_freelancer"))
										data.setFlag_status_freelancer(jsDataObject
												.getString("flag_status_freelancer"));
								} catch (Exception e) {
									data.setFlag_status_freelancer("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("project_status_datetime"))
										data.setProject_status_datetime(jsDataObject
												.getString("project_status_datetime"));
								} catch (Exception e) {
									data.setProject_status_datetime("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("freelancer_id"))
										data.setFreelancer_id(jsDataObject
												.getString("freelancer_id"));
								} catch (Exception e) {
									data.setFreelancer_id("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("freelancer_category"))
										data.setFreelancer_category(jsDataObject
												.getString("freelancer_category"));
								} catch (Exception e) {
									data.setFreelancer_category("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("freelancer_sub_category"))
										data.setFreelancer_sub_category(jsDataObject
												.getString("freelancer_sub_category"));
								} catch (Exception e) {
									data.setFreelancer_sub_category("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("freelancer_name"))
										data.setFreelancer_name(jsDataObject
												.getString("freelancer_name"));
								} catch (Exception e) {
									data.setFreelancer_name("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("team_name"))
										data.setTeam_name(jsDataObject
												.getString("team_name"));
								} catch (Exception e) {
									data.setTeam_name("");
									e.printStackTrace();
								}

								// A failed add ends the load as "extra", keeping the rows added
								// before it.
								try {
									GeneralClass.rejectedBriefsDataList
											.add(data);
								} catch (Exception e) {
									e.printStackTrace();
									return "extra";
								}
							}
						}

					}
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

			// As in GetNewBriefsList, the list is made visible only when a tab switch had put up
			// the loading layout.
			if (llPbBriefs.getVisibility() == View.VISIBLE) {
				llPbBriefs.setVisibility(View.GONE);
				lv.setVisibility(View.VISIBLE);
			}

			if (Boolean.parseBoolean(result)) {
				// A success with zero rows hides the list view and leaves rejectedBriefsAdapter as
				// it was, so the search watcher keeps filtering the earlier adapter, which is no
				// longer on screen.
				if (GeneralClass.rejectedBriefsDataList.size() > 0) {
					rejectedBriefsAdapter = new RejectedBriefsListAdapter(
							getActivity(), onClick,
							GeneralClass.rejectedBriefsDataList);
					lv.setAdapter(rejectedBriefsAdapter);
					lv.setTextFilterEnabled(true);
				} else {
					lv.setVisibility(View.GONE);
				}
			} else {
				// "extra" gives the fixed toast; any other non-true FLAG hides the list without a
				// message.
				if (result.equalsIgnoreCase("extra"))
					GeneralClass.showToast("Service Problem", getActivity());
				else {
					lv.setVisibility(View.GONE);

				}
			}

		}
	}

	/**
	 * Get Accepted Briefs List
	 * 
	 */
	private class GetAcceptedBriefsList extends
			AsyncTask<Void, Void, String> {

		String flag = "";
		String message = "";

		/**
		 * Same flow as GetNewBriefsList against user/accepted_briefs_list, filling
		 * GeneralClass.acceptedBriefsDataList with AcceptedBriefsData rows.
		 */
		@Override
		protected String doInBackground(Void... params) {

			try {

				List<NameValuePair> perameters = new ArrayList<NameValuePair>();

				perameters
						.add(new BasicNameValuePair(
								GeneralClass.accepted_brief_list_param1,
								GeneralClass.getString(getActivity(),
										GeneralClass.login_id)));

				perameters
						.add(new BasicNameValuePair(
								GeneralClass.accepted_brief_list_param2,
								GeneralClass.getString(getActivity(),
										GeneralClass.login_team_id)));
				GeneralClass.printUrlParameters();

				JSONObject jsObject = GeneralClass.makeHttpRequest(
						GeneralClass.baseUrl + "user/accepted_briefs_list",
						"POST", perameters);

				String responsebody = jsObject.toString();
				Log.e("--> reponse ", "" + responsebody);

				if (jsObject.has("FLAG")) {

					flag = jsObject.getString("FLAG");

					message = jsObject.getString("MESSAGE");

					if (flag.equals("true")) {

						if (jsObject.has("brief_list")) {

							// Replaced only for a "true" FLAG with brief_list present; otherwise
							// the accepted rows from an earlier load remain.
							GeneralClass.acceptedBriefsDataList = new ArrayList<AcceptedBriefsData>();
							JSONArray jsArray = jsObject
									.getJSONArray("brief_list");
							for (int i = 0; i < jsArray.length(); i++) {
								AcceptedBriefsData data = new AcceptedBriefsData();
								JSONObject jsDataObject = jsArray
										.getJSONObject(i);

								// Same field pattern: an absent key keeps the model default, and a
								// failed read sets an empty string and logs.
								try {
									if (jsDataObject.has("id"))
										data.setId(jsDataObject
												.getString("id"));
								} catch (Exception e) {
									data.setId("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("subject"))
										data.setSubject(jsDataObject
												.getString("subject"));
								} catch (Exception e) {
									data.setSubject("");
									e.printStackTrace();
								}
								try {
									if (jsDataObject.has("start_date"))
										data.setStart_date(jsDataObject
												.getString("start_date"));
								} catch (Exception e) {
									data.setStart_date("");
									e.printStackTrace();
								}
								try {
									if (jsDataObject.has("end_date"))
										data.setEnd_date(jsDataObject
												.getString("end_date"));
								} catch (Exception e) {
									data.setEnd_date("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("cost"))
										data.setCost(jsDataObject
												.getString("cost"));
								} catch (Exception e) {
									data.setCost("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("description"))
										data.setDescription(jsDataObject
												.getString("description"));

								} catch (Exception e) {
									data.setDescription("");
									e.printStackTrace();
								}
								try {
									if (jsDataObject.has("brief_id"))
										data.setBrief_id(jsDataObject
												.getString("brief_id"));
								} catch (Exception e) {
									data.setBrief_id("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("brief_freelancer_status"))
										data.setBrief_freelancer_status(jsDataObject
												.getString("brief_freelancer_status"));
								} catch (Exception e) {
									data.setBrief_freelancer_status("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("brief_agency_status"))
										data.setBrief_agency_status(jsDataObject
												.getString("brief_agency_status"));
								} catch (Exception e) {
									data.setBrief_agency_status("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("brief_status_datetime"))
										data.setBrief_status_datetime(jsDataObject
												.getString("brief_status_datetime"));
								} catch (Exception e) {
									data.setBrief_status_datetime("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("project_freelancer_status"))
										data.setProject_freelancer_status(jsDataObject
												.getString("project_freelancer_status"));
								} catch (Exception e) {
									data.setProject_freelancer_status("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("project_agency_status"))
										data.setProject_agency_status(jsDataObject
												.getString("project_agency_status"));
								} catch (Exception e) {
									data.setProject_agency_status("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("flag_status"))
										data.setFlag_status(jsDataObject
												.getString("flag_status"));
								} catch (Exception e) {
									data.setFlag_status("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("flag_status_freelancer"))
										data.setFlag_status_freelancer(jsDataObject
												.getString("flag_status_freelancer"));
								} catch (Exception e) {
									data.setFlag_status_freelancer("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("project_status_datetime"))
										data.setProject_status_datetime(jsDataObject
												.getString("project_status_datetime"));
								} catch (Exception e) {
									data.setProject_status_datetime("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("freelancer_id"))
										data.setFreelancer_id(jsDataObject
												.getString("freelancer_id"));
								} catch (Exception e) {
									data.setFreelancer_id("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("freelancer_category"))
										data.setFreelancer_category(jsDataObject
												.getString("freelancer_category"));
								} catch (Exception e) {
									data.setFreelancer_category("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("freelancer_sub_category"))
										data.setFreelancer_sub_category(jsDataObject
												.getString("freelancer_sub_category"));
								} catch (Exception e) {
									data.setFreelancer_sub_category("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("freelancer_name"))
										data.setFreelancer_name(jsDataObject
												.getString("freelancer_name"));
								} catch (Exception e) {
									data.setFreelancer_name("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("team_name"))
										data.setTeam_name(jsDataObject
												.getString("team_name"));
								} catch (Exception e) {
									data.setTeam_name("");
									e.printStackTrace();
								}

								// A failed add ends the load as "extra", keeping the rows added so
								// far.
								try {
									GeneralClass.acceptedBriefsDataList
											.add(data);
								} catch (Exception e) {
									e.printStackTrace();
									return "extra";
								}
							}
						}

					}
				}

				else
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

			if (llPbBriefs.getVisibility() == View.VISIBLE) {
				llPbBriefs.setVisibility(View.GONE);
				lv.setVisibility(View.VISIBLE);
			}

			// A success with rows sets a new accepted adapter; a success with none hides the list
			// and keeps the earlier adapter object.
			if (Boolean.parseBoolean(result)) {
				if (GeneralClass.acceptedBriefsDataList.size() > 0) {
					acceptedBriefsAdapter = new AcceptedBriefsListAdapter(
							getActivity(), onClick,
							GeneralClass.acceptedBriefsDataList);
					lv.setAdapter(acceptedBriefsAdapter);
					lv.setTextFilterEnabled(true);
				} else {
					lv.setVisibility(View.GONE);
				}
			} else {

				// "extra" gives the fixed toast; any other non-true FLAG hides the list silently.
				if (result.equalsIgnoreCase("extra"))
					GeneralClass.showToast("Service Problem", getActivity());
				else {
					lv.setVisibility(View.GONE);

				}
			}
		}
	}

	/**
	 * Get Confirmed Briefs List
	 * 
	 */
	private class GetConfirmedBriefsList extends
			AsyncTask<Void, Void, String> {

		String flag = "";
		String message = "";

		/**
		 * Same flow as GetNewBriefsList against user/confirmed_briefs_list, but each
		 * ConfirmedBriefsData row reads more keys than the other tabs.
		 */
		@Override
		protected String doInBackground(Void... params) {

			try {

				List<NameValuePair> perameters = new ArrayList<NameValuePair>();

				perameters
						.add(new BasicNameValuePair(
								GeneralClass.confirmed_brief_list_param1,
								GeneralClass.getString(getActivity(),
										GeneralClass.login_id)));

				perameters
						.add(new BasicNameValuePair(
								GeneralClass.confirmed_brief_list_param2,
								GeneralClass.getString(getActivity(),
										GeneralClass.login_team_id)));
				GeneralClass.printUrlParameters();

				JSONObject jsObject = GeneralClass.makeHttpRequest(
						GeneralClass.baseUrl + "user/confirmed_briefs_list",
						"POST", perameters);

				String responsebody = jsObject.toString();
				Log.e("--> reponse ", "" + responsebody);

				if (jsObject.has("FLAG")) {

					flag = jsObject.getString("FLAG");

					message = jsObject.getString("MESSAGE");

					if (flag.equals("true")) {

						if (jsObject.has("brief_list")) {

							// Replaced only for a "true" FLAG with brief_list present; otherwise
							// the confirmed rows from an earlier load remain.
							GeneralClass.confirmedBriefsDataList = new ArrayList<ConfirmedBriefsData>();
							JSONArray jsArray = jsObject
									.getJSONArray("brief_list");
							for (int i = 0; i < jsArray.length(); i++) {
								ConfirmedBriefsData data = new ConfirmedBriefsData();
								JSONObject jsDataObject = jsArray
										.getJSONObject(i);

								// Same field pattern as the other parsers: an absent key keeps the
								// model default, and a failed read sets an empty string.
								try {
									if (jsDataObject.has("id"))
										data.setId(jsDataObject
												.getString("id"));
								} catch (Exception e) {
									data.setId("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("subject"))
										data.setSubject(jsDataObject
												.getString("subject"));
								} catch (Exception e) {
									data.setSubject("");
									e.printStackTrace();
								}
								try {
									if (jsDataObject.has("start_date"))
										data.setStart_date(jsDataObject
												.getString("start_date"));
								} catch (Exception e) {
									data.setStart_date("");
									e.printStackTrace();
								}
								try {
									if (jsDataObject.has("end_date"))
										data.setEnd_date(jsDataObject
												.getString("end_date"));
								} catch (Exception e) {
									data.setEnd_date("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("cost"))
										data.setCost(jsDataObject
												.getString("cost"));
								} catch (Exception e) {
									data.setCost("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("description"))
										data.setDescription(jsDataObject
												.getString("description"));

								} catch (Exception e) {
									data.setDescription("");
									e.printStackTrace();
								}
								try {
									if (jsDataObject.has("brief_id"))
										data.setBrief_id(jsDataObject
												.getString("brief_id"));
								} catch (Exception e) {
									data.setBrief_id("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("brief_freelancer_status"))
										data.setBrief_freelancer_status(jsDataObject
												.getString("brief_freelancer_status"));
								} catch (Exception e) {
									data.setBrief_freelancer_status("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("brief_agency_status"))
										data.setBrief_agency_status(jsDataObject
												.getString("brief_agency_status"));
								} catch (Exception e) {
									data.setBrief_agency_status("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("brief_status_datetime"))
										data.setBrief_status_datetime(jsDataObject
												.getString("brief_status_datetime"));
								} catch (Exception e) {
									data.setBrief_status_datetime("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("project_freelancer_status"))
										data.setProject_freelancer_status(jsDataObject
												.getString("project_freelancer_status"));
								} catch (Exception e) {
									data.setProject_freelancer_status("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("project_agency_status"))
										data.setProject_agency_status(jsDataObject
												.getString("project_agency_status"));
								} catch (Exception e) {
									data.setProject_agency_status("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("flag_status"))
										data.setFlag_status(jsDataObject
												.getString("flag_status"));
								} catch (Exception e) {
									data.setFlag_status("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("flag_status_freelancer"))
										data.setFlag_status_freelancer(jsDataObject
												.getString("flag_status_freelancer"));
								} catch (Exception e) {
									data.setFlag_status_freelancer("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("project_status_datetime"))
										data.setProject_status_datetime(jsDataObject
												.getString("project_status_datetime"));
								} catch (Exception e) {
									data.setProject_status_datetime("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("freelancer_id"))
										data.setFreelancer_id(jsDataObject
												.getString("freelancer_id"));
								} catch (Exception e) {
									data.setFreelancer_id("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("freelancer_category"))
										data.setFreelancer_category(jsDataObject
												.getString("freelancer_category"));
								} catch (Exception e) {
									data.setFreelancer_category("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("freelancer_sub_category"))
										data.setFreelancer_sub_category(jsDataObject
												.getString("freelancer_sub_category"));
								} catch (Exception e) {
									data.setFreelancer_sub_category("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("freelancer_name"))
										data.setFreelancer_name(jsDataObject
												.getString("freelancer_name"));
								} catch (Exception e) {
									data.setFreelancer_name("");
									e.printStackTrace();
								}

								// From here on, the keys are ones only confirmed rows read:
								// client_name, then extend_date_from, extend_date_to, extend_cost
								// and brief_total_days, all with the same pattern.
								try {
									if (jsDataObject.has("client_name"))
										data.setClient_name(jsDataObject
												.getString("client_name"));
								} catch (Exception e) {
									data.setClient_name("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("team_name"))
										data.setTeam_name(jsDataObject
												.getString("team_name"));
								} catch (Exception e) {
									data.setTeam_name("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("extend_date_from"))
										data.setExtend_date_from(jsDataObject
												.getString("extend_date_from"));
								} catch (Exception e) {
									data.setExtend_date_from("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("extend_date_to"))
										data.setExtend_date_to(jsDataObject
												.getString("extend_date_to"));
								} catch (Exception e) {
									data.setExtend_date_to("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject.has("extend_cost"))
										data.setExtend_cost(jsDataObject
												.getString("extend_cost"));
								} catch (Exception e) {
									data.setExtend_cost("");
									e.printStackTrace();
								}

								try {
									if (jsDataObject
											.has("brief_total_days"))
										data.setBrief_total_days(jsDataObject
												.getString("brief_total_days"));
								} catch (Exception e) {
									data.setBrief_total_days("");
									e.printStackTrace();
								}

								// A failed add ends the load as "extra", keeping the rows added so
								// far.
								try {
									GeneralClass.confirmedBriefsDataList
											.add(data);
								} catch (Exception e) {
									e.printStackTrace();
									return "extra";
								}
							}
						}

					}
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

			if (llPbBriefs.getVisibility() == View.VISIBLE) {
				llPbBriefs.setVisibility(View.GONE);
				lv.setVisibility(View.VISIBLE);
			}

			// GetUpdateConfirmBriefStatus and GetUpdateConfirmBriefCompletionStatus both end by
			// running this task, so a successful update redraws the confirmed tab through this
			// branch.
			if (Boolean.parseBoolean(result)) {
				if (GeneralClass.confirmedBriefsDataList.size() > 0) {

					// The confirmed adapter is the only one that also gets onItemSelect, for the
					// spinner in each row.
					confirmedBriefsAdapter = new ConfirmedBriefsListAdapter(
							getActivity(), onClick,
							GeneralClass.confirmedBriefsDataList, onItemSelect);
					lv.setAdapter(confirmedBriefsAdapter);
					lv.setTextFilterEnabled(true);
				} else {
					lv.setVisibility(View.GONE);
				}
			} else {
				// "extra" gives the fixed toast; any other non-true FLAG hides the list silently.
				if (result.equalsIgnoreCase("extra"))
					GeneralClass.showToast("Service Problem", getActivity());
				else {
					lv.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Called by GetUpdateBriefStatus after a successful accept. Builds a title-less dialog from
	 * the accept_dialog layout, whose OK button only dismisses it.
	 */
	public void showMessageDialog(Context context) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.accept_dialog);
		Button btnOk = (Button) dialog.findViewById(R.id.accept_dialog_btnOk);

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Show Dialog to confirm deleting a brief
	 * 
	 * @param view
	 */
	protected void showConfirmationDialog(final View view) {
		// Asks before deleting; YES passes the tapped icon to getDeleteBrief, and NO only closes
		// the dialog, so nothing is sent.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setInverseBackgroundForced(true);

		builder.setTitle(getString(R.string.app_name));
		builder.setMessage("Are you sure you want to delete brief?");

		builder.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Runs before the dialog closes; getDeleteBrief only builds parameters and
						// starts a task, so it returns at once.
						getDeleteBrief(view);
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
	 * Get Delete Brief
	 * 
	 * @param v
	 */
	protected void getDeleteBrief(View v) {
		// The delete icon's Integer tag is the row position in the current tab's adapter, possibly
		// narrowed by a search.
		int position = (Integer) v.getTag();
		GeneralClass.printLog("position : " + position);

		// Stays null when tabNo is outside 1 to 4, and would then be sent as the brief id.
		String brief_id = null;

		// Example: on the accepted tab, tabNo 2, a tap on row 0 reads
		// acceptedBriefsAdapter.getGroup(0); after a search that left one match, row 0 is that
		// match and not the first brief loaded.
		if (tabNo == 1) {
			brief_id = ((NewBriefsData) newBriefsAdapter.getGroup(position))
					.getBrief_id();
			GeneralClass.printLog("new Brief id : " + brief_id);
		}
		if (tabNo == 2) {
			brief_id = ((AcceptedBriefsData) acceptedBriefsAdapter.getGroup(position))
					.getBrief_id();
			GeneralClass.printLog("accepted Brief id : " + brief_id);

			// The subject is read only for the log.
			String subject = ((AcceptedBriefsData) acceptedBriefsAdapter.getGroup(position))
					.getSubject();
			GeneralClass.printLog("accepted Brief subject : " + subject);
		}
		if (tabNo == 3) {
			brief_id = ((RejectedBriefsData) rejectedBriefsAdapter.getGroup(position))
					.getBrief_id();
			GeneralClass.printLog("rejected Brief id : " + brief_id);

		}
		if (tabNo == 4) {
			brief_id = ((ConfirmedBriefsData) confirmedBriefsAdapter.getGroup(position))
					.getBrief_id();
			GeneralClass.printLog("confirmed Brief id : " + brief_id);
		}

		// Delete puts the brief id first, then login id and team id, unlike the status updates,
		// which start with the login id.
		GeneralClass.perameters.clear();
		GeneralClass.perameters.add(new BasicNameValuePair(
				GeneralClass.delete_brief_param1, brief_id));
		GeneralClass.perameters.add(new BasicNameValuePair(
				GeneralClass.delete_brief_param2, GeneralClass.getString(
						getActivity(), GeneralClass.login_id)));

		GeneralClass.perameters.add(new BasicNameValuePair(
				GeneralClass.delete_brief_param3, GeneralClass.getString(
						getActivity(), GeneralClass.login_team_id)));
		GeneralClass.printUrlParameters();
		// Offline, nothing is sent and the list is left unchanged.
		if (GeneralClass.isHaveInternet) {
			// GetDeleteBrief builds no parameters itself; it sends a copy of what was just put in
			// the shared list.
			new GetDeleteBrief().execute();
		} else {
			GeneralClass.showToast(getResources()
					.getString(R.string.no_internet), getActivity());
		}
	}

	/**
	 * Perform background operation for Delete Brief
	 * 
	 */
	private class GetDeleteBrief extends AsyncTask<Void, Void, String> {
		/** A copy of the shared parameters, taken on the UI thread when the task is made. */
		List<NameValuePair> perameters = new ArrayList<NameValuePair>(GeneralClass.perameters);

		/**
		 * Created in onPreExecute and closed in onPostExecute, which closes it whatever the
		 * result.
		 */
		private MyProgressDialog pDialog;
		String flag = "";
		String message = "";

		/**
		 * Runs on the UI thread before the request; the dialog cannot be cancelled, so the user
		 * waits for the response.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new MyProgressDialog(getActivity());
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {

			try {

				// Posts the copy taken when the task was built, so later changes to the shared
				// list do not reach this request.
				JSONObject jsObject = GeneralClass.makeHttpRequest(
						GeneralClass.baseUrl + "user/delete_freelancer_brief",
						"POST", perameters);

				String responsebody = jsObject.toString();
				Log.e("--> reponse : ", "" + responsebody);

				// Only FLAG and MESSAGE are read; a response without FLAG, or with FLAG but no
				// MESSAGE, ends as "extra".
				if (jsObject.has("FLAG")) {

					flag = jsObject.getString("FLAG");

					message = jsObject.getString("MESSAGE");
				} else {
					return "extra";
				}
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
			// On success the current tab is reloaded; these reloads do not show the loading
			// layout, so the list stays visible until the new adapter replaces the old one.
			if (Boolean.parseBoolean(result)) {
				if (tabNo == 1) {
					new GetNewBriefsList().execute();
					GeneralClass.printLog("new deleted");
				}
				if (tabNo == 2) {
					new GetAcceptedBriefsList().execute();
					// Notifies the accepted adapter still on screen while the reload started above
					// runs; that reload then sets a new adapter.
					acceptedBriefsAdapter.notifyDataSetChanged();
					GeneralClass.printLog("accepted deleted");
				}
				if (tabNo == 3) {
					new GetRejectedBriefsList().execute();
					GeneralClass.printLog("rejected deleted");
				}
				if (tabNo == 4) {
					new GetConfirmedBriefsList().execute();
					GeneralClass.printLog("confirmed deleted");
				}

			} else {

				// A non-true FLAG shows the server's MESSAGE; "extra" shows the fixed text, as no
				// usable message was read.
				if (result.equalsIgnoreCase("extra"))
					GeneralClass.showToast("Service Problem", getActivity());

				else
					GeneralClass.showToast(message, getActivity());
			}
		}

	}

	@Override
	public boolean onQueryTextSubmit(String newText) {
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {

		// Uses the list view's built-in text filter, which each list task enables with
		// setTextFilterEnabled; empty text clears it, and returning true marks the change as
		// handled.
		if (TextUtils.isEmpty(newText)) {
			lv.clearTextFilter();
		} else {
			lv.setFilterText(newText);
		}
		return true;
	}

	/**
	 * Perform background operation for Update Brief Status
	 * 
	 */
	private class GetUpdateBriefStatus extends
			AsyncTask<Void, Void, String> {
		/** A copy of the shared parameters, taken on the UI thread when the task is made. */
		List<NameValuePair> perameters = new ArrayList<NameValuePair>(GeneralClass.perameters);

		/**
		 * Shown before the request and closed once onPostExecute runs.
		 */
		private MyProgressDialog pDialog;
		String flag = "";
		String message = "";

		/**
		 * A non-cancellable progress dialog covers the screen while the status update runs.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new MyProgressDialog(getActivity());
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {

			try {

				// Sends the Accept or Reject parameters copied when the task was built.
				JSONObject jsObject = GeneralClass.makeHttpRequest(
						GeneralClass.baseUrl + "user/brief_status_update",
						"POST", perameters);

				String responsebody = jsObject.toString();
				Log.e("--> reponse : ", "" + responsebody);

				// Only FLAG and MESSAGE are read here; a response without either ends as "extra".
				if (jsObject.has("FLAG")) {

					flag = jsObject.getString("FLAG");

					message = jsObject.getString("MESSAGE");

				} else {
					return "extra";
				}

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
			// On success an accept also opens the accept dialog, and both accept and reject then
			// reload the new-briefs list, whatever tab is shown.
			if (Boolean.parseBoolean(result)) {
				if(isAccepted){
					showMessageDialog(getActivity());	
				}
				new GetNewBriefsList().execute();

			} else {

				// A non-true FLAG shows the server's MESSAGE; "extra" shows the fixed text.
				if (result.equalsIgnoreCase("extra"))
					GeneralClass.showToast("Service Problem", getActivity());

				else
					GeneralClass.showToast(message, getActivity());

			}

		}

	}

	/**
	 * Perform background operation for Update Confirm Brief Status
	 * 
	 */
	private class GetUpdateConfirmBriefStatus extends
			AsyncTask<Void, Void, String> {
		/** A copy of the shared parameters, taken on the UI thread when the task is made. */
		List<NameValuePair> perameters = new ArrayList<NameValuePair>(GeneralClass.perameters);

		/**
		 * Shown before the request and closed once onPostExecute runs.
		 */
		private MyProgressDialog pDialog;
		String flag = "";
		String message = "";
		String project_freelancer_status = "";

		/**
		 * A non-cancellable progress dialog covers the screen while the Save request runs.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new MyProgressDialog(getActivity());
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {

			try {

				// Posts the Save parameters copied when the task was built.
				JSONObject jsObject = GeneralClass.makeHttpRequest(
						GeneralClass.baseUrl
								+ "user/brief_project_status_update", "POST",
						perameters);

				String responsebody = jsObject.toString();
				Log.e("--> reponse : ", "" + responsebody);

				if (jsObject.has("FLAG")) {

					flag = jsObject.getString("FLAG");

					message = jsObject.getString("MESSAGE");

					// Case-insensitive, like the parseBoolean test in onPostExecute, so "TRUE"
					// also counts as success.
					if (flag.equalsIgnoreCase("true")) {
						if (jsObject.has("project_freelancer_status"))
							project_freelancer_status = jsObject
									.getString("project_freelancer_status");
					}

				} else {
					return "extra";
				}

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
			// On success the server's message is shown, the spinner flag set by the status-layout
			// tap is cleared, and the confirmed list is reloaded.
			if (Boolean.parseBoolean(result)) {
				GeneralClass.showToast(message, getActivity());
				GeneralClass.isSpinnerClicked = false;
				new GetConfirmedBriefsList().execute();

			} else {

				// A non-true FLAG shows the server's MESSAGE; "extra" shows the fixed text.
				if (result.equalsIgnoreCase("extra"))
					GeneralClass.showToast("Service Problem", getActivity());

				else
					GeneralClass.showToast(message, getActivity());

			}

		}

	}

	/**
	 * Perform background operation for Update Confirm Brief Completion Status
	 * 
	 */
	private class GetUpdateConfirmBriefCompletionStatus extends
			AsyncTask<Void, Void, String> {
		/** A copy of the shared parameters, taken on the UI thread when the task is made. */
		List<NameValuePair> perameters = new ArrayList<NameValuePair>(GeneralClass.perameters);

		/**
		 * Shown before the request and closed once onPostExecute runs.
		 */
		private MyProgressDialog pDialog;
		String flag = "";
		String message = "";
		String project_freelancer_status = "";
		String extend_date_to = "";
		String project_agency_status = "";

		/**
		 * A non-cancellable progress dialog covers the screen while the Agree or DisAgree request
		 * runs.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new MyProgressDialog(getActivity());
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {

			try {

				// Posts the Agree or DisAgree parameters copied when the task was built.
				JSONObject jsObject = GeneralClass.makeHttpRequest(
						GeneralClass.baseUrl
								+ "user/brief_project_status_confirm", "POST",
						perameters);

				String responsebody = jsObject.toString();
				Log.e("--> reponse : ", "" + responsebody);

				if (jsObject.has("FLAG")) {

					flag = jsObject.getString("FLAG");

					message = jsObject.getString("MESSAGE");

					// On a case-insensitive "true", the three optional keys are read into task
					// fields when present; absent keys leave them as empty strings.
					if (flag.equalsIgnoreCase("true")) {
						if (jsObject.has("project_freelancer_status"))
							project_freelancer_status = jsObject
									.getString("project_freelancer_status");

						if (jsObject.has("project_agency_status"))
							project_agency_status = jsObject
									.getString("project_agency_status");

						if (jsObject.has("extend_date_to"))
							extend_date_to = jsObject
									.getString("extend_date_to");
					}

				} else {
					return "extra";
				}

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
			// On success the server's message is shown and the confirmed list is reloaded; unlike
			// Save, isSpinnerClicked is left as it is.
			if (Boolean.parseBoolean(result)) {
				GeneralClass.showToast(message, getActivity());
				new GetConfirmedBriefsList().execute();

			} else {

				// A non-true FLAG shows the server's MESSAGE; "extra" shows the fixed text.
				if (result.equalsIgnoreCase("extra"))
					GeneralClass.showToast("Service Problem", getActivity());

				else
					GeneralClass.showToast(message, getActivity());

			}

		}

	}

	// Checks the radio button at index val and unchecks all others
	public void setCheckedBtn(int val) {
		// Checking a button fires the tab listener, which loads that tab: val 3 checks rbConfirmed
		// and sets tabNo 4, and val 0 sets tabNo 1. A button that is already checked does not
		// change state, so no reload runs. Before onCreateView fills the list nothing happens, and
		// a val outside 0 to 3 unchecks every button and loads nothing.
		for (int i = 0; i < radioButtonList.size(); i++) {
			if (val == i) {
				radioButtonList.get(i).setChecked(true);
			} else {
				radioButtonList.get(i).setChecked(false);
			}
		}
	}
}
