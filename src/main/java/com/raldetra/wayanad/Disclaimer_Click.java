/*
 * Activity showing the disclaimer layout under an action bar titled Disclaimer, with an Up arrow.
 */
package com.raldetra.wayanad;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import com.raldetra.wayanad.data.MySQLiteHelper;

/**
 * Static disclaimer text. Up opens the dashboard the database names, as About_Click does.
 */
public class Disclaimer_Click extends ActionBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disclaimer_click);
		ActionBar bar = getSupportActionBar();
		bar.setDisplayShowTitleEnabled(true);
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setTitle("Disclaimer");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Reads the stored dashboard name, an empty string when none is saved, and closes the
			// database before starting the screen DashBoard_Select picks for it; returning true
			// marks Up as handled.
			MySQLiteHelper db = new MySQLiteHelper(this);
			db.open();
			String dashboard_name = db.getDashboardItems();
			db.close();
			startActivity(new Intent(getApplicationContext(), new DashBoard_Select().DashBoard_Activity(dashboard_name)));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
