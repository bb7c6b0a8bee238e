/*
 * Shows a paged list of notifications that the user can refresh, page through, open and delete,
 * with each action posted to a web service by a background task. Each request builds its
 * parameters in the shared static GeneralClass.perameters list, and each task copies that list
 * when it is constructed, so the parameters must be filled in before the task is created. Fetched
 * rows are appended to the shared GeneralClass.notificationDataList on the UI thread, and the
 * adapter reads that list. Opening a row whose read_unread is "1" first posts a read request and
 * navigates after it succeeds; deleting asks for confirmation and then reloads the first page.
 */
package com.elrevex.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.HomeActivity;
import com.elrevex.R;
import com.elrevex.adapter.NotificationListAdapter;
import com.elrevex.model.NotificationListModel;
import com.elrevex.utils.GeneralClass;
import com.elrevex.utils.LoadMoreListView;
import com.elrevex.utils.MyProgressDialog;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InlinedApi")
public class NotificationFragment extends Fragment {
	/**
	 * The list view that calls onLoadMore when the user reaches its end, which requests the next
	 * page.
	 */
	private LoadMoreListView lv;
	/**
	 * Stays null until a fetch completes with a true FLAG or with rows already held; it is then
	 * reused for every later page.
	 */
	private NotificationListAdapter adapter;
	private SwipeRefreshLayout swipeView;
	/**
	 * The progress layout stays visible until the first fetch completes. The empty layout is shown
	 * only when a fetch ends with no rows at all.
	 */
	private LinearLayout llPbNotifications, llNoNotifications;
	/**
	 * Flag type of the last tapped row. GetReadNotifications reads it again after its request
	 * succeeds, so it must be set before that task is started.
	 */
	private String FlagType = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_notifications,
				container, false);
		initComponents(view);
		// Pull-to-refresh starts disabled; the scroll listener below enables it only while the
		// first row is visible.
		swipeView.setEnabled(false);

		// getFirstPage reads the stored login values through the activity, so it is skipped when
		// the fragment has no activity.
		if (getActivity() != null) {
			getFirstPage();
		}

		swipeView.setColorScheme(android.R.color.holo_green_dark, android.R.color.holo_orange_dark,
				android.R.color.holo_blue_dark, android.R.color.holo_red_dark);
		// A refresh reloads the first page. After 3000 ms, the spinner is stopped whether or not
		// the fetch has finished. Clearing the shared parameters at that point does not affect the
		// fetch, because GetNotifications copied them when it was created.
		swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			public void onRefresh() {
				swipeView.setRefreshing(true);
				getFirstPage();
				new Handler().postDelayed(new Runnable() {
					public void run() {
						GeneralClass.perameters.clear();
						if (adapter != null)
							adapter.notifyDataSetChanged();
						swipeView.setRefreshing(false);
					}
				}, 3000);
			}
		});

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Pull-to-refresh is only allowed while the list is scrolled to the top
				if (firstVisibleItem == 0)
					swipeView.setEnabled(true);
				else
					swipeView.setEnabled(false);
			}
		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@SuppressLint("ResourceAsColor")
			public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {
				TextView tvNotification = (TextView) v.findViewById(R.id.row_notification_txt);
				final LinearLayout llNotification = (LinearLayout) v.findViewById(R.id.row_notification_ll);

				// Kept in a field because GetReadNotifications needs it in onPostExecute to choose
				// the screen once the read request succeeds.
				FlagType = GeneralClass.notificationDataList.get(position).getFlag_type();

				// When read_unread is "1", the row is marked through the read service and
				// navigation waits for that task. Any other value navigates at once with the same
				// flag-type mapping.
				if (GeneralClass.notificationDataList.get(position).getRead_unread().equals("1")) {

					GeneralClass.perameters.clear();
					GeneralClass.perameters.add(new BasicNameValuePair(GeneralClass.notification_read_list_param1,
							GeneralClass.notificationDataList.get(position).getNotification_id()));

					GeneralClass.printUrlParameters();
					if (GeneralClass.isHaveInternet) {
						new GetReadNotifications().execute();
					} else {
						GeneralClass.showToast(getResources().getString(R.string.no_internet), getActivity());
					}

				} else{
					// "1" opens displayView(1, "1"). "2", "3" and "4" open displayView(2, ...)
					// with the same string. "100" only logs, and any other value does nothing.
					if (FlagType.equalsIgnoreCase("1")) {
						((HomeActivity) getActivity()).displayView(1, "1");
					} else if (FlagType.equalsIgnoreCase("2")) {
						((HomeActivity) getActivity()).displayView(2, "2");
					} else if (FlagType.equalsIgnoreCase("3")) {
						((HomeActivity) getActivity()).displayView(2, "3");
					} else if (FlagType.equalsIgnoreCase("4")) {
						((HomeActivity) getActivity()).displayView(2, "4");
					} else if (FlagType.equalsIgnoreCase("100")) {
						GeneralClass.printLog("delete brief notification");
					}
				}
			}
		});

		// Builds the same three parameters as getFirstPage, but the third one is an offset taken
		// from the rows already held.
		lv.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			public void onLoadMore() {
				GeneralClass.perameters.clear();
				GeneralClass.perameters.add(new BasicNameValuePair(GeneralClass.notification_list_param1, GeneralClass
						.getString(getActivity(), GeneralClass.login_id)));
				GeneralClass.perameters.add(new BasicNameValuePair(GeneralClass.notification_list_param2, GeneralClass
						.getString(getActivity(), GeneralClass.login_team_id)));

				// With 10 rows held, the third parameter is "11"; with none held, it is "0", the
				// same value a first-page load sends.
				if (GeneralClass.notificationDataList.size() > 0) {
					GeneralClass.perameters.add(new BasicNameValuePair(GeneralClass.notification_list_param3, String
							.valueOf(GeneralClass.notificationDataList.size() + 1)));
				} else {
					GeneralClass.perameters.add(new BasicNameValuePair(GeneralClass.notification_list_param3, "0"));
				}

				GeneralClass.printUrlParameters();
				if (GeneralClass.isHaveInternet) {
					new GetNotifications().execute();
				} else {
					GeneralClass.showToast(getResources().getString(R.string.no_internet), getActivity());
				}
				adapter.notifyDataSetChanged();
			}
		});
		return view;
	}

	/**
	 * Loads the list again from its first page: the rows held are dropped, and the list on screen
	 * is told at once, so the fetch fills an empty list. The list request copies its parameters
	 * from the shared static list when the task is made, so they are rebuilt first; the third
	 * parameter "0" asks for the first page.
	 */
	private void getFirstPage() {
		GeneralClass.perameters.clear();
		GeneralClass.perameters.add(new BasicNameValuePair(GeneralClass.notification_list_param1, GeneralClass
				.getString(getActivity(), GeneralClass.login_id)));
		GeneralClass.perameters.add(new BasicNameValuePair(GeneralClass.notification_list_param2, GeneralClass
				.getString(getActivity(), GeneralClass.login_team_id)));
		GeneralClass.perameters.add(new BasicNameValuePair(GeneralClass.notification_list_param3, "0"));

		GeneralClass.printUrlParameters();
		GeneralClass.notificationDataList.clear();
		if (adapter != null)
			adapter.notifyDataSetChanged();
		if (GeneralClass.isHaveInternet) {
			new GetNotifications().execute();
		} else {
			GeneralClass.showToast(getResources().getString(R.string.no_internet), getActivity());
		}
	}

	/**
	 * Binds the views that the listeners in onCreateView use, so it has to run before they are set
	 * up.
	 */
	private void initComponents(View view) {
		lv = (LoadMoreListView) view.findViewById(R.id.fragment_lv_notification);
		swipeView = (SwipeRefreshLayout) view.findViewById(R.id.fragment_notifications_swipeview);
		llPbNotifications = (LinearLayout) view.findViewById(R.id.llpbNotification);
		llNoNotifications = (LinearLayout) view.findViewById(R.id.llNoNotifications);
	}

	/**
	 * Posts to user/notification_list and parses each entry into a row. doInBackground returns the
	 * FLAG string, or "extra" when FLAG is missing or anything throws, and onPostExecute branches
	 * on that value.
	 */
	private class GetNotifications extends AsyncTask<Void, Void, String> {
		/** A copy of the shared parameters, taken on the UI thread when the task is made. */
		List<NameValuePair> perameters = new ArrayList<NameValuePair>(GeneralClass.perameters);
		/**
		 * Both are written on the background thread and read only after doInBackground returns.
		 */
		String flag = "", message = "";
		/** This page's rows, handed to the shared list on the UI thread that the adapter reads it on. */
		ArrayList<NotificationListModel> rows = new ArrayList<NotificationListModel>();

		@Override
		protected String doInBackground(Void... arg0) {
			try {
				JSONObject jsObject = GeneralClass.makeHttpRequest(GeneralClass.baseUrl + "user/notification_list",
						"POST", perameters);
				String responsebody = jsObject.toString();
				Log.e("--> reponse ", responsebody + "");
				// A null or failing response throws inside the try, so a network error and a
				// missing FLAG key both end as "extra".
				if (jsObject.has("FLAG")) {
					flag = jsObject.getString("FLAG");
					message = jsObject.getString("MESSAGE");

					// Rows are parsed only when FLAG is exactly "true" and the array is present.
					// Any other FLAG returns its value with no rows.
					if (flag.equals("true") && jsObject.has("notification_list")) {
						JSONArray jsArray = jsObject.getJSONArray("notification_list");
						for (int i = 0; i < jsArray.length(); i++) {
							NotificationListModel data = new NotificationListModel();
							JSONObject jsDataObject = jsArray.getJSONObject(i);

							// Each field is read in its own try, so a bad value blanks only that
							// field and the row is still added. An absent key leaves the field as
							// the model starts it.
							try {
								if (jsDataObject.has("id")) {
									data.setNotification_id(jsDataObject.getString("id"));
								}
							} catch (Exception e) {
								data.setNotification_id("");
								e.printStackTrace();
							}

							try {
								if (jsDataObject.has("flag_type")) {
									data.setFlag_type(jsDataObject.getString("flag_type"));
								}
							} catch (Exception e) {
								data.setFlag_type("");
								e.printStackTrace();
							}

							try {
								if (jsDataObject.has("freelance_id")) {
									data.setFreelance_id(jsDataObject.getString("freelance_id"));
								}
							} catch (Exception e) {
								data.setFreelance_id("");
								e.printStackTrace();
							}

							try {
								if (jsDataObject.has("brief_id")) {
									data.setBrief_id(jsDataObject.getString("brief_id"));
								}
							} catch (Exception e) {
								data.setBrief_id("");
								e.printStackTrace();
							}

							try {
								if (jsDataObject.has("message")) {
									data.setMessage(jsDataObject.getString("message"));
								}
							} catch (Exception e) {
								data.setMessage("");
								e.printStackTrace();
							}

							try {
								if (jsDataObject.has("read_unread")) {
									data.setRead_unread(jsDataObject.getString("read_unread"));
								}
							} catch (Exception e) {
								data.setRead_unread("");
								e.printStackTrace();
							}

							try {
								if (jsDataObject.has("created_date")) {
									data.setCreated_date(jsDataObject.getString("created_date"));
								}
							} catch (Exception e) {
								data.setCreated_date("");
								e.printStackTrace();
							}

							rows.add(data);
						}
					}
				} else {
					return "extra";
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "extra";
			}
			return flag;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The page's rows are appended here on the UI thread rather than in doInBackground.
			// When the result is not true, rows is empty and the shared list keeps its earlier
			// contents.
			GeneralClass.notificationDataList.addAll(rows);

			// Only the first completed fetch swaps the progress layout for the list; later fetches
			// find it already hidden.
			if (llPbNotifications.getVisibility() == View.VISIBLE) {
				llPbNotifications.setVisibility(View.GONE);
				lv.setVisibility(View.VISIBLE);
			}
			
			// Boolean.parseBoolean is true only for "true", ignoring case, so every other FLAG
			// value falls through to the branches below.
			// The list keeps its adapter once it has one, so a further page is appended where the
			// user is rather than starting the list again at the top.
			if (Boolean.parseBoolean(result)) {
				if (adapter != null)
					adapter.notifyDataSetChanged();
				else if (getActivity() != null)
					lv.setAdapter(adapter = new NotificationListAdapter(getActivity(), onClick));
				swipeView.setRefreshing(false);
			} else if (result.equalsIgnoreCase("extra")) {
				if (getActivity() != null)
					GeneralClass.showToast("Service Problem", getActivity());	
			}else if (GeneralClass.notificationDataList.size()>0) {
				if (adapter != null)
					adapter.notifyDataSetChanged();
				else if (getActivity() != null)
					lv.setAdapter(adapter = new NotificationListAdapter(getActivity(), onClick));
			} else {
				lv.setVisibility(View.GONE);
				llNoNotifications.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Passed to the adapter as its click handler. The clicked view is expected to carry its
	 * Integer row position as its tag, and only the delete icon is acted on.
	 */
	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();

			if (v.getId() == R.id.row_notification_ivDelete) {
				showConfirmationDialog(position);
			}

		}
	};

	/**
	 * Only YES deletes; NO just closes the dialog.
	 */
	protected void showConfirmationDialog(final int position) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		alertDialogBuilder.setInverseBackgroundForced(true);
		alertDialogBuilder.setTitle(getString(R.string.app_name));
		alertDialogBuilder.setMessage("Are you sure you want to delete?");
		alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				getDeleteNotification(position);
				dialog.dismiss();
			}
		});

		alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Looks up the notification id at the given position in the shared list, so the position must
	 * still index that list when YES is tapped. It then rebuilds the shared parameters and starts
	 * the delete task, which copies them.
	 */
	protected void getDeleteNotification(int position) {
		String notification_id = GeneralClass.notificationDataList.get(position).getNotification_id();
		GeneralClass.perameters.clear();
		GeneralClass.perameters
				.add(new BasicNameValuePair(GeneralClass.notification_delete_param1, notification_id));
		GeneralClass.printUrlParameters();
		if (GeneralClass.isHaveInternet) {
			new GetDeleteNotifications().execute();
		} else {
			GeneralClass.showToast(getResources().getString(R.string.no_internet), getActivity());
		}
	}

	/**
	 * Posts the tapped row's id to user/notification_read. On a true FLAG it opens the screen
	 * chosen by FlagType, using the same mapping as the item click.
	 */
	@SuppressLint("ResourceAsColor")
	private class GetReadNotifications extends AsyncTask<Void, Void, String> {
		/** A copy of the shared parameters, taken on the UI thread when the task is made. */
		List<NameValuePair> perameters = new ArrayList<NameValuePair>(GeneralClass.perameters);
		String flag = "", message = "";
		private MyProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute(); 
			// The dialog cannot be cancelled, so input is blocked until onPostExecute dismisses
			// it.
			pDialog = new MyProgressDialog(getActivity());
			pDialog.setCancelable(false);
			pDialog.show();
		}  

		@Override
		protected String doInBackground(Void... arg0) {
			try {
				JSONObject jsObject = GeneralClass.makeHttpRequest(GeneralClass.baseUrl + "user/notification_read",
						"POST", perameters);
				String responsebody = jsObject.toString();
				Log.e("--> reponse ", responsebody + "");
				if (jsObject.has("FLAG")) {
					flag = jsObject.getString("FLAG");
					message = jsObject.getString("MESSAGE");

				} else {
					return "extra";
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "extra";
			}
			return flag;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (pDialog != null) {
				pDialog.dismiss();
			}
			
			GeneralClass.printLog("result-->" + result);
			// For "100", the list is redrawn instead of navigating. A FLAG other than true shows
			// the server's message, and "extra" shows a generic service toast.
			if (Boolean.parseBoolean(result)) {

				if (FlagType.equalsIgnoreCase("1")) {
					((HomeActivity) getActivity()).displayView(1, "1");
				} else if (FlagType.equalsIgnoreCase("2")) {
					((HomeActivity) getActivity()).displayView(2, "2");
				} else if (FlagType.equalsIgnoreCase("3")) {
					((HomeActivity) getActivity()).displayView(2, "3");
				} else if (FlagType.equalsIgnoreCase("4")) {
					((HomeActivity) getActivity()).displayView(2, "4");
				} else if (FlagType.equalsIgnoreCase("100")) {
					adapter.notifyDataSetChanged();
					GeneralClass.printLog("delete brief notification");
				}

			} else if (result.equalsIgnoreCase("extra")) {
				GeneralClass.showToast("Service Problem", getActivity());
			} else {
				GeneralClass.showToast(message, getActivity());
			} 
		}
	}

	/**
	 * Posts one notification id to user/notification_delete behind a non-cancellable progress
	 * dialog, then reports the server's message.
	 */
	private class GetDeleteNotifications extends AsyncTask<Void, Void, String> {
		/** A copy of the shared parameters, taken on the UI thread when the task is made. */
		List<NameValuePair> perameters = new ArrayList<NameValuePair>(GeneralClass.perameters);
		String flag = "", message = "";
		private MyProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new MyProgressDialog(getActivity());
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			try {
				JSONObject jsObject = GeneralClass.makeHttpRequest(GeneralClass.baseUrl + "user/notification_delete",
						"POST", perameters);
				String responsebody = jsObject.toString();
				Log.e("--> reponse ", responsebody + "");
				if (jsObject.has("FLAG")) {
					flag = jsObject.getString("FLAG");
					message = jsObject.getString("MESSAGE");
				} else {
					return "extra";
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "extra";
			}
			return flag;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (pDialog != null) {
				pDialog.dismiss();
			}

			GeneralClass.printLog("result-->" + result);

			// On a true FLAG, the server's message is shown before the reload. Any other FLAG also
			// shows that message, and "extra" shows the generic service toast.
			if (Boolean.parseBoolean(result)) {
				GeneralClass.showToast(message, getActivity());

				// After a successful delete, the list is reloaded from its first page instead of
				// removing one row locally.
				getFirstPage();
			} else if (result.equalsIgnoreCase("extra")) {
				GeneralClass.showToast("Service Problem", getActivity());
			} else {
				GeneralClass.showToast(message, getActivity());
			}
		}
	}
}
