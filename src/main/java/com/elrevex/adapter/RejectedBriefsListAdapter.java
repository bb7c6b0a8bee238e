/*
 * Backs an expandable list of briefs, where each brief is a group row with its subject in capitals
 * and a delete icon, and one child row with category, sub-category, dates, cost, description and
 * two status texts. The constructor keeps the full list and starts the displayed list as that same
 * list. The inner filter builds a new list of briefs whose subject contains the search text,
 * ignoring case, and makes it the displayed list. Every count, lookup and bind reads the displayed
 * list, so the group position tagged on the delete icon indexes that list. setOldListData restores
 * a given list directly.
 */
package com.elrevex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.R;
import com.elrevex.model.RejectedBriefsData;
import com.elrevex.utils.GeneralClass;

import java.util.ArrayList;

public class RejectedBriefsListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private View.OnClickListener onClick;

	final LayoutInflater inflater;

	/**
	 * Full list; each filter pass scans all of it, so shortening the query brings earlier matches
	 * back.
	 */
	private ArrayList<RejectedBriefsData> rejectedBriefsDataList;
	/**
	 * List the rows are drawn from; it is swapped whole by publishResults or setOldListData, never
	 * edited here.
	 */
	private ArrayList<RejectedBriefsData> filterRejectedBriefsDataList;

	private ItemFilter mFilter = new ItemFilter();

	public RejectedBriefsListAdapter(Context context, View.OnClickListener onClick,
			ArrayList<RejectedBriefsData> rejectedBriefsDataList) {
		this.context = context;
		this.onClick = onClick;
		this.rejectedBriefsDataList = rejectedBriefsDataList;
		// Same reference at first, so every brief shows until the first filter pass.
		this.filterRejectedBriefsDataList = rejectedBriefsDataList;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getGroupCount() {
		return filterRejectedBriefsDataList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// One detail row per brief, so childPosition is always 0.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return filterRejectedBriefsDataList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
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
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		final Holder holder;

		if (convertView == null) {

			holder = new Holder();
			// Inflated only when no recycled row is given; the holder keeps the found views so
			// later binds skip findViewById.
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

		holder.txtProjectName.setText(filterRejectedBriefsDataList
				.get(groupPosition).getSubject().toUpperCase());
		// Visibility, tag and listener are set on every bind because recycled group rows may come
		// from another position.
		holder.ivDelete.setVisibility(View.VISIBLE);
		// The tag carries the group position so the shared listener can tell which brief's delete
		// icon was tapped.
		holder.ivDelete.setTag(groupPosition);
		holder.ivDelete.setOnClickListener(onClick);

		// The arrow follows the expanded state passed in, flipping as the group opens or closes.
		if (isExpanded) {
			holder.ivArrow.setImageResource(R.drawable.tab_arrowup);
		} else {
			holder.ivArrow.setImageResource(R.drawable.tab_arrowdown);
		}

		return convertView;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		final Holder holder;

		if (convertView == null) {

			holder = new Holder();
			// The child layout used here is the one named for accepted briefs, with its own view
			// ids.
			convertView = inflater.inflate(
					R.layout.row_briefs_child_accepted, null);

			holder.txtFreelanceCategory = (TextView) convertView
					.findViewById(R.id.row_briefs_child_accepted_txtFreelanceCategory);
			holder.txtFreelanceSubCategory = (TextView) convertView
					.findViewById(R.id.row_briefs_child_accepted_txtFreelanceSubCategory);
			holder.txtStartDate = (TextView) convertView
					.findViewById(R.id.row_briefs_child_accepted_txtStartDate);
			holder.txtEndDate = (TextView) convertView
					.findViewById(R.id.row_briefs_child_accepted_txtEndDate);
			holder.txtCost = (TextView) convertView
					.findViewById(R.id.row_briefs_child_accepted_txtCost);
			holder.txtDetails = (TextView) convertView
					.findViewById(R.id.row_briefs_child_accepted_txtDetails);
			holder.txtFreelanceStatus = (TextView) convertView
					.findViewById(R.id.row_briefs_child_accepted_txtFreelancerStatus);
			holder.txtAgencyStatus = (TextView) convertView
					.findViewById(R.id.row_briefs_child_accepted_txtAgencyStatus);

			convertView.setTag(holder);
		} else {

			holder = (Holder) convertView.getTag();
		}

		holder.txtFreelanceCategory.setText(filterRejectedBriefsDataList
				.get(groupPosition).getFreelancer_category());
		holder.txtFreelanceSubCategory.setText(filterRejectedBriefsDataList.get(groupPosition).getFreelancer_sub_category());

		holder.txtStartDate.setText(filterRejectedBriefsDataList
				.get(groupPosition).getStart_date());
		holder.txtEndDate.setText(filterRejectedBriefsDataList.get(groupPosition).getEnd_date());
		holder.txtDetails.setText(filterRejectedBriefsDataList.get(
				groupPosition).getDescription());
		// The cost suffix depends on the stored login type: for "2" a cost of 40 reads "40£ Per
		// Day Per Person", otherwise "40£ Per Day".
		if (GeneralClass.getString(context, GeneralClass.login_type)
				.equalsIgnoreCase("2")) {
			holder.txtCost.setText(filterRejectedBriefsDataList.get(
					groupPosition).getCost()
					+ "£ Per Day Per Person");
		} else {

			holder.txtCost.setText(filterRejectedBriefsDataList.get(
					groupPosition).getCost()
					+ "£ Per Day");
		}


		// Status codes map to text: "1" shows Pending, "2" shows Accepted, and any other value,
		// such as "3", shows Rejected.
		String freelance_status = filterRejectedBriefsDataList.get(groupPosition).getBrief_freelancer_status();
		if (freelance_status.equalsIgnoreCase("1")) {
			holder.txtFreelanceStatus.setText("Pending");
		}else if (freelance_status.equalsIgnoreCase("2")) {
			holder.txtFreelanceStatus.setText("Accepted");
		}else{
			holder.txtFreelanceStatus.setText("Rejected");
		}
		
		
		// The agency status uses the same mapping, so the two texts can differ, for example
		// Accepted for the freelancer and Pending for the agency.
		String agency_status = filterRejectedBriefsDataList.get(groupPosition).getBrief_agency_status();
		if (agency_status.equalsIgnoreCase("1")) {
			holder.txtAgencyStatus.setText("Pending");
		}else if (agency_status.equalsIgnoreCase("2")) {
			holder.txtAgencyStatus.setText("Accepted");
		}else{
			holder.txtAgencyStatus.setText("Rejected");
		}
		
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	private class Holder {
		TextView txtProjectName, txtFreelanceCategory,
				txtFreelanceSubCategory, txtStartDate, txtEndDate, txtCost,
				txtDetails, txtFreelanceStatus, txtAgencyStatus;
		ImageView ivArrow, ivDelete;

	}

	public Filter getFilter() {
		return mFilter;
	}

	private class ItemFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			// Lower-casing both the query and each subject makes the match ignore case, so "logo"
			// matches "Logo Refresh".
			String filterString = constraint.toString().toLowerCase();

			FilterResults results = new FilterResults();

			int count = rejectedBriefsDataList.size();
			final ArrayList<RejectedBriefsData> tempFilterArrList = new ArrayList<RejectedBriefsData>(
					count);

			RejectedBriefsData brief;

			for (int i = 0; i < count; i++) {
				brief = rejectedBriefsDataList.get(i);

				// For Search with title
				String title = brief.getSubject();

				// Any subject contains the empty string, so an empty query keeps every brief.
				if (title.toLowerCase().contains(filterString)) {
					tempFilterArrList.add(brief);
				}

			}

			results.values = tempFilterArrList;
			results.count = tempFilterArrList.size();

			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Replaces the displayed list with the matches, then notifyDataSetChanged makes the
			// list rebuild its rows from it.
			filterRejectedBriefsDataList = (ArrayList<RejectedBriefsData>) results.values;
			notifyDataSetChanged();
		}
	}

	/**
	 * Skips the filter and shows the given list as is.
	 */
	public void setOldListData(ArrayList arrayList) {
		filterRejectedBriefsDataList = arrayList;
		notifyDataSetChanged();
	}
}
