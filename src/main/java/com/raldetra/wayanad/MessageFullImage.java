/*
 * Full-screen, swipeable image viewer. onCreate hides the action bar, reads an array of image
 * sources from the "urls" extra plus a starting "position", and hands them to
 * MessageViewPagerAdapter on the ViewPager. Without sources, a toast is shown and the pager stays
 * empty.
 */
package com.raldetra.wayanad;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.raldetra.wayanad.adapter.MessageViewPagerAdapter;
import com.raldetra.wayanad.data.MySQLiteHelper;

public class MessageFullImage extends ActionBarActivity{
	
	ViewPager viewPager;
	PagerAdapter adapter;
	int position;
	String[] data;
	String[] urls = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_image);
		
		ActionBar bar = getSupportActionBar();
		if(bar != null)
		{
			bar.hide();
		}
		
		viewPager = (ViewPager)findViewById(R.id.pager);
		
		if(getIntent().hasExtra("urls")){
			// The extra must hold a String[] for this cast to succeed; position defaults to 0, the
			// first image, when it is not supplied.
			data = (String[])getIntent().getExtras().get("urls");
			position = getIntent().getIntExtra("position", 0);
		}
		
		if (data != null && data.length > 0) {
			adapter = new MessageViewPagerAdapter(this, data);
			viewPager.setAdapter(adapter);
			// Runs after setAdapter so the pager has pages to move to; for example, position 2
			// opens on the third source.
			viewPager.setCurrentItem(position);
		} else {
			Toast.makeText(getBaseContext(), "Image not available",
					Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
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
		 * Same dashboard lookup as the other screens: the name comes from the database and the
		 * Activity class from DashBoard_Select.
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
}
