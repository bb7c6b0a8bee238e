/*
 * Backs an expandable list of briefs, where each brief is one group row showing its subject in
 * capitals and one child row showing category, sub-category, dates, cost and description with
 * accept and reject buttons. The constructor keeps the full list and starts the displayed list as
 * that same list. The inner filter builds a new list of briefs whose subject contains the search
 * text, ignoring case, and swaps it in as the displayed list. Every count, lookup and row bind
 * reads the displayed list, so positions handed to the click listener index that list.
 * setOldListData puts a given list back on display without filtering.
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
import com.elrevex.model.NewBriefsData;
import com.elrevex.utils.GeneralClass;

import java.util.ArrayList;

public class NewBriefsListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private View.OnClickListener onClick;

	final LayoutInflater inflater;

	/**
	 * Full list; the filter always searches this one, so typing a shorter query widens the results
	 * again instead of searching only the previous matches.
	 */
	private ArrayList<NewBriefsData> newBriefsDataList;
	/**
	 * List the rows are built from; it is replaced wholesale by publishResults or setOldListData
	 * and never edited in place here.
	 */
	private ArrayList<NewBriefsData> filterNewBriefsDataList;

	private ItemFilter mFilter = new ItemFilter();

	public NewBriefsListAdapter(Context context, View.OnClickListener onClick,
			ArrayList<NewBriefsData> newBriefsDataList) {
		this.context = context;
		this.onClick = onClick;
		this.newBriefsDataList = newBriefsDataList;
		// Both fields point at the same list until the first filter pass, so nothing is hidden at
		// start.
		this.filterNewBriefsDataList = newBriefsDataList;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getGroupCount() {
		return filterNewBriefsDataList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each brief expands to exactly one detail row, so childPosition passed to the other child
		// methods is always 0.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return filterNewBriefsDataList.get(groupPosition);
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
			// Views are inflated only when the list has no recycled row to offer; the holder
			// caches the lookups so recycled rows skip findViewById.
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

		holder.txtProjectName.setText(filterNewBriefsDataList
				.get(groupPosition).getSubject().toUpperCase());

		// Set on every bind because recycled rows keep their old state; INVISIBLE hides the delete
		// icon but keeps its space in the layout.
		holder.ivDelete.setVisibility(View.INVISIBLE);

		// The arrow follows the expanded state passed in by the list, so it flips each time the
		// group is opened or closed.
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
			convertView = inflater.inflate(R.layout.row_briefs_child_new, null);

			holder.txtFreelanceCategory = (TextView) convertView
					.findViewById(R.id.row_briefs_child_new_txtFreelanceCategory);
			holder.txtFreelanceSubCategory = (TextView) convertView
					.findViewById(R.id.row_briefs_child_new_txtFreelanceSubCategory);
			holder.txtStartDate = (TextView) convertView
					.findViewById(R.id.row_briefs_child_new_txtStartDate);
			holder.txtEndDate = (TextView) convertView
					.findViewById(R.id.row_briefs_child_new_txtEndDate);
			holder.txtCost = (TextView) convertView
					.findViewById(R.id.row_briefs_child_new_txtCost);
			holder.txtDetails = (TextView) convertView
					.findViewById(R.id.row_briefs_child_new_txtDetails);
			holder.txtAccept = (TextView) convertView
					.findViewById(R.id.row_briefs_child_new_txtAccept);
			holder.txtReject = (TextView) convertView
					.findViewById(R.id.row_briefs_child_new_txtReject);
			convertView.setTag(holder);
		} else {

			holder = (Holder) convertView.getTag();
		}

		holder.txtFreelanceCategory.setText(filterNewBriefsDataList
				.get(groupPosition).getFreelancer_category());
		
		holder.txtFreelanceSubCategory.setText(filterNewBriefsDataList.get(
				groupPosition).getFreelancer_sub_category());
		
		holder.txtStartDate.setText(filterNewBriefsDataList
				.get(groupPosition).getStart_date());
		
		holder.txtEndDate.setText(filterNewBriefsDataList.get(
				groupPosition).getEnd_date());
		holder.txtDetails.setText(filterNewBriefsDataList
				.get(groupPosition).getDescription());
		// The cost suffix depends on the stored login type: for "2" a cost of 50 shows "50£ Per
		// Day Per Person", otherwise "50£ Per Day".
		if (GeneralClass.getString(context, GeneralClass.login_type)
				.equalsIgnoreCase("2")) {
			holder.txtCost.setText(filterNewBriefsDataList
					.get(groupPosition).getCost() + "£ Per Day Per Person");
		} else {

			holder.txtCost.setText(filterNewBriefsDataList
					.get(groupPosition).getCost() + "£ Per Day");
		}
		// The group position is stored as a tag on both buttons so the one shared listener can
		// read which brief was tapped from the clicked view.
		holder.txtAccept.setTag(groupPosition);
		holder.txtAccept.setOnClickListener(onClick);

		holder.txtReject.setTag(groupPosition);
		holder.txtReject.setOnClickListener(onClick);

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	private class Holder {
		TextView txtProjectName, txtFreelanceCategory,
				txtFreelanceSubCategory, txtStartDate, txtEndDate, txtCost,
				txtDetails, txtAccept, txtReject;
		ImageView ivArrow, ivDelete;
	}

	public Filter getFilter() {
		return mFilter;
	}

	private class ItemFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			// Lower-casing both the query and each subject makes the match ignore case, so "logo"
			// matches "New Logo Design".
			String filterString = constraint.toString().toLowerCase();

			FilterResults results = new FilterResults();

			int count = newBriefsDataList.size();
			final ArrayList<NewBriefsData> tempFilterArrList = new ArrayList<NewBriefsData>(
					count);

			NewBriefsData brief;

			for (int i = 0; i < count; i++) {
				brief = newBriefsDataList.get(i);

				// For Search with title
				String title = brief.getSubject();

				// contains("") is true, so an empty query keeps every brief.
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
			// Runs after performFiltering and replaces the displayed list; notifyDataSetChanged
			// makes the list rebuild its rows from it.
			filterNewBriefsDataList = (ArrayList<NewBriefsData>) results.values;
			notifyDataSetChanged();
		}
	}

	/**
	 * Bypasses the filter and shows the given list directly.
	 */
	public void setOldListData(ArrayList arrayList) {
		filterNewBriefsDataList = arrayList;
		notifyDataSetChanged();
	}

}
