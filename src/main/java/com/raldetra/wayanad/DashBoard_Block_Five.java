/*
 * Shows a grid of dashboard buttons read from the local SQLite database, over a background that is
 * either a bundled drawable or an image source saved in shared preferences. onCreate reads every
 * dashboard row once into three parallel lists whose positions match: actions holds each row's
 * target, ids holds its _id, and dashboard_icons holds the models the adapter draws. A tap at grid
 * position n therefore launches an Intent built from actions[n] with ids[n] as the id extra. A
 * broadcast on the DISPLAY_MESSAGE action reports either that rows were found or that the
 * dashboard is empty. The options menu opens about, disclaimer or a plain-text share.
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
import com.raldetra.wayanad.adapter.DashBoard_Block_Adapter;
import com.raldetra.wayanad.data.MySQLiteHelper;
import com.raldetra.wayanad.model.Dash_Model;

import java.util.ArrayList;
import java.util.HashMap;

public class DashBoard_Block_Five extends ActionBarActivity {

	BitmapDrawable launcher = null;
	Entity target;
	RelativeLayout dashboard_layout;
	TextView t1, t2, t3, t4, b1, b2, b3, b4;
	ImageView im1, im2, im3, im4, postimage;
	GridView listview;
	ArrayList<String> actions;
	String target_class;
	String appname;
	ArrayList<String> ids;

	/**
	 * Filled in cursor order in onCreate; its indexes must stay aligned with actions and ids,
	 * because the click listener uses the grid position to index those lists.
	 */
	ArrayList<Dash_Model> dashboard_icons = new ArrayList<Dash_Model>();
	HashMap<String, String> map;
	private	static	String	TAG_NAME		= "name";
	private	static	String	TAG_URL			= "icon";
	private static final	String	TAG_TARGET		= "target";
	private static final	String	TAG_ID			= "id";
	private	View mTarget;
	Animation	background1, background2, background3, background4, animMove,
	animBlink;
	
	private	YoYo.YoYoString rope;
	RelativeLayout bdr1, bdr2, bdr3, bdr4;
	RelativeLayout toouch1;
	RelativeLayout animLayout;

	ArrayList<HashMap<String, String>> dashboard_data;
	DashBoard_Block_Adapter adapter;
	Intent i = null;
private ActionBar actionBar;

	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.dashboard_block_5);

		dashboard_layout = (RelativeLayout) findViewById(R.id.layout);
		listview = (GridView) findViewById(R.id.listview);
		ImageView background = (ImageView) findViewById(R.id.background);

		SharedPreferences sp = getSharedPreferences("background", MODE_PRIVATE);
		// The default is the literal "background", so an unset key and a stored "background" both
		// pick the bundled drawable; any other string is passed to Glide as an image source and
		// cached on disk in its source form.
		String restoredText = sp.getString("background", "background");
		Log.d("BACKGROUND", "BACKGROUND " + restoredText);

		if (restoredText.equals("background"))
			background.setBackgroundResource(R.drawable.bgimage);
		else
			Glide.with(getApplicationContext())
			.load(restoredText)
			.diskCacheStrategy(DiskCacheStrategy.SOURCE)
			.into(background);
		launcher = new BitmapDrawable(
				BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
		
		MySQLiteHelper db = new MySQLiteHelper(
				DashBoard_Block_Five.this);

		db.open();

		Cursor c = db.getDashboard();

		// moveToFirst returns false for a cursor with no rows, so zero rows takes the else branch
		// just as a null cursor does.
		if (c != null && c.moveToFirst()) {
			actions = new ArrayList<String>();
			ids = new ArrayList<String>();

			// The loop runs getCount times and calls moveToNext at the end of each pass, so each
			// row is read once; for example, 3 rows give entries at positions 0, 1 and 2 in
			// actions, ids and dashboard_icons.
			int count = c.getCount();

			for (int i = 0; i < count; i++) {

				actions.add(c.getString(c.getColumnIndex(TAG_TARGET)));
				ids.add(c.getString(c.getColumnIndex("_id")));
				map = new HashMap<String, String>();
				map.put(TAG_NAME, c.getString(c.getColumnIndex(TAG_NAME)));
				map.put(TAG_URL, c.getString(c.getColumnIndex(TAG_URL)));

				// Dash_Model takes _id, name, target, icon, sort_order, button_bg_image and
				// text_color in that order; columns are looked up by name, so the dashboard query
				// must return all seven.
				dashboard_icons.add(new Dash_Model(c.getString(c.getColumnIndex("_id")),c.getString(c.getColumnIndex(TAG_NAME)),c.getString(c.getColumnIndex(TAG_TARGET)),c.getString(c.getColumnIndex(TAG_URL)),
							  c.getString(c.getColumnIndex("sort_order")),c.getString(c.getColumnIndex("button_bg_image")),c.getString(c.getColumnIndex("text_color"))));
				Log.d("BACKGROUND", "BACKGROUND "+c.getString(c.getColumnIndex(TAG_URL)));

				c.moveToNext();

			}

			// finishFlash=true tells any receiver of this action that the dashboard loaded with at
			// least one row.
			Intent in = new Intent("com.raldetra.wayanad.DISPLAY_MESSAGE");
			in.putExtra("finishFlash", true);
			this.sendBroadcast(in);

		} else {
			// With no rows, the message extra carries the text to show and finish ends this
			// activity.
			Intent in = new Intent("com.raldetra.wayanad.DISPLAY_MESSAGE");
			in.putExtra("message", "Dashboard Empty!\n"
					+ "Please connect to internet and try again.");
			this.sendBroadcast(in);
			finish();
		}

		// Rows are copied out before closing, so the adapter and click listener work only from the
		// in-memory lists.
		c.close();
		db.close();

		// The item layout passed here, dashboard_block_five, together with the content view, is
		// what sets this grid apart from DashBoard_Block_Four.
		adapter = new DashBoard_Block_Adapter(DashBoard_Block_Five.this, R.layout.dashboard_block_five, dashboard_icons);

		// Binds the Adapter to the GridView
		listview.setAdapter(adapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
									long id) {
				// The stored target string is used as an Intent action, so it must match an action
				// some activity declares; the id travels as a String, and the launch is marked
				// with dashboard=true.
				target_class = actions.get(position);
				i = new Intent(target_class);
				i.putExtra("id", ""+ids.get(position));
				Log.d("TestData", "TestData " + target_class);
				i.putExtra("dashboard", true);
				startActivity(i);
				
			}
		});

	}

	/**
	 * Returns the default display size as "h:<height>w:<width>"; a 1080 by 1920 pixel screen in
	 * portrait gives "h:1920w:1080". getSize(Point) is used from HONEYCOMB_MR2 on, and
	 * getWidth/getHeight before it.
	 */
	@SuppressLint("NewApi")
	private String getWidhtXHeight() {

		int measuredWidth = 0;
		int measuredHeight = 0;
		Point size = new Point();
		WindowManager w = getWindowManager();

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

	/**
	 * The three known items return true once handled; any other id is passed to the superclass and
	 * its result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean isFlag = true;
		Log.d("", "Inside the menu selected");
		System.out.println("Inside the menu selected");

		switch (item.getItemId()) 
		{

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
			isFlag = super.onOptionsItemSelected(item);
			break;
		}

		return isFlag;
	}

	
	/**
	 * Sends an implicit ACTION_SEND with a text/plain body naming the app from R.string.app_name
	 * plus a store link, leaving the system to resolve which app receives it.
	 */
	private void ShareClick() {
		
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent
				.putExtra("android.intent.extra.TEXT",
						"Hey please check "
								+ "new "+getString(R.string.app_name)+" App"
								+ ":https://play.google.com/store/apps/details?id="
								+ "com.raldetra.wayanad" + "&hl=en");
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
		
	}

	
	private void ClickDisclaimer() {
		
		// The disclaimer and about screens are started by explicit class, so they need no intent
		// filter.
		Intent i = new Intent(getBaseContext(),
				Disclaimer_Click.class);
		startActivity(i);
		
	}

	private void ClickAbout() {

		
		Intent i = new Intent(getBaseContext(),
				About_Click.class);
		startActivity(i);
		
	}

	public void onAnimationEnd(Animation animation) {

	}

	@Override
	protected void onPause() {
		
		super.onPause();
		
	}
	/**
	 * Returns a new ARGB_8888 bitmap the size of the input, with corners rounded by a 5 pixel
	 * radius, and leaves the input unchanged. It clears the canvas to transparent and fills a
	 * rounded rectangle. It then draws the source with SRC_IN, so source pixels survive only where
	 * the rectangle was painted and the corners stay transparent.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
	    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
	            .getHeight(), Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(output);

	    final int color = 0xff424242;
	    final Paint paint = new Paint();
	    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	    final RectF rectF = new RectF(rect);
	    final float roundPx = 5;

	    paint.setAntiAlias(true);
	    canvas.drawARGB(0, 0, 0, 0);
	    paint.setColor(color);
	    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

	    // SRC_IN must be set after the rounded rectangle is drawn; set earlier, it would mask the
	    // rectangle against the empty canvas and nothing would show.
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	    canvas.drawBitmap(bitmap, rect, rect, paint);

	    return output;
	  }

	public enum Entity {
		MENU, LINK, GENERAL_PROFILE, SPECIAL_PROFILE, GALLERY, MAP, CONTACTS, MESSAGE
	};

}
