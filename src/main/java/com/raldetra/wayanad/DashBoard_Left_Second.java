/*
 * Shows the dashboard as a vertical list with the action bar title hidden. onCreate applies a
 * saved or default background, then reads every dashboard row through MySQLiteHelper into three
 * parallel lists: targets, ids and Dash_Model items. DashBoard_ListAdapter renders the models, and
 * a tap uses the row position to pick the matching target action and id for the next activity.
 * After loading, a DISPLAY_MESSAGE broadcast carries either finishFlash or an empty-dashboard
 * message. The options menu leads to about, disclaimer or a plain-text share.
 */
package com.raldetra.wayanad;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.support.v7.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.androidanimations.library.YoYo;
import com.raldetra.wayanad.adapter.DashBoard_ListAdapter;
import com.raldetra.wayanad.data.MySQLiteHelper;
import com.raldetra.wayanad.model.Dash_Model;

import java.util.ArrayList;
import java.util.HashMap;

public class DashBoard_Left_Second extends ActionBarActivity {

	private ActionBar actionBar;
	TextView t1, t2, t3, t4;
	TextView b1, b2, b3, b4;
	ImageView im1, im2, im3, im4;
	Animation background1, background2, background3, background4;
	Animation animBlink, animMove;
	String appname;
	ArrayList<HashMap<String, String>> dashboard_data;
	private static final String TAG_ID = "id";
	private static final String TAG_TARGET = "target";
	/**
	 * Keys under which each row's name and icon go into the scratch map.
	 */
	private static String TAG_NAME = "name";
	private static String TAG_URL = "icon";
	String target_class;
	/**
	 * Both lists grow by one entry per cursor row, in cursor order; list position n in the
	 * ListView maps to index n here.
	 */
	ArrayList<String> actions;
	ArrayList<String> ids;
	RelativeLayout toouch1;
	ListView listview;
	RelativeLayout dashboard_layout;
	RelativeLayout animLayout;
	DashBoard_ListAdapter adapter;
	RelativeLayout bdr1, bdr2, bdr3, bdr4;
	private YoYo.YoYoString rope;
	BitmapDrawable launcher = null;
	/**
	 * Adapter data, filled in the same order as actions and ids so that a clicked position indexes
	 * all three lists alike.
	 */
	ArrayList<Dash_Model> dashboard_icons = new ArrayList<Dash_Model>();
	ImageView postimage;
	private View mTarget;
	Entity target;

	public enum Entity {
		MENU, LINK, GENERAL_PROFILE, SPECIAL_PROFILE, GALLERY, MAP, CONTACTS, MESSAGE
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard_main_left_list);
		listview = (ListView) findViewById(R.id.listview);
		
		ImageView background = (ImageView) findViewById(R.id.background);
		// If the "background" key is unset, the default string "background" comes back and the
		// bundled bgimage drawable is used. Any other saved string is loaded by Glide into the
		// view, with the source cached on disk.
		final SharedPreferences preferences = getSharedPreferences(
				"background", MODE_PRIVATE);
		final String restoredText = preferences.getString("background",
				"background");
		Log.d("BACKGROUND", "BACKGROUND " + restoredText);
		if (restoredText.equals("background")) {
			background.setBackgroundResource(R.drawable.bgimage);
		} else {
			Glide.with(getApplicationContext()).load(restoredText)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(background);

		}

		// The support action bar is used here; the title is hidden and the navigation mode is set
		// to list.
		actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		// Loads the blink animation and stores the app name string in fields for later use.
		animBlink = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.blink);
		appname = getString(R.string.app_name);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

		// Decodes the launcher icon into the launcher field.
		launcher = new BitmapDrawable(BitmapFactory.decodeResource(
				this.getResources(), R.drawable.ic_launcher));

		MySQLiteHelper db = new MySQLiteHelper(this);
		db.open();

		// A null cursor or an empty one both fail the test below, because moveToFirst returns
		// false when there are no rows.
		Cursor c = db.getDashboard();

		if (c != null && c.moveToFirst()) {
			actions = new ArrayList<String>();
			ids = new ArrayList<String>();
			int count = c.getCount();

			// Each pass reads the current row and then calls moveToNext, for exactly getCount
			// passes. Five rows yield five targets, five ids and five models.
			for (int i = 0; i < count; i++) {

				actions.add(c.getString(c.getColumnIndex("target")));
				ids.add(c.getString(c.getColumnIndex("_id")));
				// Replaced on every row, so after the loop the map field holds only the final
				// row's name and icon.
				map = new HashMap<String, String>();
				map.put(TAG_NAME, c.getString(c.getColumnIndex("name")));
				map.put(TAG_URL, c.getString(c.getColumnIndex("icon")));

				// Dash_Model receives _id, name, target, icon, sort_order, button_bg_image and
				// text_color in that order.
				dashboard_icons.add(new Dash_Model(c.getString(c
						.getColumnIndex("_id")), c.getString(c
						.getColumnIndex("name")), c.getString(c
						.getColumnIndex("target")),
						c.getString(c.getColumnIndex("icon")), c.getString(c
								.getColumnIndex("sort_order")), c
								.getString(c.getColumnIndex("button_bg_image")),
								c.getString(c.getColumnIndex("text_color"))));
				Log.d("BACKGROUND",
						"BACKGROUND " + c.getString(c.getColumnIndex("icon")));

				c.moveToNext();
			}
			// With at least one row loaded, the broadcast carries finishFlash set to true.
			Intent intent = new Intent(
					"com.raldetra.wayanad.DISPLAY_MESSAGE");
			intent.putExtra("finishFlash", true);
			sendBroadcast(intent);
		} else {
			// With no rows, the broadcast carries the empty-dashboard text. finish only requests
			// the close, so the adapter setup below still executes.
			Intent intent = new Intent(
					"com.raldetra.wayanad.DISPLAY_MESSAGE");
			intent.putExtra("message",
					"Dashboard Empty!\nPlease connect to internet and try again.");
			sendBroadcast(intent);
			this.finish();
		}
		c.close();
		db.close();
		// Rows are inflated from the dashboard_left_third layout.
		adapter = new DashBoard_ListAdapter(this, R.layout.dashboard_left_third,dashboard_icons);
				
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The target text is used as the intent action. The row id is attached as the
				// string extra "id", together with the boolean "dashboard" set to true.
				target_class = actions.get(position);
				i = new Intent(target_class);
				i.putExtra("id", "" + ids.get(position));
				Log.d("TestData", "TestData " + target_class);
				i.putExtra("dashboard", true);
				startActivity(i);

			}

		});

	}

	/**
	 * Shared by the click listener and overwritten on each tap.
	 */
	Intent i = null;

	/**
	 * Builds "h:<height>w:<width>" from the default display. A 720 by 1280 portrait display, for
	 * example, yields "h:1280w:720". On API 13 and later the size is read through getSize; below
	 * that, getWidth and getHeight are used.
	 */
	@SuppressLint("NewApi")
	private String getWidhtXHeight() {

		int measuredWidth;
		int measuredHeight;
		Point size = new Point();
		WindowManager w = DashBoard_Left_Second.this
				.getWindowManager();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			w.getDefaultDisplay().getSize(size);
			measuredWidth = size.x;
			measuredHeight = size.y;
		} else {
			Display d = w.getDefaultDisplay();
			measuredWidth = d.getWidth();
			measuredHeight = d.getHeight();
		}
		String val = "h:" + measuredHeight + "w:" + measuredWidth;

		return val;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// True is returned for about, disclaimer and share; other items get whatever the
		// superclass returns.
		boolean returnValue = true;
		Log.d("", "Inside the menu selected");
		System.out.println("Inside the menu selected");

		switch (item.getItemId()) {

		case R.id.action_about:

			ClickAbout();
			break;

		case R.id.action_disclaimer:
			ClickDisclaimer();
			break;

		case R.id.share:
			ShareClick();
			break;

		default:

			returnValue = super.onOptionsItemSelected(item);
			break;

		}
		return returnValue;
	}

	/**
	 * Shares a text message built around the app name as text/plain through ACTION_SEND, leaving
	 * the target app to the system.
	 */
	private void ShareClick() {

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						"Hey please check new "+getString(R.string.app_name)+" App:https://play.google.com/store/apps/details?id=com.raldetra.wayanad&hl=en");
		sendIntent.setType("text/plain");
		startActivity(sendIntent);

	}

	private void ClickDisclaimer() {
		Intent i = new Intent(getBaseContext(), Disclaimer_Click.class);
		startActivity(i);
	}

	private void ClickAbout() {

		Intent i = new Intent(getBaseContext(), About_Click.class);
		startActivity(i);

	}

	public void onAnimationEnd(Animation animation) {
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * Makes a same-size ARGB_8888 copy whose corners are cut to a 5-pixel radius. An antialiased
	 * rounded rectangle is drawn first, and the source is then drawn with SRC_IN, which keeps
	 * source pixels only where the rectangle left alpha. A 64 by 48 input therefore returns 64 by
	 * 48 with transparent corners.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);

		canvas.drawRoundRect(rectF, 5, 5, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	/**
	 * Scratch map written during onCreate's row loop.
	 */
	HashMap<String, String> map;
}
