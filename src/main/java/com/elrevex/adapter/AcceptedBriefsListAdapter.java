/*
 * Backs an expandable list of accepted briefs in which each brief is one group row showing its
 * subject, a delete icon and an expand arrow, with a single child row showing its details. Counts
 * and rows are always read from filterAcceptedBriefsDataList. That list starts as the same list as
 * the full one and is later replaced by ItemFilter results or by setOldListData. ItemFilter always
 * scans the full list, so each new query starts from all briefs and does not narrow the previous
 * result.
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
import com.elrevex.model.AcceptedBriefsData;
import com.elrevex.utils.GeneralClass;

import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class AcceptedBriefsListAdapter extends BaseExpandableListAdapter
{
	final LayoutInflater inflater;
	/**
	 * The first list is the filter source, and the second is what every count and row binding
	 * reads.
	 */
	private ArrayList<AcceptedBriefsData> acceptedBriefsDataList,filterAcceptedBriefsDataList;
	private Context context;
	private View.OnClickListener onClick;
	private ItemFilter mFilter = new ItemFilter();

	/**
	 * 
	 * @param context
	 *            - context used to obtain the layout inflater
	 * @param onClick
	 *            - listener for the delete icon of each group
	 * @param acceptedBriefsDataList
	 *            - list of Values to be displayed
	 */
	public AcceptedBriefsListAdapter(Context context, View.OnClickListener onClick, ArrayList<AcceptedBriefsData> acceptedBriefsDataList)
	{
		super();
		this.context = context;
		this.onClick	= onClick;
		this.acceptedBriefsDataList = acceptedBriefsDataList;
		// Both fields refer to the same list until a filter publishes, so the adapter shows every
		// brief until a query runs.
		filterAcceptedBriefsDataList= acceptedBriefsDataList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getGroupCount()
	{
		return filterAcceptedBriefsDataList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// Each brief has exactly one child, its detail panel, so getChild can return null and
		// child ids are just positions.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return filterAcceptedBriefsDataList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return null;
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		// Ids are plain positions, and because hasStableIds returns false the list does not rely
		// on them surviving data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}
	/**
	 * One holder type serves both layouts: group rows fill only the subject, arrow and delete
	 * fields, while child rows fill only the detail fields.
	 */
	private class Holder 
	{
		TextView txtProjectName;
		TextView txtFreelanceCategory;
		TextView txtFreelanceSubCategory;
		TextView txtStartDate;
		TextView txtEndDate;
		TextView txtCost;
		TextView txtDetails;
		TextView txtFreelanceStatus;
		TextView txtAgencyStatus;
		ImageView ivArrow;
		ImageView ivDelete;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		Holder holder;
		
		// Views are inflated and looked up only when no recycled row is supplied, and the holder
		// is kept as the view tag so later binds skip findViewById.
		if (convertView == null){
			holder= new Holder();
			convertView= inflater.inflate(R.layout.row_briefs_parent, null);
			
			holder.txtProjectName=(TextView)convertView.findViewById(R.id.row_briefs_parent_txtSubject);	
			holder.ivArrow=(ImageView)convertView.findViewById(R.id.row_briefs_parent_ivArrow);
			holder.ivDelete=(ImageView)convertView.findViewById(R.id.row_briefs_parent_ivDelete);
			
			convertView.setTag(holder);
			
		}else{
			holder=(Holder)convertView.getTag();
		}
		holder.txtProjectName.setText(filterAcceptedBriefsDataList.get(groupPosition).getSubject().toUpperCase());
		
		holder.ivDelete.setVisibility(View.VISIBLE);
		// The tag is the position in the currently displayed filtered list, not the full list, so
		// the shared click listener must resolve it against the filtered data.
		holder.ivDelete.setTag(groupPosition);
		holder.ivDelete.setOnClickListener(onClick);
		
		// The arrow image is set on every bind because a recycled row may still show the other
		// state.
		if (isExpanded)
			holder.ivArrow.setImageResource(R.drawable.tab_arrowup);
		else
			holder.ivArrow.setImageResource(R.drawable.tab_arrowdown);
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		Holder holder;
		if (convertView == null){
			holder= new Holder();
			convertView= inflater.inflate(R.layout.row_briefs_child_accepted, null);
			holder.txtFreelanceCategory=(TextView)convertView.findViewById(R.id.row_briefs_child_accepted_txtFreelanceCategory);
			holder.txtFreelanceSubCategory=(TextView)convertView.findViewById(R.id.row_briefs_child_accepted_txtFreelanceSubCategory);
			holder.txtStartDate=(TextView)convertView.findViewById(R.id.row_briefs_child_accepted_txtStartDate);
			holder.txtEndDate=(TextView)convertView.findViewById(R.id.row_briefs_child_accepted_txtEndDate);
			holder.txtCost=(TextView)convertView.findViewById(R.id.row_briefs_child_accepted_txtCost);
			holder.txtDetails=(TextView)convertView.findViewById(R.id.row_briefs_child_accepted_txtDetails);
			holder.txtFreelanceStatus=(TextView)convertView.findViewById(R.id.row_briefs_child_accepted_txtFreelancerStatus);
			holder.txtAgencyStatus=(TextView)convertView.findViewById(R.id.row_briefs_child_accepted_txtAgencyStatus);
			convertView.setTag(holder);
		}
		else
			holder=(Holder)convertView.getTag();
		holder.txtFreelanceCategory.setText(filterAcceptedBriefsDataList.get(groupPosition).getFreelancer_category());
		holder.txtFreelanceSubCategory.setText(filterAcceptedBriefsDataList.get(groupPosition).getFreelancer_sub_category());
		holder.txtStartDate.setText(filterAcceptedBriefsDataList.get(groupPosition).getStart_date());
		holder.txtEndDate.setText(filterAcceptedBriefsDataList.get(groupPosition).getEnd_date());
		holder.txtDetails.setText(filterAcceptedBriefsDataList.get(groupPosition).getDescription());
		
		// A login type of "2" adds a per-person suffix. For example, a cost of "150" shows as
		// "150£ Per Day Per Person", and any other login type shows "150£ Per Day".
		if(GeneralClass.getString(context,GeneralClass.login_type).equalsIgnoreCase("2"))
			holder.txtCost.setText(filterAcceptedBriefsDataList.get(groupPosition).getCost()+"\u00a3 Per Day Per Person");
		else
			holder.txtCost.setText(filterAcceptedBriefsDataList.get(groupPosition).getCost()+"\u00a3 Per Day");
		
		String freelance_status= filterAcceptedBriefsDataList.get(groupPosition).getBrief_freelancer_status();
		// For both status codes, "1" shows Pending and "2" shows Accepted, while any other value,
		// including an empty string, shows Rejected.
		if(freelance_status.equalsIgnoreCase("1"))
			holder.txtFreelanceStatus.setText("Pending");
		else if(freelance_status.equalsIgnoreCase("2"))
			holder.txtFreelanceStatus.setText("Accepted");
		else
			holder.txtFreelanceStatus.setText("Rejected");
		
		String agency_status= filterAcceptedBriefsDataList.get(groupPosition).getBrief_agency_status();
		if(agency_status.equalsIgnoreCase("1"))
			holder.txtAgencyStatus.setText("Pending");
		else if(agency_status.equalsIgnoreCase("2"))
			holder.txtAgencyStatus.setText("Accepted");
		else
			holder.txtAgencyStatus.setText("Rejected");
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		// Child rows are not selectable, so taps on a detail panel raise no child click events.
		return false;
	}
	
	
	public Filter getFilter() {
	      return mFilter;
	}
	
	// Filter Class
	private class ItemFilter extends Filter
	{
	    @Override
	    protected FilterResults performFiltering(CharSequence constraint) {
	 
	        // Both the query and each subject are lowercased, so "Logo" matches "New LOGO design".
	        // An empty query matches every subject and so yields the full list.
	        String filterString = constraint.toString().toLowerCase();
	        FilterResults results = new FilterResults();
	        // The full list's size is the upper bound on matches, so it is used to presize the
	        // result list.
	        int count = acceptedBriefsDataList.size();
	        final ArrayList<AcceptedBriefsData> tempFilterArrList = new ArrayList<AcceptedBriefsData>(count);
	        AcceptedBriefsData brief;
	        
	        for (int i = 0; i < count; i++) {
	        	brief = acceptedBriefsDataList.get(i);
		        String subject = brief.getSubject();
		        if(subject.toLowerCase().contains(filterString))
	            {
	        		tempFilterArrList.add(brief);
	            }
	 
	        }
	        results.values = tempFilterArrList;
	        results.count = tempFilterArrList.size();
	 
	        return results;
	    }
 
	    @Override
	    protected void publishResults(CharSequence constraint, FilterResults results) {
	    	// The displayed list is swapped and the adapter notified together, so the group count
	    	// and the rows refresh from the same data.
	    	filterAcceptedBriefsDataList = (ArrayList<AcceptedBriefsData>) results.values;
	        notifyDataSetChanged();
	    }
	 
	}
	
	/**
	 * Replaces the displayed list directly without running the filter, for example to restore the
	 * full list after a search. The filter's source list stays unchanged.
	 */
	public void setOldListData(ArrayList acceptedBriefsDataList){
		this. filterAcceptedBriefsDataList=acceptedBriefsDataList;
		notifyDataSetChanged();
	}
}
