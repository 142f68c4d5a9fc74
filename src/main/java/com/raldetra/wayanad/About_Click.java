/*
 * Shows an about screen with two tappable web links in text views. The action bar's up arrow
 * leaves for whichever dashboard activity matches the dashboard name stored in the database.
 */
package com.raldetra.wayanad;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldetra.wayanad.data.MySQLiteHelper;

public class About_Click extends ActionBarActivity {
	TextView trletz, ripples;
	RelativeLayout about_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.about_click);  
                       
            ActionBar bar = getSupportActionBar();
            bar.setDisplayShowTitleEnabled(true);
			bar.setDisplayHomeAsUpEnabled(true);
			bar.setTitle("About");
	    
	   	RelativeLayout about_layout = (RelativeLayout) findViewById(R.id.layout_About);  
        trletz = (TextView) findViewById(R.id.trletz);
		ripples = (TextView) findViewById(R.id.ripples);
   	     
		trletz.setClickable(true);
		// LinkMovementMethod is what makes the anchor span respond to taps; without it the link
		// would render but not open a browser.
		trletz.setMovementMethod(LinkMovementMethod.getInstance());
		String text = "<a href='http://builder-two.example'>http://builder-two.example</a>";
		// Html.fromHtml turns the anchor markup into spanned text carrying a URL span, which the
		// movement method above acts on.
		trletz.setText(Html.fromHtml(text));  
		
		ripples.setClickable(true);  
		ripples.setMovementMethod(LinkMovementMethod.getInstance());  
		String te="<a href='http://www.studio-one.example'> http://studio-one.example </a>";  
	    ripples.setText(Html.fromHtml(te));  
	    Log.i("AboutLog", te);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up (home) opens the stored dashboard and refresh only shows a toast; in both cases the
		// event still reaches the superclass.
		switch (item.getItemId()) {
			case android.R.id.home:
				DashBoardItems();
				break;
			case R.id.action_refresh:
				Toast.makeText(this, "Action refresh selected",
						Toast.LENGTH_SHORT).show();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Reads the dashboard name and closes the database before the intent starts. DashBoard_Select
	 * then maps that name to the activity class to open.
	 */
	private void DashBoardItems() {
		MySQLiteHelper db = new MySQLiteHelper(this);
		db.open();
		String dashboard_name = db.getDashboardItems();
		db.close();
		
		DashBoard_Select dashboardSelect = new DashBoard_Select();
		Class activityClass = dashboardSelect.DashBoard_Activity(dashboard_name);
		Intent i = new Intent(getApplicationContext(), activityClass);
		startActivity(i);
	}
}
