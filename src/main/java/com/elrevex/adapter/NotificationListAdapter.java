/*
 * Shows the notifications held in the shared static list GeneralClass.notificationDataList, one
 * row each with the message text and a delete icon. Each message is drawn in one of two color
 * schemes, chosen by whether its read flag equals "1". The adapter keeps no copy of the list, so
 * counts and rows always reflect that shared list at the time of each call.
 */
package com.elrevex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.NimbleApp;
import com.elrevex.R;
import com.elrevex.utils.GeneralClass;

public class NotificationListAdapter extends BaseAdapter {

	private Context context;
	private View.OnClickListener OnClick;
	final LayoutInflater inflater;

	public NotificationListAdapter(Context context, View.OnClickListener OnClick) {

		this.context = context;
		this.OnClick = OnClick;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// Counts come straight from the shared list, so any change to it shows up once the list
		// view asks again.
		return GeneralClass.notificationDataList.size();
	}

	public Object getItem(int position) {
		return GeneralClass.notificationDataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(final int position, View convertView, ViewGroup parent) {

		final Holder holder;

		if (convertView == null) {

			holder = new Holder();

			// Inflated only when there is no recycled row; otherwise the cached holder is reused.
			convertView = inflater.inflate(R.layout.row_notification, null);

			holder.txtNotification = (TextView) convertView
					.findViewById(R.id.row_notification_txt);

			holder.llNotification = (LinearLayout) convertView
					.findViewById(R.id.row_notification_ll);

			holder.ivDelete = (ImageView) convertView
					.findViewById(R.id.row_notification_ivDelete);
			convertView.setTag(holder);
		} else {

			holder = (Holder) convertView.getTag();
		}

		holder.txtNotification
				.setText(GeneralClass.notificationDataList.get(position)
						.getMessage());
		holder.txtNotification.setTypeface(NimbleApp.lato_light);
		
		// The row position is stored as the delete icon's tag so the shared listener can tell
		// which notification was tapped.
		holder.ivDelete.setTag(position);
		holder.ivDelete.setOnClickListener(OnClick);

		// Colors are set in both branches because a recycled row may still carry the other scheme;
		// a flag of "1" gets calendar_title_color on light_bckgnd_color, any other value gets the
		// notification_read colors.
		if (GeneralClass.notificationDataList.get(position).getRead_unread()
				.equalsIgnoreCase("1")) {
			holder.txtNotification.setTextColor(context.getResources().getColor(
					R.color.calendar_title_color));
			holder.llNotification.setBackgroundColor(context.getResources()
					.getColor(R.color.light_bckgnd_color));
		} else {
			holder.txtNotification.setTextColor(context.getResources().getColor(
					R.color.notification_read_txt_color));
			holder.llNotification.setBackgroundColor(context.getResources()
					.getColor(R.color.notification_read_color));
		}

		return convertView;
	}

	private class Holder {
		TextView txtNotification;
		ImageView ivDelete;
		LinearLayout llNotification;
	}
}
