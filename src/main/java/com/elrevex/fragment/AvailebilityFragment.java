/*
 * Shows a freelancer's availability on a calendar, backed by a local database keyed by a
 * dd/MM/yyyy date string with one event per date (1 Available, 2 Busy, 3 HoliDay, 4 Assign
 * Project). On creation it fetches the server date and the freelancer's availability and
 * assigned-project ranges. After that response it marks every day from the server date to the end
 * of next month Busy, then overwrites days covered by server ranges. The edit/save label toggles
 * edit mode: the three status labels pick GeneralClass.status, day taps write that status, and
 * saving reads events 1–3 from the database and posts them back. State shared across the code
 * lives in GeneralClass static fields: status, flags, current date and the parsed lists.
 */
package com.elrevex.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.HomeActivity;
import com.elrevex.NimbleApp;
import com.elrevex.R;
import com.elrevex.calendarview.Day;
import com.elrevex.calendarview.Event;
import com.elrevex.calendarview.ExtendedCalendarView;
import com.elrevex.model.CalendarData;
import com.elrevex.model.FreelanceAvailableModel;
import com.elrevex.model.ProjectAssignModel;
import com.elrevex.utils.DBHelper;
import com.elrevex.utils.GeneralClass;
import com.elrevex.utils.MyProgressDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SimpleDateFormat is built without a locale throughout, so every format and parse uses the
 * device's default locale.
 */
@SuppressLint("SimpleDateFormat")
public class AvailebilityFragment extends Fragment implements View.OnClickListener {

	private LinearLayout llAvailabilityList, llPbAvailability;
	private ExtendedCalendarView calendarView;
	/**
	 * Static, so each onCreateView replaces them with the widgets of the newest view; the three
	 * status labels stay disabled outside edit mode.
	 */
	public static TextView txtAvailable, txtBusy, txtHoliday,
			txtSetAvailability;
	TextView txtNotificationCount;
	DBHelper dbHelper;
	/**
	 * Filled from the database in SetAvailabilityDetail.doInBackground and read by the three JSON
	 * builders, which need them non-null.
	 */
	ArrayList<CalendarData> available, busy, holiday;
	Event ev;

	int currentDay, currentMonth, currentYear;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_availability, container,
				false);
		initComponent(view);
		// The task starts before dbHelper is assigned below. The order still holds because
		// onPostExecute, the task's first use of dbHelper, runs on the main thread only after
		// onCreateView returns.
		if (getActivity() != null) {
			getAvailability();
		}
		dbHelper = new DBHelper(getActivity());

		// Start outside edit mode: date_flag is off and the status labels are disabled until the
		// edit label is tapped.
		GeneralClass.date_flag = false;
		txtAvailable.setEnabled(false);
		txtBusy.setEnabled(false);
		txtHoliday.setEnabled(false);

		txtAvailable.setOnClickListener(this);
		txtBusy.setOnClickListener(this);
		txtHoliday.setOnClickListener(this);
		txtSetAvailability.setOnClickListener(this);

		calendarView.setOnDayClickListener(new ExtendedCalendarView.OnDayClickListener() {

			@Override
			public void onDayClicked(AdapterView<?> adapter, View view,
					int position, long id, Day day) {
				try {
					
					// The day's month is zero-based, as it is passed straight to Calendar.set
					// below, hence the +1. Parsing and reformatting pads the string, so day 5 of
					// month index 2 goes from "5/3/…" to "05/03/…", matching the keys written
					// elsewhere.
					DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
					Date date = formatter.parse(day.getDay() + "/"
							+ (day.getMonth() + 1) + "/" + day.getYear());
					String selectedDate = formatter.format(date);

					String eventName = "";
					int eventID = 0;
					CalendarData data = new CalendarData();

					// Maps GeneralClass.status to the event. A status outside 1–4 leaves the name
					// empty and the ID 0, and that row is still stored.
					if (GeneralClass.status == 1) {
						data.setEvent("Available");
						data.setEventID(1);
						eventName = "Available";
						eventID = 1;
					} else if (GeneralClass.status == 2) {
						data.setEvent("Busy");
						data.setEventID(2);
						eventName = "Busy";
						eventID = 2;
					} else if (GeneralClass.status == 3) {
						data.setEvent("HoliDay");
						data.setEventID(3);
						eventName = "HoliDay";
						eventID = 3;
					}

					else if (GeneralClass.status == 4) {
						data.setEvent("Assign Project");
						data.setEventID(4);
						eventName = "Assign Project";
						eventID = 4;
					}

					GeneralClass.printLog("EVENT NAME : " + eventName);

					// Start is local midnight of the tapped day and end is noon of the same day.
					// Calendar.set leaves seconds and milliseconds at the values taken from the
					// current time.
					Calendar cal1 = Calendar.getInstance();
					cal1.set(day.getYear(), day.getMonth(), day.getDay(), 0, 0);
					Date startDate = cal1.getTime();
					Long start = startDate.getTime();
					data.setStart(start);

					cal1.set(day.getYear(), day.getMonth(), day.getDay(), 12, 0);
					Date endDate = cal1.getTime();
					Long end = endDate.getTime();
					data.setEnd(end);

					data.setSelectedDate(selectedDate);

					// Upsert keyed by the date string: an existing date gets only the new name and
					// ID, otherwise the whole object is inserted, so later taps on a date
					// overwrite its event.
					boolean isStored = dbHelper
							.CheckIsDataAlreadyInDBorNot(selectedDate);

					if (isStored) {
						dbHelper.updateData(selectedDate, eventName, eventID);
						GeneralClass.printLog("update");
					} else {

						dbHelper.insertData(data);
						GeneralClass.printLog("insert");
					}
				} catch (Exception e) {

				}
				// Redraws whether or not the steps above threw, because the catch discards any
				// exception.
				calendarView.refrashAdpter();
			}
		});

		return view;
	}

	/**
	 * Binds the widgets from the inflated view. It must run before onCreateView sets any listener,
	 * and it reassigns the static labels.
	 */
	private void initComponent(View view) {
		txtAvailable = (TextView) view
				.findViewById(R.id.fragment_availability_txtAvailable);
		txtBusy = (TextView) view
				.findViewById(R.id.fragment_availability_txtBusy);
		txtHoliday = (TextView) view
				.findViewById(R.id.fragment_availability_txtOnHoliday);
		txtSetAvailability = (TextView) view
				.findViewById(R.id.fragment_availability_txtEditAvailability);

		txtSetAvailability.setTypeface(NimbleApp.lato_regular);
		calendarView = (ExtendedCalendarView) view
				.findViewById(R.id.fragment_availability_calenderview);
		llAvailabilityList = (LinearLayout) view
				.findViewById(R.id.llAvailability);
		llPbAvailability = (LinearLayout) view
				.findViewById(R.id.llpbAvailability);
	}

	/**
	 * Starts the fetch only when GeneralClass.isHaveInternet is set. Otherwise it shows a toast,
	 * and the task, including setBusyDatesIntoDB, never runs.
	 */
	private void getAvailability() {
		if (GeneralClass.isHaveInternet) {
			new GetAvailabilityDetail().execute();
		} else {
			GeneralClass.showToast(getResources().getString(R.string.no_internet),
					getActivity());
		}
	}

	@Override
	public void onClick(View v) {

		// The button's own text is the mode state: the edit label enters edit mode, and any other
		// text saves.
		if (v == txtSetAvailability) {
			String text = txtSetAvailability.getText().toString().trim();

			if (text.equalsIgnoreCase(getString(R.string.edit_availability))) {
				txtAvailable.setEnabled(true);
				txtBusy.setEnabled(true);
				txtHoliday.setEnabled(true);
				// Entering edit mode defaults the selected status to Available (1) until another
				// label is tapped.
				GeneralClass.status = 1;
				GeneralClass.date_flag = true;
				GeneralClass.assign_flag = true;
				txtSetAvailability.setText(getString(R.string.save_availability));

				calendarView.refrashAdpter();
			} else {

				// Leaving edit mode restores the edit label, then SetEvents uploads.
				// SetAvailabilityDetail switches the label back to save while the request runs and
				// restores it when done.
				txtAvailable.setEnabled(false);
				txtBusy.setEnabled(false);
				txtHoliday.setEnabled(false);
				GeneralClass.date_flag = false;
				GeneralClass.assign_flag = false;
				txtSetAvailability.setText(getString(R.string.edit_availability));
				calendarView.refrashAdpter();

				// Get All Available dates from db like selected available or
				// busy or holiday
				SetEvents();
			}
		} else if (v == txtAvailable) {
			// Status labels only change GeneralClass.status; the choice takes effect on the next
			// day tap.
			GeneralClass.status = 1;
			GeneralClass.printLog("available click");
		} else if (v == txtBusy) {
			GeneralClass.printLog("Busy click");
			GeneralClass.status = 2;
		} else if (v == txtHoliday) {
			GeneralClass.printLog("holiday click");
			GeneralClass.status = 3;
		}
	}

	/**
	 * GeneralClass.current_date is the server's system_date, set by
	 * GetAvailabilityDetail.doInBackground. This runs in that task's onPostExecute before the
	 * server ranges are applied, so those ranges can replace these Busy rows.
	 */
	public void setBusyDatesIntoDB() {

		// 1. Get current date from Api
		// 2. convert it into date format
		// 3. calculate last date of next month from current date
		// 4. get all dates between current date and last date of next month and
		// set them all to Busy

		Date date_current;
		try {
			DateFormat formatter_date = new SimpleDateFormat("dd/MM/yyyy");
			date_current = formatter_date.parse(GeneralClass.current_date);
			
			// The end comes from the device clock, not the server date. From any day in month
			// index 3, +2 months gives index 5, day 1 is its first day, and -1 day lands on the
			// last day of index 4. Any day clamping by the month add is discarded by setting day
			// 1.
			Calendar calendarForNextMonth = Calendar.getInstance();
			calendarForNextMonth.add(Calendar.MONTH, 2);
			calendarForNextMonth.set(Calendar.DAY_OF_MONTH, 1);
			calendarForNextMonth.add(Calendar.DATE, -1);
			Date lastDate = calendarForNextMonth.getTime();

			GeneralClass.printLog("last date of next month : " + lastDate);
			Long start, end;
			String eventName = "Busy";
			int eventID = 2;
			start = date_current.getTime();
			end = lastDate.getTime();
			// One object is reused for every date: only its selected date changes before each
			// insert, while start and end span the whole range.
			CalendarData data = new CalendarData();
			data.setStart(start);
			data.setEnd(end);
			data.setEvent(eventName);
			data.setEventID(eventID);

			// The start parses to midnight, and lastDate keeps the current time of day, so the
			// final day is still reached.
			ArrayList<Date> dates = datesFrom(date_current, lastDate);

			for (int j = 0; j < dates.size(); j++) {
				Date lDate = dates.get(j);
				String ds = formatter_date.format(lDate);

				data.setSelectedDate(ds);

				boolean isStored = dbHelper.CheckIsDataAlreadyInDBorNot(ds);

				if (isStored) {
					dbHelper.updateData(ds, eventName, eventID);
					GeneralClass.printLog("update");
				} else {

					dbHelper.insertData(data);
					GeneralClass.printLog("insert");
				}
			}

		} catch (ParseException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Every day from start to end, both included. Steps are calendar days, so a 23- or 25-hour day
	 * at a daylight saving change neither repeats a date nor moves the steps past the last one.
	 */
	private static ArrayList<Date> datesFrom(Date start, Date end) {
		// Yields an empty list when start is after end.
		ArrayList<Date> dates = new ArrayList<Date>();
		Calendar calendarDay = Calendar.getInstance();
		for (calendarDay.setTime(start); !calendarDay.getTime().after(end); calendarDay.add(Calendar.DATE, 1)) {
			dates.add(calendarDay.getTime());
		}
		return dates;
	}

	/**
	 * Same internet guard as getAvailability; a save only reaches the server through
	 * SetAvailabilityDetail.
	 */
	public void SetEvents() {
		if (GeneralClass.isHaveInternet) {
			new SetAvailabilityDetail().execute();
		} else {
			GeneralClass.showToast(getResources().getString(R.string.no_internet),
					getActivity());
		}
	}

	/**
	 * Keys are numbered from 1 in list order, each holding a dd/MM/yyyy string, so two days give
	 * start_date1 and start_date2, and an empty list gives {}. available must already be set by
	 * SetAvailabilityDetail.doInBackground.
	 */
	public JSONObject getAvailableJSONObject() {

		JSONObject obj = new JSONObject();
		for (int i = 0; i < available.size(); i++) {
			try {
				obj.put("start_date" + (i + 1), available.get(i)
						.getSelectedDate());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}

	/**
	 * Same numbering as getAvailableJSONObject, over the busy list.
	 */
	public JSONObject getBusyJSONObject() {

		JSONObject obj = new JSONObject();
		for (int i = 0; i < busy.size(); i++) {
			try {
				obj.put("start_date" + (i + 1),
						busy.get(i).getSelectedDate());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}

	/**
	 * Same numbering as getAvailableJSONObject, over the holiday list.
	 */
	public JSONObject getHolidayJSONObject() {

		JSONObject obj = new JSONObject();

		for (int i = 0; i < holiday.size(); i++) {
			try {
				obj.put("start_date" + (i + 1), holiday.get(i)
						.getSelectedDate());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}

	/**
	 * Relies on onCreateView having assigned dbHelper; removeAll is called before closeDB.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		dbHelper.removeAll();
		dbHelper.closeDB();
	}

	/**
	 * Fetches the server date, count flag, availability list and assignment list into
	 * GeneralClass. It returns the response FLAG string, "" when FLAG is absent, or "extra" on any
	 * exception. onPostExecute then writes everything into the database.
	 */
	private class GetAvailabilityDetail extends AsyncTask<Void, Void, String> {

		String flag = "";
		String Message = "";

		@Override
		protected String doInBackground(Void... params) {
			try {
				List<NameValuePair> perameters = new ArrayList<NameValuePair>();

				// With a team ID stored, the first parameter is sent empty and the team ID goes in
				// the third; without one, the login ID is sent. SetAvailabilityDetail follows the
				// same rule.
				if (!GeneralClass.getString(getActivity(),
						GeneralClass.login_team_id).equalsIgnoreCase("")) {
					perameters.add(new BasicNameValuePair(
							GeneralClass.freelance_list_param1, ""));
				} else {
					perameters.add(new BasicNameValuePair(
							GeneralClass.freelance_list_param1, GeneralClass
									.getString(getActivity(),
											GeneralClass.login_id)));
				}

				perameters.add(new BasicNameValuePair(
						GeneralClass.freelance_list_param2, GeneralClass
								.getString(getActivity(),
										GeneralClass.login_type)));

				perameters.add(new BasicNameValuePair(
						GeneralClass.freelance_list_param3, GeneralClass
								.getString(getActivity(),
										GeneralClass.login_team_id)));

				GeneralClass.printUrlParameters();

				// The stored count flag is cleared before the request and replaced only when the
				// response has FLAG, so any other outcome leaves it null.
				GeneralClass.storeString(getActivity(),
						GeneralClass.count_flag, null);

				JSONObject jsObject = GeneralClass.makeHttpRequest(
						GeneralClass.baseUrl + "user/assign_brife_freelancer_list",
						"POST", perameters);
				String responsebody = jsObject.toString();
				Log.e("--> reponse ", "" + responsebody);

				// system_date and count_flag are read whenever FLAG is present, even if it is not
				// "true". A missing one throws, and the task returns "extra" with Message already
				// set.
				if (jsObject.has("FLAG")) {

					flag = jsObject.getString("FLAG");
					Message = jsObject.getString("MESSAGE");

					// setBusyDatesIntoDB parses this value as dd/MM/yyyy.
					GeneralClass.current_date = jsObject.getString("system_date");
					String count = jsObject.getString("count_flag");
					GeneralClass.storeString(getActivity(),
							GeneralClass.count_flag, count);

					if (flag.equalsIgnoreCase("true")) {

	
								if (jsObject.has("freelancer_avalibility")) {

									JSONObject jsUserDataObject = jsObject
											.getJSONObject("freelancer_avalibility");


								//Assign brief list
								if (jsUserDataObject
										.has("assign_brife_freelance_list")) {

									// Each list is cleared only when its key is present. If the
									// key is missing, entries from an earlier fetch stay in the
									// static list and onPostExecute writes them again.
									GeneralClass.assignProjectDataList.clear();

									JSONArray jsArray = jsUserDataObject
											.getJSONArray("assign_brife_freelance_list");

									for (int i = 0; i < jsArray.length(); i++) {

										ProjectAssignModel model = new ProjectAssignModel();

										JSONObject jsDataObject = jsArray
												.getJSONObject(i);

										// Each field has its own try, so one unreadable value
										// becomes "" instead of dropping the whole entry.
										try {
											if (jsDataObject.has("id")) {
												model.setId(jsDataObject
														.getString("id"));
											}
										} catch (Exception e) {
											model.setId("");
											e.printStackTrace();
										}

										try {
											if (jsDataObject
													.has("start_date")) {
												model.setStart_date(jsDataObject
														.getString("start_date"));
											}
										} catch (Exception e) {
											model.setStart_date("");
											e.printStackTrace();
										}

										try {
											if (jsDataObject.has("end_date")) {
												model.setEnd_date(jsDataObject
														.getString("end_date"));
											}
										} catch (Exception e) {
											model.setEnd_date("");
											e.printStackTrace();
										}

										try {
											if (jsDataObject
													.has("freelancer_type")) {
												model.setFreelancer_type(jsDataObject
														.getString("freelancer_type"));
											}
										} catch (Exception e) {
											model.setFreelancer_type("");
											e.printStackTrace();
										}

										try {
											if (jsDataObject.has("brief_id")) {
												model.setBrief_id(jsDataObject
														.getString("brief_id"));
											}
										} catch (Exception e) {
											model.setBrief_id("");
											e.printStackTrace();
										}
										
										GeneralClass.assignProjectDataList
												.add(model);
									}
								}
								
								//freelance_avalable_list
								if (jsUserDataObject
										.has("freelancer_avalable_dates")) {

									GeneralClass.freelanceAvailableDataList.clear();

									JSONArray jsArray = jsUserDataObject
											.getJSONArray("freelancer_avalable_dates");

									for (int i = 0; i < jsArray.length(); i++) {

										FreelanceAvailableModel model = new FreelanceAvailableModel();

										JSONObject jsDataObject = jsArray
												.getJSONObject(i);

										try {
											if (jsDataObject.has("id")) {
												model.setId(jsDataObject
														.getString("id"));
											}
										} catch (Exception e) {
											model.setId("");
											e.printStackTrace();
										}

										try {
											if (jsDataObject
													.has("start_date")) {
												model.setStart_date(jsDataObject
														.getString("start_date"));
											}
										} catch (Exception e) {
											model.setStart_date("");
											e.printStackTrace();
										}

										try {
											if (jsDataObject.has("end_date")) {
												model.setEnd_date(jsDataObject
														.getString("end_date"));
											}
										} catch (Exception e) {
											model.setEnd_date("");
											e.printStackTrace();
										}

										// An unreadable type falls back to 0, which onPostExecute
										// maps to an empty event name and ID 0.
										try {
											if (jsDataObject
													.has("avalibility_type")) {
												model.setAvalibility_type(jsDataObject
														.getInt("avalibility_type"));
											}
										} catch (Exception e) {
											model.setAvalibility_type(0);
											e.printStackTrace();
										}
										
										try {
											if (jsDataObject
													.has("freelancer_type")) {
												model.setFreelancer_type(jsDataObject
														.getString("freelancer_type"));
											}
										} catch (Exception e) {
											model.setFreelancer_type("");
											e.printStackTrace();
										}

										try {
											if (jsDataObject.has("brief_id")) {
												model.setBrief_id(jsDataObject
														.getString("brief_id"));
											}
										} catch (Exception e) {
											model.setBrief_id("");
											e.printStackTrace();
										}

										GeneralClass.freelanceAvailableDataList
												.add(model);
									}
								}
							}
								
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				return "extra";
			}
			return "" + flag;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			

			// Swaps the progress area for the list only once; on later runs it is already hidden.
			if (llPbAvailability.getVisibility() == View.VISIBLE) {
				llPbAvailability.setVisibility(View.GONE);
				llAvailabilityList.setVisibility(View.VISIBLE);
			}
			GeneralClass.printLog("result-->" + result);

			// Runs for every result and before the server ranges, so those ranges overwrite the
			// default Busy days.
			setBusyDatesIntoDB();

			// parseBoolean is true only for "true" in any letter case. "", "false" and "extra" all
			// reach the toast branch with whatever Message held.
			if (Boolean.parseBoolean(result)) {

				if (getActivity() != null) {
					HomeActivity.setCountFlag(getActivity());
				}

				// Each range expands to every day from start to end inclusive, so start day 10 to
				// end day 12 writes three dates. An unparsable range is skipped alone, and the
				// rest are still written.
				if (GeneralClass.freelanceAvailableDataList.size() > 0) {

					for (int i = 0; i < GeneralClass.freelanceAvailableDataList
							.size(); i++) {
						
						try {
							String availableStartDay = GeneralClass.freelanceAvailableDataList
									.get(i).getStart_date();
							GeneralClass.printLog("availableStartDate : "
									+ availableStartDay);
							String availableEndDay = GeneralClass.freelanceAvailableDataList
									.get(i).getEnd_date();
							GeneralClass.printLog("availableEndDate : "
									+ availableEndDay);
							int availableType = GeneralClass.freelanceAvailableDataList
									.get(i).getAvalibility_type();

							CalendarData availableData = new CalendarData();
							String eventName = "";
							int eventID = 0;

							// Types other than 1–3 keep an empty name and ID 0.
							if (availableType == 1) {
								availableData.setEvent("Available");
								eventName = "Available";
								eventID = 1;
								availableData.setEventID(1);
							} else if (availableType == 2) {
								availableData.setEvent("Busy");
								availableData.setEventID(2);
								eventName = "Busy";
								eventID = 2;
							} else if (availableType == 3) {
								availableData.setEvent("HoliDay");
								availableData.setEventID(3);
								eventName = "HoliDay";
								eventID = 3;
							}

							SimpleDateFormat dateFormat = new SimpleDateFormat(
									"dd/MM/yyyy");

							Date startDate = dateFormat
									.parse(availableStartDay);
							Long start = startDate.getTime();
							availableData.setStart(start);

							Date endDate = dateFormat.parse(availableEndDay);
							Long end = endDate.getTime();
							availableData.setEnd(end);

							ArrayList<Date> dates = datesFrom(startDate, endDate);

							for (int j = 0; j < dates.size(); j++) {
								Date lDate = dates.get(j);
								String ds = dateFormat.format(lDate);
								
								GeneralClass.printLog("date : - > "+ds);

								availableData.setSelectedDate(ds);

								boolean isStored = dbHelper
										.CheckIsDataAlreadyInDBorNot(ds);

								if (isStored) {
									dbHelper.updateData(ds, eventName, eventID);
									GeneralClass.printLog("update");
								} else {

									dbHelper.insertData(availableData);
									GeneralClass.printLog("insert");
								}
							}

						} catch (ParseException e) {
							e.printStackTrace();
						}
					}

					calendarView.refrashAdpter();
				}


				// Assignments are written after availability with the same date-keyed upsert, so a
				// date in both ends as Assign Project (4).
				if (GeneralClass.assignProjectDataList.size() > 0) {

					for (int i = 0; i < GeneralClass.assignProjectDataList
							.size(); i++) {

						try {
							String assignStartDay = GeneralClass.assignProjectDataList
									.get(i).getStart_date();
							GeneralClass.printLog("assignStartDate : "
									+ assignStartDay);
							String assignEndDay = GeneralClass.assignProjectDataList
									.get(i).getEnd_date();
							GeneralClass.printLog("assignEndDate : "
									+ assignEndDay);
							CalendarData assignProjectData = new CalendarData();
							assignProjectData.setEvent("Assign Project");
							assignProjectData.setEventID(4);
							String eventName = "Assign Project";
							int eventID = 4;
							
							SimpleDateFormat dateFormat = new SimpleDateFormat(
									"dd/MM/yyyy");

							Date startDate = dateFormat
									.parse(assignStartDay);
							Long start = startDate.getTime();
							assignProjectData.setStart(start);

							Date endDate = dateFormat.parse(assignEndDay);
							Long end = endDate.getTime();
							assignProjectData.setEnd(end);

							ArrayList<Date> dates = datesFrom(startDate, endDate);

							for (int j = 0; j < dates.size(); j++) {
								Date lDate = dates.get(j);
								String ds = dateFormat.format(lDate);
								
								GeneralClass.printLog("date : - > "+ds);

								assignProjectData.setSelectedDate(ds);

								boolean isStored = dbHelper
										.CheckIsDataAlreadyInDBorNot(ds);

								if (isStored) {
									dbHelper.updateData(ds, eventName, eventID);
									GeneralClass.printLog("update");
								} else {

									dbHelper.insertData(assignProjectData);
									GeneralClass.printLog("insert");
								}
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}

					calendarView.refrashAdpter();
				}

			} else if (!Boolean.parseBoolean(result)) {
				if (getActivity() != null) {
					GeneralClass.showToast(Message + "", getActivity());
				}
			} else {
				if(getActivity()!=null){
					GeneralClass.showToast(Message + "", getActivity());
				}
			}
		}
	}

	/**
	 * Uploads the locally stored Available, Busy and HoliDay dates; Assign Project rows (event 4)
	 * are not read. Message defaults to the no_extra string, read when the task is constructed on
	 * the main thread, and the toast shows that text when the response cannot be read.
	 */
	private class SetAvailabilityDetail extends AsyncTask<Void, Void, String> {

		String flag = "";
		String Message = "" + getResources().getString(R.string.no_extra);
		private MyProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is not cancelable, so it stays up until onPostExecute dismisses it.
			pDialog = new MyProgressDialog(getActivity());
			pDialog.setCancelable(false);
			pDialog.show();
			txtSetAvailability
					.setBackgroundResource(R.drawable.login_button_green);
			txtSetAvailability.setText(getString(R.string.save_availability));
		}

		@Override
		protected String doInBackground(Void... params) {
			try {

				List<NameValuePair> perameters = new ArrayList<NameValuePair>();

				// The casts require getDataByEvent to return ArrayList instances.
				available = (ArrayList<CalendarData>) dbHelper.getDataByEvent(1);
				busy = (ArrayList<CalendarData>) dbHelper.getDataByEvent(2);
				holiday = (ArrayList<CalendarData>) dbHelper.getDataByEvent(3);

				JSONArray jAvailableArray = new JSONArray();
				// Each parameter is a JSON array holding one object, so two available days send
				// [{"start_date1":"…","start_date2":"…"}].
				jAvailableArray.put(getAvailableJSONObject());
				perameters.add(new BasicNameValuePair(
						GeneralClass.set_availability_param1, jAvailableArray
								.toString()));

				JSONArray jBusyArray = new JSONArray();
				jBusyArray.put(getBusyJSONObject());
				perameters.add(new BasicNameValuePair(
						GeneralClass.set_availability_param2, jBusyArray
								.toString()));

				JSONArray jHolidayArray = new JSONArray();
				jHolidayArray.put(getHolidayJSONObject());
				perameters.add(new BasicNameValuePair(
						GeneralClass.set_availability_param3, jHolidayArray
								.toString()));

				String team_id = GeneralClass.getString(getActivity(),
						GeneralClass.login_team_id);

				GeneralClass.printLog("team id ----> " + team_id);

				if (!team_id.equalsIgnoreCase("")) {
					perameters.add(new BasicNameValuePair(
							GeneralClass.set_availability_param4, ""));
				} else {
					perameters.add(new BasicNameValuePair(
							GeneralClass.set_availability_param4, GeneralClass
									.getString(getActivity(),
											GeneralClass.login_id)));
				}

				perameters.add(new BasicNameValuePair(
						GeneralClass.set_availability_param5, GeneralClass
								.getString(getActivity(),
										GeneralClass.login_type)));
				perameters.add(new BasicNameValuePair(
						GeneralClass.set_availability_param6, GeneralClass
								.getString(getActivity(),
										GeneralClass.login_team_id)));

				GeneralClass.printUrlParameters();

				JSONObject jsObject = GeneralClass.makeHttpRequest(
						GeneralClass.baseUrl + "user/set_availbility_freelancer",
						"POST", perameters);
				String responsebody = jsObject.toString();
				Log.e("--> reponse ", "" + responsebody);
				// getBoolean throws when FLAG is missing or not boolean, leaving flag "" and the
				// default Message. MESSAGE is read in both branches.
				boolean FLAG = jsObject.getBoolean("FLAG");
				if (FLAG) {
					Message = jsObject.getString("MESSAGE");
					flag = "true";
				} else {
					Message = jsObject.getString("MESSAGE");
					flag = "false";
				}
				return flag;
			} catch (Exception e) {
				e.printStackTrace();
				return flag;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		
			if (pDialog != null) {
				pDialog.dismiss();
			}
			// Label and background return to edit mode for every result, matching the state
			// onClick already set before the upload.
			txtSetAvailability.setBackgroundResource(R.drawable.login_button);
			txtSetAvailability.setText(getString(R.string.edit_availability));

			GeneralClass.printLog("result-->" + result);

			// Every outcome shows Message; only its text differs.
			if (Boolean.parseBoolean(result)) {
				GeneralClass.showToast(Message + "", getActivity());
			} else if (!Boolean.parseBoolean(result)) {
				GeneralClass.showToast(Message + "", getActivity());
			} else {
				GeneralClass.showToast(Message + "", getActivity());
			}
		}
	}

}
