/*
 * Builds a grid dashboard from rows read through MySQLiteHelper. onCreate sets the background from
 * a saved preference and reads every dashboard row into three lists kept in the same order:
 * targets, ids and Dash_Model items. The models feed DashBoard_ListAdapter on a GridView, and a
 * tap uses its position to look up the matching target and id. After loading, a DISPLAY_MESSAGE
 * broadcast carries either a finishFlash flag or an empty-dashboard message. The options menu
 * opens about or disclaimer screens, or sends a plain-text share.
 */
package com.raldetra.wayanad;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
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

public class DashBoard_Gallery_Two extends ActionBarActivity {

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
	 * Keys for the per-row map that onCreate fills with a row's name and icon.
	 */
	private static String TAG_NAME = "name";
	private static String TAG_URL = "icon";
	String target_class;
	/**
	 * Filled once per cursor row in cursor order, so index n in actions and ids matches grid
	 * position n, which the click listener relies on.
	 */
	ArrayList<String> actions;
	ArrayList<String> ids;
	RelativeLayout toouch1;
	GridView listview;
	RelativeLayout dashboard_layout;
	RelativeLayout animLayout;
	DashBoard_ListAdapter adapter;
	RelativeLayout bdr1, bdr2, bdr3, bdr4;
	private YoYo.YoYoString rope;
	BitmapDrawable launcher = null;
	/**
	 * Handed to the adapter and appended in the same row order as actions and ids, so adapter
	 * positions line up with both lists.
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
		setContentView(R.layout.dashboard_block_4);
		dashboard_layout = (RelativeLayout) findViewById(R.id.layout);

		listview = (GridView) findViewById(R.id.listview);

		ImageView background = (ImageView) findViewById(R.id.background);
		// The fallback value "background" means nothing was saved, and the bundled drawable is
		// used. Any other stored string is passed to Glide as the image source, with the source
		// data cached on disk.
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
		// Decodes the app icon resource into a drawable held in launcher.
		launcher = new BitmapDrawable(BitmapFactory.decodeResource(
				this.getResources(), R.drawable.ic_launcher));

		MySQLiteHelper db = new MySQLiteHelper(this);
		db.open();

		// moveToFirst returns false on an empty result, so a null cursor and a cursor with zero
		// rows both take the else branch.
		Cursor c = db.getDashboard();

		if (c != null && c.moveToFirst()) {
			actions = new ArrayList<String>();
			ids = new ArrayList<String>();
			int count = c.getCount();

			// Reads the current row and then advances, exactly getCount times. For example, three
			// rows leave actions, ids and dashboard_icons with three entries each.
			for (int i = 0; i < count; i++) {

				actions.add(c.getString(c.getColumnIndex("target")));
				ids.add(c.getString(c.getColumnIndex("_id")));
				// A fresh map is made for each row and only the field keeps it, so after the loop
				// map holds just the last row's name and icon.
				map = new HashMap<String, String>();
				map.put(TAG_NAME, c.getString(c.getColumnIndex("name")));
				map.put(TAG_URL, c.getString(c.getColumnIndex("icon")));

				// Arguments go in this order: _id, name, target, icon, sort_order,
				// button_bg_image, text_color.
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
			Intent intent = new Intent(
					"com.raldetra.wayanad.DISPLAY_MESSAGE");
			intent.putExtra("finishFlash", true);
			sendBroadcast(intent);
		} else {
			// An empty or missing dashboard sends the message text instead of finishFlash. finish
			// only schedules the end of the activity, so the code after this branch still runs.
			Intent intent = new Intent(
					"com.raldetra.wayanad.DISPLAY_MESSAGE");
			intent.putExtra("message",
					"Dashboard Empty!\nPlease connect to internet and try again.");
			sendBroadcast(intent);
			this.finish();
		}
		c.close();
		db.close();
		// Each grid cell is inflated by the adapter from the dashboard_gallery_two layout.
		adapter = new DashBoard_ListAdapter(this, R.layout.dashboard_gallery_two,dashboard_icons);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The stored target string becomes the intent action rather than a class. The row
				// id goes in as a string extra "id", and "dashboard" is set to true.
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
	 * Field reused by the click listener for every launch.
	 */
	Intent i = null;

	/**
	 * Returns the default display size as "h:<height>w:<width>". For example, a 1080 by 1920
	 * portrait screen gives "h:1920w:1080". From API 13 it uses getSize into a Point; older
	 * versions read the display's getWidth and getHeight.
	 */
	@SuppressLint("NewApi")
	private String getWidhtXHeight() {

		int measuredWidth;
		int measuredHeight;
		Point size = new Point();
		WindowManager w = DashBoard_Gallery_Two.this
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

		// Stays true for the three handled items; any other item returns the superclass result.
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
	 * Sends a plain-text ACTION_SEND containing the app name, and the system chooses which app
	 * receives it.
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
	 * Paints an opaque rounded rectangle with a 5-pixel corner radius onto a new transparent
	 * ARGB_8888 bitmap of the same size. The source is then drawn with SRC_IN, so source pixels
	 * survive only where that shape was drawn and the fill colour never shows. A 100 by 100 input
	 * gives a 100 by 100 output with clear corners.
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
	 * Scratch map overwritten on each pass of onCreate's row loop.
	 */
	HashMap<String, String> map;
}
