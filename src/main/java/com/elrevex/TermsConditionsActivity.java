/*
 * Shows a fixed terms-and-conditions screen whose action bar displays a centered custom title view
 * instead of the default title. onCreate requests the action bar feature, sets the layout and then
 * calls initComponent to configure the bar, while onOptionsItemSelected turns the up arrow into
 * back navigation.
 */
package com.elrevex;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class TermsConditionsActivity extends Activity {

	ActionBar actionBar;
	TextView txtTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, because window features cannot be
		// requested once content has been set.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_termsconditions);
		initComponent();
	}
	
	@SuppressLint("NewApi") 
	private void initComponent(){
		actionBar = getActionBar();
		// These parameters size the custom title view to its content and center it within the
		// action bar.
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,ActionBar.LayoutParams.WRAP_CONTENT ,Gravity.CENTER);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_header));
		LayoutInflater inflator = (LayoutInflater) this .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 	actionBar.setDisplayShowCustomEnabled(true);
		// The default title and home icon are hidden so only the inflated custom view shows, while
		// home-as-up and the enabled home button keep the up arrow tappable.
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(true);
 	    actionBar.setIcon(null);
		View actionBarView = inflator.inflate(R.layout.custom_title, null);
		txtTitle=(TextView)actionBarView.findViewById(R.id.title_text);
		// The title uses the shared bold typeface held in a static field of NimbleApp.
		txtTitle.setTypeface(NimbleApp.lato_bold);
		txtTitle.setText("Terms and conditions");
		actionBar.setCustomView(actionBarView, params);
	}
	
	   @Override 
	    public boolean onOptionsItemSelected(MenuItem item) { 
		   boolean result = true;
	        switch (item.getItemId()) { 
	            // The up arrow arrives as android.R.id.home, and routing it through onBackPressed
	            // leaves the screen exactly as the back key would.
	            case android.R.id.home: 
	                onBackPressed(); 
	                break; 
	            default: 
	                // Any other item gets the framework's default handling, and that result is
	                // returned.
	                result = super.onOptionsItemSelected(item); 
	                break;
	        } 
	 
	        return result; 
	    }

}
