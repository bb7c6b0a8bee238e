/*
 * Builds the cells of a month grid for an Android GridView: seven weekday headers, blank cells up
 * to the weekday of the 1st, then one cell per day of the month. refreshDays fills the parallel
 * days and dayList from the month held in cal. getView turns each cell into a freshly inflated
 * view, compares its date with GeneralClass.current_date, and marks it with one icon from the
 * CalendarData records read through DBHelper. The constructor moves cal to day 1 before
 * refreshDays, because that day's weekday sets the number of blank cells.
 */
package com.elrevex.calendarview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.R;
import com.elrevex.model.CalendarData;
import com.elrevex.utils.DBHelper;
import com.elrevex.utils.GeneralClass;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class CalendarAdapter extends BaseAdapter
{
	Context context;
	/**
	 * Set by getView from GeneralClass.current_date on each day cell; currentMonth is zero-based
	 * like Calendar.MONTH, and lastDayOfCurrentMonth gets the last day number of that date's
	 * month.
	 */
	int currentDay, currentYear, currentMonth, lastDayOfCurrentMonth;
	Calendar cal;
	static final int FIRST_DAY_OF_WEEK = 0;
	/**
	 * One entry per grid cell, headers included; its length is what getCount reports, and getView
	 * reads dayList at the same positions.
	 */
	public String[] days;
	ArrayList<Day> dayList = new ArrayList<Day>();
	ArrayList<Event> events = new ArrayList<Event>();
	DBHelper dbHelper;
	/**
	 * Loaded in the constructor; refreshDays does not reload it, so getView matches against the
	 * records present when the adapter was built.
	 */
	List<CalendarData> AllData = new ArrayList<CalendarData>();

	public CalendarAdapter(Context in_context, Calendar in_calendar)
	{
		cal = in_calendar;
		context = in_context;
		// This changes the caller's Calendar; refreshDays reads the weekday of this first day to
		// size the leading blanks.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		dbHelper = new DBHelper(context);
		refreshDays();
		AllData = dbHelper.getAllEvents();
		Log.e("CALENDAR ADAPTER", "TOTAL EVENTS: " + AllData.size());
	}

	public int getCount()
	{
		return days.length;
	}

	public Object getItem(int position)
	{
		return dayList.get(position);
	}

	public long getItemId(int position)
	{
		return 0;
	}

	/** Method For Getting Previous Month */
	public int getPrevMonth()
	{
		// In January the year of cal is moved back by one as a side effect, while its month field
		// is left unchanged.
		if (this.getMonth() == cal.getActualMinimum(Calendar.MONTH))
			cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - 1);

		int prevMonth = cal.get(Calendar.MONTH);
		// January (0) wraps to December (11); any other month gives one less, e.g. March (2) gives
		// 1.
		if (prevMonth == 0)
			prevMonth = 11;

		else
			prevMonth -= 1;
		return prevMonth;
	}

	/** Method For Getting Current Month **/
	public int getMonth()
	{
		return cal.get(Calendar.MONTH);
	}

	/** Method For Populating GridView **/

	@SuppressWarnings("deprecation")
	@SuppressLint({ "InflateParams", "ViewHolder" })
	public View getView(int position, View view, ViewGroup parent)
	{
		View v = null;
		// A new view is inflated for every position and the recycled view argument is not used, so
		// no state carries over between cells.
		final LayoutInflater vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Positions 0 to 6 are the headers, Sunday first, matching the Calendar.DAY_OF_WEEK order
		// refreshDays uses for blanks.
		if (position >= 0 && position < 7)
		{
			// Single day of week
			v = vi.inflate(R.layout.day_of_week, null);
			TextView day = (TextView) v.findViewById(R.id.textView1);

			if (position == 0)
			day.setText(R.string.sunday);

			else if (position == 1)
			day.setText(R.string.monday);
			else if (position == 2)
			day.setText(R.string.tuesday);
			else if (position == 3)
			day.setText(R.string.wednesday);
			else if (position == 4)
			day.setText(R.string.thursday);
			else if (position == 5)
			day.setText(R.string.friday);
			else if (position == 6)
			day.setText(R.string.saturday);
		}
		else
		{
			// Day in month
			final Day day_daylist = dayList.get(position);
			v = vi.inflate(R.layout.day_view, null);
			final FrameLayout today = (FrameLayout) v.findViewById(R.id.today_frame);
		
			TextView dayTV = (TextView) v.findViewById(R.id.textView1);
			final RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.rl);
			ImageView iv = (ImageView) v.findViewById(R.id.imageView1);
			final ImageView assignproject = (ImageView) v.findViewById(R.id.ivAssignProject);
			
			ImageView available = (ImageView) v.findViewById(R.id.ivAvailable);
			ImageView busy = (ImageView) v.findViewById(R.id.ivBusy);
			ImageView holiday = (ImageView) v.findViewById(R.id.ivHoliday);
			assignproject.setVisibility(View.INVISIBLE);
			available.setVisibility(View.INVISIBLE);
			busy.setVisibility(View.INVISIBLE);
			holiday.setVisibility(View.INVISIBLE);
			iv.setVisibility(View.INVISIBLE);
			dayTV.setVisibility(View.VISIBLE);
			rl.setVisibility(View.VISIBLE);

			DateFormat formatter_date;
			try
			{
				// Date.getMonth is zero-based and getYear counts from 1900, hence the added 1900
				// before comparing with the Day fields.
				formatter_date = new SimpleDateFormat("dd/MM/yyyy");
				Date date_current = formatter_date.parse(GeneralClass.current_date);
				currentDay = date_current.getDate();
				currentMonth = date_current.getMonth();
				currentYear = date_current.getYear() + 1900;

				// Next month, day 1, back one day: for 15/02/2024 this yields 29 Feb 2024, whose
				// day number is stored in lastDayOfCurrentMonth.
				Calendar mycal = Calendar.getInstance();
				mycal.setTime(date_current);
				mycal.add(Calendar.MONTH, 1);
				mycal.set(Calendar.DAY_OF_MONTH, 1);
				mycal.add(Calendar.DATE, -1);

				/** check for the current day **/
				if (day_daylist.getYear() == currentYear
						&& day_daylist.getMonth() == currentMonth
						&& day_daylist.getDay() == currentDay)
				{
					today.setVisibility(View.VISIBLE );
				}
				else
				{
					today.setVisibility(View.GONE); 
				}

				/** disable and enable the view according to days **/
				if ((day_daylist.getYear() == currentYear
						&& day_daylist.getMonth() == currentMonth && day_daylist.getDay() >= currentDay)
						|| (day_daylist.getYear() * 12 + day_daylist
								.getMonth() == currentYear * 12 + currentMonth + 1))
				{
					// Reached for today or later in the current month, or any day of the following
					// month; comparing year*12+month crosses year ends, e.g. December 2024 gives
					// 24288+11+1 = 24300 = 2025*12, so January 2025 qualifies.
					if (v != null)
					{
						// When date_flag is set the day text is not focusable; every in-range day
						// shows the busy icon unless a record below replaces it.
						if (GeneralClass.date_flag)
							dayTV.setFocusable(false);
						else
							dayTV.setFocusable(true);
						busy.setVisibility(View.VISIBLE);
					}
					if (GeneralClass.assign_flag)
					{
						// Queried once per in-range cell; each event-4 record whose parsed date
						// equals this cell shows the assign-project icon and makes the text
						// focusable.
						ArrayList<CalendarData> assignedProject = (ArrayList<CalendarData>) dbHelper
								.getDataByEvent(4);
						if (assignedProject.size() > 0)
						{
							for (int i = 0; i < assignedProject.size(); i++)
							{
								String assigned_date = assignedProject.get(i).getSelectedDate();
								Date date_assign = formatter_date
										.parse(assigned_date);
								int AssignedDay = date_assign.getDate();
								int AssignedMonth = date_assign.getMonth();
								int AssignedYear = date_assign.getYear() + 1900;
	    	                    if(day_daylist.getYear() == AssignedYear && day_daylist.getMonth()== AssignedMonth && day_daylist.getDay() == AssignedDay){
                                    if (v != null)                                         
	    		                         dayTV.setFocusable(true);
	    					        assignproject.setVisibility(View.VISIBLE);                               
								}
							}

						}
					}
				}

				else {
					// Days before today or past next month are focusable with their icons hidden.
					if (v != null) {
						
							dayTV.setFocusable(true); 
                            
							iv.setVisibility(View.INVISIBLE); 
							available.setVisibility(View.INVISIBLE);
							holiday.setVisibility(View.INVISIBLE);

					} 
				}
					lastDayOfCurrentMonth = mycal.getTime().getDate();

				
				String selected_date;
             	SimpleDateFormat formatter_day_daylist = new SimpleDateFormat("dd/MM/yyyy");
				// Rebuilding the date from the Day fields and formatting it again pads it to match
				// stored selectedDate strings, e.g. day 5, month 2, 2024 becomes "5/3/2024" then
				// "05/03/2024".
				Date date_day_daylist = formatter_day_daylist.parse(day_daylist.getDay()+ "/" + (day_daylist.getMonth() + 1)+ "/" + day_daylist.getYear());
				selected_date = formatter_day_daylist.format(date_day_daylist);
				for (int i = 0; i < AllData.size(); i++)
				{
					// Each matching record shows one icon and hides the others, so with several
					// records on one date the last one in AllData decides; ids outside 0 to 4
					// leave the icons as set above.
					if (AllData.get(i).selectedDate.equalsIgnoreCase(selected_date))
					{
							Log.e("DATE", AllData.get(i).selectedDate);
						if (AllData.get(i).eventID == 0)
						{
							
							assignproject.setVisibility(View.INVISIBLE);
							iv.setVisibility(View.VISIBLE);
							busy.setVisibility(View.INVISIBLE);
							available.setVisibility(View.INVISIBLE);
							holiday.setVisibility(View.INVISIBLE);
						} 
						else if (AllData.get(i).eventID == 1)
						{
							assignproject.setVisibility(View.INVISIBLE); 
							available.setVisibility(View.VISIBLE); 
							busy.setVisibility(View.INVISIBLE);
							iv.setVisibility(View.INVISIBLE);
							holiday.setVisibility(View.INVISIBLE); 
						} 
						else if (AllData.get(i).eventID == 2)
						{
						
								assignproject.setVisibility(View.INVISIBLE);
								busy.setVisibility(View.VISIBLE);
								available.setVisibility(View.INVISIBLE);
								iv.setVisibility(View.INVISIBLE);
								holiday.setVisibility(View.INVISIBLE); 
						
						}
						else if (AllData.get(i).eventID == 3)
						{
							assignproject.setVisibility(View.INVISIBLE);
							holiday.setVisibility(View.VISIBLE); 
							available.setVisibility(View.INVISIBLE);
							iv.setVisibility(View.INVISIBLE);
							busy.setVisibility(View.INVISIBLE); 
						}
						else if(AllData.get(i).eventID == 4)
							{
							assignproject.setVisibility(View.VISIBLE);
							holiday.setVisibility(View.INVISIBLE); 
							available.setVisibility(View.INVISIBLE);
							iv.setVisibility(View.INVISIBLE);
							busy.setVisibility(View.INVISIBLE); 
							 }
						}
				}
				// Day number 0 marks a placeholder cell, whose layout is hidden.
				if (day_daylist.getDay() == 0)
					rl.setVisibility(View.GONE);
				else
				{
					dayTV.setVisibility(View.VISIBLE);
					dayTV.setText(String.valueOf(day_daylist.getDay()));
				}

			} catch (ParseException e) {
				// On a parse failure the view is still returned, without its day number text.
				e.printStackTrace();
		
			} 
		}
		return v;
	}

	/** Method For Re-Fresh Days View In Calendar **/
	public void refreshDays() 
	{
		dayList.clear();
		// Adds the seven header cells to the month's length; a 30-day month gives 37.
		int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH) + 7;
		int firstDay = cal.get(Calendar.DAY_OF_WEEK);

		// Calculate the year and month
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);

		// DAY_OF_WEEK of day 1 runs from 1 (Sunday) to 7, each step adding one blank; a 30-day
		// month starting Wednesday (4) gets 37+4-1 = 40 cells.
		if (firstDay == 1)
		days = new String[lastDay + FIRST_DAY_OF_WEEK];
		else
		days = new String[lastDay + firstDay - 1];
		int j;
		// Populate empty days before first real day
		if (firstDay > 1)
		{
			// Adds firstDay+7 placeholders, one more than needed; for Wednesday 11 are added and j
			// ends at 11.
			for (j = 0; j < firstDay + FIRST_DAY_OF_WEEK + 7; j++)
			{
				days[j] = "";
				Day d  = new Day(context, 0, 0, 0);
				dayList.add(d);
				
			}
		} else
		{
			for (j = 0; j < FIRST_DAY_OF_WEEK + 7; j++)
			{
				days[j] = "";
				Day d  = new Day(context, 0, 0, 0);
				dayList.add(d);
			}
			// For a Sunday start the day loop writes days from index 0, while dayList gets its
			// days after the seven placeholders, so position 7 still maps to day 1.
			j = FIRST_DAY_OF_WEEK + 1;
		}
		int dayNumber = 1;
		
		// Drops the surplus placeholder: the Wednesday case removes index 10, leaving 7 headers
		// and 3 blanks, so day 1 sits at position 10.
		if(j>0 && dayList.size() > 0 && j!=1){
			dayList.remove(j-1);
		}

		// One Day per remaining cell with rising numbers; for Wednesday i runs 10 to 39, giving
		// days 1 to 30, each linked back to this adapter.
		for (int i = j - 1; i < days.length; i++)
		{
			Day d = new Day(context, dayNumber, year, month);
			Calendar cTemp = Calendar.getInstance();
			cTemp.set(year, month, dayNumber);
			Date StartDate = cTemp.getTime();
			int StartDay = StartDate.getDate();
			d.setAdapter(this);
			d.setStartDay(StartDay);
			days[i] = "" + dayNumber;
			dayNumber++;
			dayList.add(d);
			
		}
		// Makes the grid redraw with the rebuilt cells.
		notifyDataSetChanged();
	}

}
