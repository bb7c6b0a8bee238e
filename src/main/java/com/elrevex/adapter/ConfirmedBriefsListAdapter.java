/*
 * Feeds an expandable list in which each confirmed brief is one group row (subject, delete icon,
 * expand arrow) with exactly one child row of details beneath it. The adapter keeps two list
 * references: the full source given to the constructor, and the shown list, which starts as the
 * same object and is replaced by ItemFilter or setOldListData. Every count and bind reads the
 * shown list. Clicks on delete, agree, disagree, the status row and Save all go to the one
 * OnClickListener passed in, and each clicked view carries its group position as its tag. That tag
 * indexes the shown list, which is not the source while a filter is active.
 */
package com.elrevex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.elrevex.R;
import com.elrevex.model.ConfirmedBriefsData;
import com.elrevex.utils.GeneralClass;

import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class ConfirmedBriefsListAdapter extends BaseExpandableListAdapter {
	final LayoutInflater inflater;
	private Context context;
	private View.OnClickListener onClick;
	private AdapterView.OnItemSelectedListener onItemSelect;
	/**
	 * confirmedBriefsDataList is the source that the filter always scans;
	 * filterConfirmedBriefsDataList is the list the view actually displays and indexes by group
	 * position.
	 */
	private ArrayList<ConfirmedBriefsData> confirmedBriefsDataList,
			filterConfirmedBriefsDataList;
	private ItemFilter mFilter = new ItemFilter();
	/**
	 * Holds the status label of whichever child was bound, or changed through the spinner, most
	 * recently. It is a single field for the whole adapter, not one per row.
	 */
	private String textview_project_status;

	/**
	 * Caches view lookups for one inflated row. getGroupView fills only the subject, arrow and
	 * delete fields, and getChildView fills only the detail fields.
	 */
	private class Holder {
		TextView txtProjectName, txtFreelanceStatus, txtAgencyStatus,
				txtProjectStatus, txtAgree, txtDisagree;
		TextView txtClientName, txtFreelanceCategory, txtFreelanceSubCategory,
				txtStartDate, txtEndDate, txtDaysWorked, txtCost, txtDetails,
				txtExtendFrom, txtExtendTo, txtSave;
		LinearLayout llProjectStatus, llAgreeDisagree, llDaysWorked,
				llExtendFrom, llExtendTo;
		ImageView ivArrow, ivDelete;
		Spinner spProjectStatus;
	}

	/**
	 * Both list fields start as the same ArrayList, so until a filter publishes, changes to the
	 * caller's list show up after notifyDataSetChanged.
	 */
	public ConfirmedBriefsListAdapter(Context context,
			View.OnClickListener onClick,
			ArrayList<ConfirmedBriefsData> confirmedBriefsDataList,
			AdapterView.OnItemSelectedListener onItemSelect) {
		this.context = context;
		this.onClick = onClick;
		this.onItemSelect = onItemSelect;
		this.confirmedBriefsDataList = confirmedBriefsDataList;
		this.filterConfirmedBriefsDataList = confirmedBriefsDataList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getGroupCount() {
		return filterConfirmedBriefsDataList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every brief has exactly one child, the detail panel. getChild returns null, so
		// getChildView reads its data through the group position instead.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return filterConfirmedBriefsDataList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and hasStableIds is false, so an id refers to a different brief
		// whenever the filter reorders or shortens the shown list.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			// A new row is inflated only when there is no recycled view; otherwise the Holder
			// stored in the tag is reused.
			convertView = inflater.inflate(R.layout.row_briefs_parent, null);

			holder.txtProjectName = (TextView) convertView
					.findViewById(R.id.row_briefs_parent_txtSubject);
			holder.ivArrow = (ImageView) convertView
					.findViewById(R.id.row_briefs_parent_ivArrow);
			holder.ivDelete = (ImageView) convertView
					.findViewById(R.id.row_briefs_parent_ivDelete);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The subject is upper-cased in the default locale; a null subject would throw a
		// NullPointerException here.
		holder.txtProjectName.setText(filterConfirmedBriefsDataList.get(
				groupPosition).getSubject().toUpperCase());
		// Hidden on every bind because a recycled row may have shown it for another brief.
		// INVISIBLE rather than GONE keeps its space, so the subject does not shift.
		holder.ivDelete.setVisibility(View.INVISIBLE);
		// delete is only offered once the freelancer has marked the project as done
		if (filterConfirmedBriefsDataList
				.get(groupPosition)
				.getProject_freelancer_status()
				.equalsIgnoreCase("5")) {
			holder.ivDelete.setVisibility(View.VISIBLE);
			holder.ivDelete.setTag(groupPosition);
			holder.ivDelete.setOnClickListener(onClick);
		}

		// The arrow reflects the group's current expanded state each time the row is bound.
		if (isExpanded)
			holder.ivArrow.setImageResource(R.drawable.tab_arrowup);
		else
			holder.ivArrow.setImageResource(R.drawable.tab_arrowdown);

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			// Inflated only for a fresh view; recycled child views reuse the Holder stored in
			// their tag.
			convertView = inflater.inflate(
					R.layout.row_briefs_child_confirmed, null);

			holder.txtClientName = (TextView) convertView
					.findViewById(R.id.row_briefs_child_confirmed_txtClientName);
			holder.txtFreelanceCategory = (TextView) convertView
					.findViewById(R.id.row_briefs_child_confirmed_txtFreelanceCategory);
			holder.txtFreelanceSubCategory = (TextView) convertView
					.findViewById(R.id.row_briefs_child_confirmed_txtFreelanceSubCategory);
			holder.txtStartDate = (TextView) convertView
					.findViewById(R.id.row_briefs_child_confirmed_txtStartDate);
			holder.txtEndDate = (TextView) convertView
					.findViewById(R.id.row_briefs_child_confirmed_txtEndDate);
			holder.txtCost = (TextView) convertView
					.findViewById(R.id.row_briefs_child_confirmed_txtCost);
			holder.txtDetails = (TextView) convertView
					.findViewById(R.id.row_briefs_child_confirmed_txtDetails);
			holder.txtFreelanceStatus = (TextView) convertView
					.findViewById(R.id.row_briefs_child_confirmed_txtFreelancerStatus);
			holder.txtAgencyStatus = (TextView) convertView
					.findViewById(R.id.row_briefs_child_confirmed_txtAgencyStatus);
			holder.txtProjectStatus = (TextView) convertView
					.findViewById(R.id.row_briefs_child_confirmed_txtProjectStatus);
			holder.llProjectStatus = (LinearLayout) convertView
					.findViewById(R.id.row_briefs_child_confirmed_llProjectStatus);
			holder.txtAgree = (TextView) convertView
					.findViewById(R.id.row_briefs_child_confirmed_txtAgree);
			holder.txtDisagree = (TextView) convertView
					.findViewById(R.id.row_briefs_child_confirmed_txtDisAgree);
			holder.txtSave = (TextView) convertView
					.findViewById(R.id.row_briefs_child_confirmed_txtSave);
			holder.spProjectStatus = (Spinner) convertView
					.findViewById(R.id.row_briefs_child_confirmed_spinner);
			holder.llAgreeDisagree = (LinearLayout) convertView
					.findViewById(R.id.row_briefs_child_confirmed_llAgreeDisagree);
			holder.txtExtendFrom = (TextView) convertView
					.findViewById(R.id.row_briefs_child_confirmed_txtExtendFrom);
			holder.txtExtendTo = (TextView) convertView
					.findViewById(R.id.row_briefs_child_confirmed_txtExtendTo);
			holder.txtDaysWorked = (TextView) convertView
					.findViewById(R.id.row_briefs_child_confirmed_txtDaysWorked);
			holder.llDaysWorked = (LinearLayout) convertView
					.findViewById(R.id.row_briefs_child_confirmed_llDaysWorked);
			holder.llExtendFrom = (LinearLayout) convertView
					.findViewById(R.id.row_briefs_child_confirmed_llExtendFrom);
			holder.llExtendTo = (LinearLayout) convertView
					.findViewById(R.id.row_briefs_child_confirmed_llExtendTo);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Recycled child views keep the previous row's visibilities and listeners, so the optional
		// sections are hidden and the status row and Save unwired first, and set again below only
		// when they apply.
		holder.llProjectStatus.setOnClickListener(null);
		holder.txtSave.setOnClickListener(null);
		holder.llDaysWorked.setVisibility(View.GONE);
		holder.llExtendTo.setVisibility(View.GONE);
		holder.txtClientName.setText(filterConfirmedBriefsDataList
				.get(groupPosition).getClient_name());
		holder.txtFreelanceCategory.setText(filterConfirmedBriefsDataList.get(
				groupPosition).getFreelancer_category());
		holder.txtFreelanceSubCategory
				.setText(filterConfirmedBriefsDataList.get(groupPosition)
						.getFreelancer_sub_category());
		// Dates are shown as the strings stored on the brief, without parsing.
		final String startDate = filterConfirmedBriefsDataList.get(groupPosition).getStart_date();

		final String endDate = filterConfirmedBriefsDataList
				.get(groupPosition).getEnd_date();

		holder.txtStartDate.setText(startDate);
		// The end date may be replaced further down by the extended end date once both sides are
		// done.
		holder.txtEndDate.setText(endDate);

		holder.txtDetails.setText(filterConfirmedBriefsDataList.get(
				groupPosition).getDescription());
		// Login type "2", which the drawer adapter treats as a team, gets a per-person day rate;
		// any other type gets a plain per-day label. Both labels are built from the brief's cost
		// with a currency suffix.
		if(GeneralClass.getString(context, GeneralClass.login_type).equalsIgnoreCase("2"))
		{
			holder.txtCost.setText(filterConfirmedBriefsDataList.get(groupPosition).getCost()+"\u00A3 Per Day Per Person");
		}
		else
		{
			holder.txtCost.setText(filterConfirmedBriefsDataList.get(groupPosition).getCost()+"\u00A3 Per Day");
		}
		holder.txtFreelanceStatus.setTag(groupPosition);
		String freelance_status = filterConfirmedBriefsDataList
				.get(groupPosition).getBrief_freelancer_status();
		// Codes "1" to "4" map to labels. Any other value leaves the text as it was.
		if (freelance_status.equalsIgnoreCase("1")) {
			holder.txtFreelanceStatus.setText("Pending");
		} else if (freelance_status.equalsIgnoreCase("2")) {
			holder.txtFreelanceStatus.setText("Accepted");
		} else if (freelance_status.equalsIgnoreCase("3")) {
			holder.txtFreelanceStatus.setText("Rejected");
		} else if (freelance_status.equalsIgnoreCase("4")) {
			holder.txtFreelanceStatus.setText("Confirm");
		}

		String agency_status = filterConfirmedBriefsDataList.get(groupPosition)
				.getBrief_agency_status();
		if (agency_status.equalsIgnoreCase("1")) {
			holder.txtAgencyStatus.setText("Pending");
		} else if (agency_status.equalsIgnoreCase("2")) {
			holder.txtAgencyStatus.setText("Accepted");
		} else if (agency_status.equalsIgnoreCase("3")) {
			holder.txtAgencyStatus.setText("Rejected");
		} else if (agency_status.equalsIgnoreCase("4")) {
			holder.txtAgencyStatus.setText("Confirm");
		}

		// flag_status decides which side's project status is shown and whether agree/disagree or
		// Save is offered.
		String flag_status = filterConfirmedBriefsDataList.get(groupPosition)
				.getFlag_status();

		String project_status_agency = filterConfirmedBriefsDataList.get(
				groupPosition).getProject_agency_status();
		String project_status_freelancer = filterConfirmedBriefsDataList.get(
				groupPosition).getProject_freelancer_status();

		// both sides marked the project as done
		if (project_status_agency.equalsIgnoreCase("5")
				&& project_status_freelancer.equalsIgnoreCase("5")) {
			// Days worked appear only in this both-done case. The end date shows extend_date_to
			// when that string is non-empty, and the original end date otherwise.
			holder.llDaysWorked.setVisibility(View.VISIBLE);
			holder.txtDaysWorked.setText(filterConfirmedBriefsDataList.get(
					groupPosition).getBrief_total_days());
			// The extension rows stay hidden here because the displayed end date already includes
			// any extension.
			holder.llExtendFrom.setVisibility(View.GONE);
			holder.llExtendTo.setVisibility(View.GONE);
			if (!filterConfirmedBriefsDataList.get(groupPosition)
					.getExtend_date_to().equalsIgnoreCase("")) {
				holder.txtEndDate.setText(filterConfirmedBriefsDataList.get(
						groupPosition).getExtend_date_to());
			} else {
				holder.txtEndDate.setText(filterConfirmedBriefsDataList.get(
						groupPosition).getEnd_date());
			}
		} else {
			// Before both sides are done, each extension row appears only when its date string is
			// non-empty. An empty string means no extension on that side.
			holder.llDaysWorked.setVisibility(View.GONE);
			if (!filterConfirmedBriefsDataList.get(groupPosition)
					.getExtend_date_from().equalsIgnoreCase("")) {
				holder.llExtendFrom.setVisibility(View.VISIBLE);
				holder.txtExtendFrom.setText(filterConfirmedBriefsDataList.get(
						groupPosition).getExtend_date_from());
			} else {
				holder.llExtendFrom.setVisibility(View.GONE);
			}
			if (!filterConfirmedBriefsDataList.get(groupPosition)
					.getExtend_date_to().equalsIgnoreCase("")) {
				holder.llExtendTo.setVisibility(View.VISIBLE);
				holder.txtExtendTo.setText(filterConfirmedBriefsDataList.get(
						groupPosition).getExtend_date_to());
			} else {
				holder.llExtendTo.setVisibility(View.GONE);
			}
		}

		// With flag "1", Save is hidden, the agree/disagree buttons are wired, and the label shows
		// the agency's project status. Any other flag shows Save and labels the freelancer's
		// status instead.
		if (flag_status.equalsIgnoreCase("1")) {
			holder.txtSave.setVisibility(View.GONE);
			holder.llAgreeDisagree.setVisibility(View.VISIBLE);
			holder.txtDisagree.setTag(groupPosition);
			holder.txtDisagree.setOnClickListener(onClick);
			holder.txtAgree.setTag(groupPosition);
			holder.txtAgree.setOnClickListener(onClick);

			// Agency codes "0" to "5" map to Pending, Working, Extended, Complete, Disagree and
			// Done. Any other code leaves the label untouched.
			if (project_status_agency.equalsIgnoreCase("0")) {
				holder.txtProjectStatus.setText("Pending");
			} else if (project_status_agency.equalsIgnoreCase("1")) {
				holder.txtProjectStatus.setText("Working");
			} else if (project_status_agency.equalsIgnoreCase("2")) {
				holder.txtProjectStatus.setText("Extended");
			} else if (project_status_agency.equalsIgnoreCase("3")) {
				holder.txtProjectStatus.setText("Complete");
			} else if (project_status_agency.equalsIgnoreCase("4")) {
				holder.txtProjectStatus.setText("Disagree");
			} else if (project_status_agency.equalsIgnoreCase("5")) {
				holder.txtProjectStatus.setText("Done");
			}
		} else {
			holder.txtSave.setVisibility(View.VISIBLE);
			holder.llAgreeDisagree.setVisibility(View.GONE);

			// The status row becomes clickable only while the freelancer status is "1" (Working)
			// or "2" (Extended).
			if (project_status_freelancer.equalsIgnoreCase("1")
					|| project_status_freelancer.equalsIgnoreCase("2")) {
				holder.llProjectStatus.setTag(groupPosition);
				holder.llProjectStatus.setOnClickListener(onClick);
			}
			if (project_status_freelancer.equalsIgnoreCase("0")) {
				holder.txtProjectStatus.setText("Pending");
			} else if (project_status_freelancer.equalsIgnoreCase("1")) {
				holder.txtProjectStatus.setText("Working");
			} else if (project_status_freelancer.equalsIgnoreCase("2")) {
				holder.txtProjectStatus.setText("Extended");
			} else if (project_status_freelancer.equalsIgnoreCase("3")) {
				holder.txtProjectStatus.setText("Complete");
			} else if (project_status_freelancer.equalsIgnoreCase("4")) {
				holder.txtProjectStatus.setText("Disagree");
			} else if (project_status_freelancer.equalsIgnoreCase("5")) {
				holder.txtProjectStatus.setText("Done");
			}
		}

		holder.txtProjectStatus.setTag(groupPosition);
		// The label set above decides whether Save is wired, and only "Complete" wires it; the
		// reset near the top leaves it unwired otherwise. Freelancer code "3" gives "Complete", so
		// Save is clickable. Code "1" gives "Working", so Save is visible but does nothing.
		textview_project_status = holder.txtProjectStatus.getText().toString()
				.trim();
		
		if (textview_project_status.equalsIgnoreCase("Complete")) {
			holder.txtSave.setTag(groupPosition);
			holder.txtSave.setOnClickListener(onClick);
		}

		// A final copy lets the anonymous listener reach this row's views.
		final Holder holderRef = holder;
		// A new adapter over GeneralClass.spinnerArray is built on every bind. The listener below
		// uses the same array, indexed by the selected position.
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				context, android.R.layout.simple_spinner_item, GeneralClass.spinnerArray);
		
		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		holder.spProjectStatus.setAdapter(spinnerArrayAdapter);
		// The fresh adapter's first entry is selected here, before any listener is attached, so
		// only the user's own pick reaches the listener. That is attached only when
		// GeneralClass.isSpinnerClicked is true at bind time.
		holder.spProjectStatus.setOnItemSelectedListener(null);
		holder.spProjectStatus.setSelection(0, false);
		if (GeneralClass.isSpinnerClicked) {
			holder.spProjectStatus
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// The chosen entry becomes the status label. Choosing "Complete" wires
							// Save the same way the bind-time check does; a later choice of
							// another entry leaves Save wired until the row is bound again.
							String status = GeneralClass.spinnerArray[position];
							holderRef.txtProjectStatus.setText(status);
							textview_project_status = holderRef.txtProjectStatus.getText().toString().trim();

							if (textview_project_status.equalsIgnoreCase("Complete")) {
								holderRef.txtSave.setTag(groupPosition);
								holderRef.txtSave.setOnClickListener(onClick);
							} 
							
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}

					});
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are not selectable; interaction goes only through the individually wired
		// views.
		return false;
	}

	/**
	 * Calling filter(text) on this object runs ItemFilter asynchronously and ends in
	 * publishResults.
	 */
	public Filter getFilter() {
		return mFilter;
	}

	/**
	 * Swaps only the shown list. Later queries still scan the constructor's list, not the list
	 * passed here.
	 */
	public void setOldListData(ArrayList oldArrayList) {
		this.filterConfirmedBriefsDataList = oldArrayList;
		notifyDataSetChanged();
	}

	private class ItemFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			// Matching is a case-insensitive substring test on the subject. For example, "log"
			// matches "Logo design". An empty query keeps every brief, and a null constraint
			// throws here.
			String filterString = constraint.toString().toLowerCase();

			FilterResults results = new FilterResults();

			// Always filters the full source rather than the shown list, so a shorter query widens
			// the results again.
			// Filter runs this method on a worker thread, and publishResults runs on the UI
			// thread.
			int count = confirmedBriefsDataList.size();
			// Presized to the source size, which is the most that can match.
			final ArrayList<ConfirmedBriefsData> tempFilterArrList = new ArrayList<ConfirmedBriefsData>(
					count);

			ConfirmedBriefsData brief;

			for (int i = 0; i < count; i++) {
				brief = confirmedBriefsDataList.get(i);
				String subject = brief.getSubject();
				if (subject.toLowerCase().contains(filterString)) {
					tempFilterArrList.add(brief);
				}
			}

			results.values = tempFilterArrList;
			results.count = tempFilterArrList.size();
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Replaces the shown reference and leaves the source untouched; group positions from
			// now on index this new list.
			filterConfirmedBriefsDataList = (ArrayList<ConfirmedBriefsData>) results.values;
			notifyDataSetChanged();

		}
	}
}
