package com.elrevex.calendarview;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * One cell of the month grid. Day 0 marks a blank or header cell; month is 0-based as in
 * Calendar.
 */
public class Day {

	Context context;
	int day, year, month, startDay;
	BaseAdapter adapter;

	public Day(Context context, int day, int year, int month) {
		this.context = context;
		this.day = day;
		this.year = year;
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public int getMonth() {
		return month;
	}

	public int getYear() {
		return year;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	public void setStartDay(int startDay) {
		this.startDay = startDay;
	}
}
