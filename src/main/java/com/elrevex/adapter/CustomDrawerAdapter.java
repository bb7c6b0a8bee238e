/*
 * Feeds a navigation drawer with one profile header row followed by one row per DrawerItem, so
 * every count and position is offset by one. The header reads the logged-in user's type, id, name
 * and picture through GeneralClass. For a type other than "2" it shows the user's own picture and
 * first name. For type "2" it reloads the team list and shows a teammate's picture with a combined
 * name. A new view is inflated on every call, and convertView is not reused.
 */
package com.elrevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.NimbleApp;
import com.elrevex.R;
import com.elrevex.model.DrawerItem;
import com.elrevex.utils.GeneralClass;

import java.util.ArrayList;

public class CustomDrawerAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<DrawerItem> dataList;
	LayoutInflater mInflater;
	NimbleApp application;

	public CustomDrawerAdapter(Context context, ArrayList<DrawerItem> dataList) {
		this.context = context;
		this.dataList = dataList;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The cast assumes the application object is a NimbleApp; any other application class
		// throws ClassCastException here.
		application = (NimbleApp)context.getApplicationContext(); 
	}

	@Override
	public int getCount() {
		// The extra row is the profile header at position 0.
		return (dataList.size() + 1);
	}

	@Override
	public Object getItem(int position) {
		// The header has no data item. Position 3 maps to dataList.get(2).
		return position == 0 ? null : dataList.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (position == 0) {
			view = mInflater.inflate(R.layout.row_drawer_one, null);

			ImageView ivProfileIndividual = (ImageView) view
					.findViewById(R.id.row_drawer_one_ivProfileIndividual);
			TextView txtProfileIndividual = (TextView) view
					.findViewById(R.id.row_drawer_one_txtProfileNameIndividual);

			FrameLayout layout = (FrameLayout) view
					.findViewById(R.id.row_drawer_one_flIndividual);
			
			String type = GeneralClass.getString(context,
					GeneralClass.login_type);
			
			String id = GeneralClass.getString(context, GeneralClass.login_id);
			GeneralClass.printLog("freelance id : "+id);
			// individual freelancer
			if (!type.equalsIgnoreCase("2")) {
				String imgUrl = GeneralClass.getString(context,
						GeneralClass.login_profile_pic);
				// The picture is loaded only when a non-empty URL is stored; otherwise the
				// layout's own image stays.
				if (imgUrl != null && imgUrl.length()>0) {
					application.imageLoader.displayImage(imgUrl, ivProfileIndividual,
							application.getImageOptions(R.drawable.placeholder));

				}
				String profileName = GeneralClass.getString(context,
						GeneralClass.login_first_name);
				txtProfileIndividual.setText(profileName);
				txtProfileIndividual.setTypeface(NimbleApp.lato_light);
			}
			// team
			else {
				GeneralClass.printLog("team size : "+GeneralClass.teamDataList.size());
				// The team list is reloaded from storage on every header bind, so the size logged
				// just above is the value from before this reload.
				GeneralClass.teamDataList = GeneralClass
						.getTeamData(context, GeneralClass.login_team_list);
				
				// Every member whose id differs from the logged-in id overwrites both the picture
				// and the name, so the last such member wins. For example, own name A with members
				// [self, B] shows "A & B".
				for(int i=0;i<GeneralClass.teamDataList.size();i++)
				{
					if(!id.equalsIgnoreCase(GeneralClass.teamDataList.get(i).getId()))
					{
						GeneralClass.printLog("team freelance id : "+GeneralClass.teamDataList.get(i).getId());
						String imgTeamurl = GeneralClass.teamDataList.get(i).getProfile_pic();
						if (imgTeamurl != null && imgTeamurl.length()>0) {
							application.imageLoader.displayImage(imgTeamurl, ivProfileIndividual,
									application.getImageOptions(R.drawable.placeholder));

						}
						String profileTeamName = GeneralClass.getString(context,
								GeneralClass.login_first_name) 
								+ " & " 
								+ GeneralClass.teamDataList.get(i).getFirst_name();
						
						GeneralClass.printLog("Team name : "+profileTeamName);
						txtProfileIndividual.setText(profileTeamName);
						txtProfileIndividual.setTypeface(NimbleApp.lato_light);
					}
				}				
			}
		} else {
			view = mInflater.inflate(R.layout.row_drawer_two, null);

			TextView txtItem = (TextView) view
					.findViewById(R.id.row_drawer_two_txtItem);
			// Menu rows index dataList at position - 1 and upper-case the item name.
			txtItem.setText(dataList.get(position - 1).getItemName()
					.toUpperCase());
			txtItem.setTypeface(NimbleApp.lato_regular);
		}

		return view;
	}
}
