package com.elrevex.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A month calendar: the month's name and year between previous and next controls, above a
 * 7-column grid filled by CalendarAdapter. Day taps arrive through the grid's item click, so a
 * cell whose day text CalendarAdapter made focusable cannot be tapped.
 */
public class ExtendedCalendarView extends LinearLayout {

	public interface OnDayClickListener {
		void onDayClicked(AdapterView<?> adapter, View view, int position, long id, Day day);
	}

	private Calendar cal = Calendar.getInstance();
	private TextView month;
	private GridView calendar;
	private OnDayClickListener dayListener;

	public ExtendedCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);

		LinearLayout header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER_VERTICAL);
		TextView prev = headerText("<", 0);
		month = headerText("", 1);
		TextView next = headerText(">", 0);
		header.addView(prev);
		header.addView(month);
		header.addView(next);
		addView(header);

		calendar = new GridView(context);
		calendar.setNumColumns(7);
		calendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Day day = (Day) parent.getItemAtPosition(position);
				if (dayListener != null && day.getDay() != 0)
					dayListener.onDayClicked(parent, view, position, id, day);
			}
		});
		addView(calendar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		prev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cal.add(Calendar.MONTH, -1);
				refrashAdpter();
			}
		});
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cal.add(Calendar.MONTH, 1);
				refrashAdpter();
			}
		});
		refrashAdpter();
	}

	private TextView headerText(String text, float weight) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setPadding(24, 16, 24, 16);
		view.setTextSize(18);
		view.setTextColor(getResources().getColor(R.color.calendar_title_color));
		view.setLayoutParams(new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
		return view;
	}

	public void setOnDayClickListener(OnDayClickListener listener) {
		dayListener = listener;
	}

	/**
	 * Rebuilds the grid for the month shown; CalendarAdapter reads the stored events only when it
	 * is made.
	 */
	public void refrashAdpter() {
		calendar.setAdapter(new CalendarAdapter(getContext(), cal));
		month.setText(new SimpleDateFormat("MMMM yyyy").format(cal.getTime()));
	}
}
