/*
 * Lets a user request a password reset by email. A tap on submit goes to checkValidation, which
 * checks the entered address, fills the shared GeneralClass.perameters list and, when
 * GeneralClass.isHaveInternet is set, starts GetForgotPassword. That task posts the list to
 * user/forgot_password off the main thread. It then shows the server's MESSAGE, closing the screen
 * on success and staying open otherwise. The back link just finishes the activity.
 */
package com.elrevex;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.utils.GeneralClass;
import com.elrevex.utils.MyProgressDialog;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ForgotPasswordActivity extends Activity implements View.OnClickListener {

	private EditText edtEmailID;
	private TextView txtSubmit, txtBackToLogin, txtForgotPassword;

	private String emailID = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgotpassword);

		initComponent();
		txtSubmit.setOnClickListener(this);
		txtBackToLogin.setOnClickListener(this);
	}

	private void initComponent() {

		edtEmailID = (EditText) findViewById(R.id.forgotPassword_edtEmailID);
		edtEmailID.setTypeface(NimbleApp.roboto_italic);

		txtSubmit = (TextView) findViewById(R.id.forgotPassword_txtSubmit);
		txtSubmit.setTypeface(NimbleApp.lato_light);

		txtBackToLogin = (TextView) findViewById(R.id.forgotPassword_txtBackToLogin);
		txtBackToLogin.setTypeface(NimbleApp.lato_regular);

		txtForgotPassword = (TextView) findViewById(R.id.forgotPassword_txt);
		txtForgotPassword.setTypeface(NimbleApp.lato_regular);

	}

	@Override
	public void onClick(View v) {
		if (v == txtSubmit) {
			checkValidation();
		} else if (v == txtBackToLogin) {
			finish();
		}
	}

	/**
	 * An empty input and a malformed address each get their own toast and stop there, so only a
	 * valid address reaches the request. The shared parameter list is cleared first so keys left
	 * by an earlier request are not posted again.
	 */
	private void checkValidation() {

		emailID = edtEmailID.getText().toString().trim();
		if (emailID.equals("")) {
			GeneralClass.showToast(""
					+ getResources().getString(R.string.enter_emailID),
					getApplicationContext());
		} else if (!GeneralClass.validEmail(emailID)) {
			GeneralClass.showToast(""
					+ getResources().getString(R.string.enter_valid_emailID),
					getApplicationContext());
		} else {
			GeneralClass.perameters.clear();
			GeneralClass.perameters.add(new BasicNameValuePair(
					GeneralClass.forgot_password_param1, emailID));
			GeneralClass.printUrlParameters();
			if (GeneralClass.isHaveInternet)
				new GetForgotPassword().execute();
			else
				GeneralClass.showToast(
						getResources().getString(R.string.no_internet),
						getApplicationContext());
		}
	}

	/**
	 * doInBackground turns the response's boolean FLAG into "true" or "false", and onPostExecute
	 * turns that result into a toast.
	 */
	private class GetForgotPassword extends AsyncTask<Void, Void, String> {

		private MyProgressDialog pDialog;
		String flag = "";
		/**
		 * Starts as the no_extra text so a toast still has text when the server never supplies
		 * MESSAGE.
		 */
		String Message = "" + getResources().getString(R.string.no_extra);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new MyProgressDialog(ForgotPasswordActivity.this);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {

				JSONObject jsObject = GeneralClass.makeHttpRequest(
						GeneralClass.baseUrl + "user/forgot_password", "POST",
						GeneralClass.perameters);

				String responsebody = jsObject.toString();
				Log.e("--> reponse : ", "" + responsebody);

				boolean FLAG = jsObject.getBoolean("FLAG");
				flag = jsObject.getString("FLAG");
				if (FLAG) {
					Message = jsObject.getString("MESSAGE");
					return "true";
				} else {
					Message = jsObject.getString("MESSAGE");
					return "false";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached only after an exception. flag holds whatever FLAG text was read before the
			// failure, or stays empty, which Boolean.parseBoolean treats as false, so the user
			// sees Message.
			return flag;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The dialog is dismissed before any toast so it cannot cover the message.
			if (pDialog != null)
				pDialog.dismiss();

			if (result.equals("extra")) {
				GeneralClass.showToast(
						""
								+ getResources().getString(
										R.string.no_extra),
						ForgotPasswordActivity.this);
			} else if (Boolean.parseBoolean(result)) {
				GeneralClass.showToast(
						"" + Message, ForgotPasswordActivity.this);
				finish();
			} else {
				GeneralClass.showToast(
						""
								+ Message,
						ForgotPasswordActivity.this);
			}
		}
	}
}
