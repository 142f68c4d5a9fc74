/*
 * Shows a full-screen, swipeable set of images. The launching intent supplies a urls array, an
 * optional caption array and a start position, which go to a ViewPagerAdapter; with no images a
 * toast is shown instead. The action bar is hidden, and the home item opens the dashboard activity
 * chosen from stored settings.
 */
package com.raldetra.wayanad;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.raldetra.wayanad.adapter.ViewPagerAdapter;
import com.raldetra.wayanad.data.MySQLiteHelper;

public class FullImage extends ActionBarActivity {

	ViewPager viewPager;
	PagerAdapter adapter;
	String urls_s;
	String[] urls = null;
	String[] data;
	String[] caption;
	int position;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_image);

		ActionBar ab = getSupportActionBar();//Hide action bar
		if(ab!=null){
			ab.hide();
		}
		
		viewPager=(ViewPager)findViewById(R.id.pager);
		
		// The extras are read only when urls is present. Position defaults to 0, and caption may
		// stay null and is passed to the adapter as it is.
		if(getIntent().hasExtra("urls")){
			data=(String[])getIntent().getExtras().get("urls");
			caption=(String[])getIntent().getExtras().get("caption");
			position = getIntent().getIntExtra("position", 0);
			Log.d("CAPTION", "CAPTION "+caption);
			}
		
		if(data!=null && data.length>0){
			adapter = new ViewPagerAdapter(this,data,caption);
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(position);
			}else{
				Toast.makeText(getBaseContext(), "Image not available", Toast.LENGTH_LONG).show();
			}
		
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			DashBoardItems();
			break;
		case R.id.action_refresh:
			 Toast.makeText(this, "Action refresh selected", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Same lookup as Flash: the dashboard name stored in the database selects the activity through
	 * DashBoard_Select, and this activity is left open beneath it.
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
