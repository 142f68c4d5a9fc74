/*
 * Shows one entity's profile. onCreate parses the entity id from the intent, getViews binds the
 * text and image views, and setViews fills them from the entity's property and value rows in
 * MySQLiteHelper. getViews must run first, because setViews writes into the fields it sets. A zero
 * id shows a toast and closes the screen. The up button opens the configured dashboard through
 * DashBoardItems.
 */
package com.raldetra.wayanad;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldetra.wayanad.data.MySQLiteHelper;
import com.raldetra.wayanad.utils.EntityUtils;

import java.util.ArrayList;

public class GeneralProfile extends ActionBarActivity {

	int id;
 	
 	TextView head, tail, desc, name;
 	
 	ImageView img;
 	boolean dashboard;
 	
 	@Override
 	protected void onCreate(Bundle savedInstanceState) {
 		 super.onCreate(savedInstanceState);
 		setContentView(R.layout.general_profile);
 		
 		ActionBar bar = getSupportActionBar();
 		bar.setDisplayShowTitleEnabled(true);
 		bar.setDisplayHomeAsUpEnabled(true);
 		bar.setTitle("Profile");
 		bar.setBackgroundDrawable(EntityUtils.getActionBarBgImage(this));
 		if (getIntent().hasExtra("id")) {
 			try {
 				// Same string-or-int id handling: a missing string makes parseInt throw, so the
 				// int extra is read instead, defaulting to 0.
 				id = Integer.parseInt(getIntent().getStringExtra("id"));
 			} catch (NumberFormatException e) {
 				id = getIntent().getIntExtra("id", 0);
 			}
 		}

 		if (getIntent().hasExtra("dashboard")) {
 			dashboard = getIntent().getBooleanExtra("dashboard", false);
 		}
 		
 		
 		getViews();
 		setViews(id);
 	}
 	@Override
 	public boolean onCreateOptionsMenu(Menu menu) {
 		// Inflate the menu; this adds items to the action bar if it is present.
 		getMenuInflater().inflate(R.menu.mainmenu, menu);
 		
 		return super.onCreateOptionsMenu(menu);
 		}

 	@Override
 	public boolean onOptionsItemSelected(MenuItem item) {
 		switch(item.getItemId()) {
 		case android.R.id.home:
 			DashBoardItems();
 			break;

 		case R.id.action_refresh:
 			Toast.makeText(this, "Action refresh selected", Toast.LENGTH_SHORT).show();
 			break;
 		}

 		return super.onOptionsItemSelected(item);
 	}
	/**
	 * Looks up the dashboard name in the database and opens the Activity class that
	 * DashBoard_Select returns for it.
	 */
	private void DashBoardItems(){

		MySQLiteHelper db=new MySQLiteHelper(this);
		db.open();
		String dashboard_name=db.getDashboardItems();
		db.close();
		DashBoard_Select dashboardSelect = new DashBoard_Select();
		Class activityClass = dashboardSelect.DashBoard_Activity(dashboard_name);

		Intent i = new Intent(getApplicationContext(), activityClass);
		startActivity(i);

	}
 	private void setViews(int id){
 		
 		if(id!=0){
 			MySQLiteHelper db=new MySQLiteHelper(this);
 	        db.open();
             Cursor c=db.getEntityContents(id);
             // properties and values are parallel lists built from the same cursor, so index i
             // pairs a property name with its value.
             ArrayList<String> properties = EntityUtils.getProperties(c);
             ArrayList<String> values = EntityUtils. getValues(c);
             for (int i = 0; i < properties.size(); i++) {
 				String property = properties.get(i);
 				// heading fills both the header and the name view, and image is loaded lazily into
 				// the profile picture.
 				if (property.equals("heading")) {
 					head.setText(values.get(i));
 					name.setText(values.get(i));
 				} else if (property.equals("image")) {
 					EntityUtils.lazyImageLoad(img, values.get(i));
 				} else if (property.equals("description")) {
 					desc.setText(values.get(i));
 				} else {
 					tail.setText(values.get(i));
 				}
 			}
             
             c.close();
 			db.close();
 		}else{
 			
 			// With no id there is nothing to show, so the activity finishes right after the toast.
 			Toast.makeText(getBaseContext(),"Profile empty!!",Toast.LENGTH_LONG).show();
 			finish();
 		}
 	}
 	
 	private void getViews() {
 		
 		name = (TextView)findViewById(R.id.name);
 		head = (TextView)findViewById(R.id.head);
 		desc = (TextView)findViewById(R.id.desc);
 		tail = (TextView)findViewById(R.id.tail);
		img = (ImageView)findViewById(R.id.profilePic);
	}
}
