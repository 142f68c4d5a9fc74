/*
 * Fills a grid dashboard from the local database, using the dashboard_block_1 screen layout and
 * the dashboard_block_three cell layout. onCreate sets a background from a stored preference or a
 * bundled image, then loads every dashboard row into models and parallel id and target lists. It
 * broadcasts on the DISPLAY_MESSAGE action whether loading finished or the dashboard was empty,
 * and finishes on empty. A cell tap launches an implicit intent named by the row's target, and the
 * options menu opens the about, disclaimer and share screens.
 */
package com.raldetra.wayanad;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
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

public class DashBoard_Block_Three extends ActionBarActivity{
	GridView listview;
	DashBoard_Block_Adapter adapter;
	private static String TAG_NAME = "name",TAG_URL = "icon";
	ImageView postimage;
	/**
	 * Both lists are filled in the cursor loop alongside dashboard_icons, so a grid position
	 * indexes all three to the same row.
	 */
	ArrayList<String> ids, actions;
	ArrayList<HashMap<String, String>> dashboard_data;
	HashMap<String, String> map;
	Animation animMove, animBlink;
    TextView b1, b2, b3, b4;
    ImageView im1, im2, im3, im4;
    TextView t1, t2, t3, t4;
    public enum Entity{MENU,LINK,GENERAL_PROFILE,SPECIAL_PROFILE,GALLERY,MAP,CONTACTS,MESSAGE};
    RelativeLayout animLayout;
	private ActionBar actionBar;
	private View mTarget;
	private YoYo.YoYoString rope;
	Entity target;
	RelativeLayout bdr1, bdr2, bdr3, bdr4, dashboard_layout;
	BitmapDrawable launcher = null;
	ArrayList<Dash_Model> dashboard_icons = new ArrayList<Dash_Model>();
	private static final String TAG_ID = "id";
	private static final String TAG_TARGET = "target";
	RelativeLayout toouch1;
	String target_class, appname;
	/**
	 * Holds the most recent launch intent and is replaced on each tap.
	 */
	Intent i=null;
	
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard_block_1);
		
		dashboard_layout	= (RelativeLayout) findViewById(R.id.layout);
        listview			= (GridView) findViewById(R.id.listview);
		
        ImageView background = (ImageView) findViewById(R.id.background);
		
        SharedPreferences prefs = getSharedPreferences("background", Context.MODE_PRIVATE);
        // The default "background" is returned when nothing is stored; that literal selects the
        // bundled bgimage below.
        String restoredText = prefs.getString("background", "background");
        Log.d("BACKGROUND", "BACKGROUND "+ restoredText);
        
        if(restoredText.equals("background"))
        {
        	background.setBackgroundResource(R.drawable.bgimage);
        }else{
        	// Every other stored value is loaded by Glide into the background view, with the
        	// source data cached on disk.
        	Glide.with(getApplicationContext()).load(restoredText).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(background);
        }
		
			launcher = new BitmapDrawable(BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher));
			
			MySQLiteHelper db = new MySQLiteHelper(this);
			db.open();
			
			Cursor c = db.getDashboard();
			
			  //If Dashboard is there then convert to array
			if ((c != null) && (c.moveToFirst())) {
					actions = new ArrayList<String>();
					ids = new ArrayList<String>();
					
					// The count is fixed before looping; each pass reads the current row's columns
					// and then moves to the next row.
					for (int t = 0, count = c.getCount(); t < count; t++) {
						actions.add(c.getString(c.getColumnIndex("target")));
						ids.add(c.getString(c.getColumnIndex("_id")));
						
						map = new HashMap<String, String>();
						map.put(TAG_NAME, c.getString(c.getColumnIndex("name")));
						map.put(TAG_URL, c.getString(c.getColumnIndex("icon")));
						// Columns are passed in the order _id, name, target, icon, sort_order,
						// button_bg_image, text_color.
						dashboard_icons.add(new Dash_Model((c.getString(c.getColumnIndex("_id"))), 
							    					c.getString(c.getColumnIndex("name")),
														c.getString(c.getColumnIndex("target")),
														c.getString(c.getColumnIndex("icon")),
														c.getString(c.getColumnIndex("sort_order")),
														c.getString(c.getColumnIndex("button_bg_image")),
														c.getString(c.getColumnIndex("text_color"))));
						Log.d("BACKGROUND", "BACKGROUND "+ c.getString(c.getColumnIndex("icon")));
						
						c.moveToNext();
					}
					// A successful load sends finishFlash=true on the DISPLAY_MESSAGE action.
					Intent intent = new Intent("com.raldetra.wayanad.DISPLAY_MESSAGE");
					intent.putExtra("finishFlash", true);
					sendBroadcast(intent);	
			}else{
				Intent intent = new Intent("com.raldetra.wayanad.DISPLAY_MESSAGE");
				intent.putExtra("message", "Dashboard Empty!\nPlease connect to internet and try again.");
				sendBroadcast(intent);
				// Execution continues after finish(), so closing the cursor and database and
				// setting up the adapter still run here.
				finish();
			}
			c.close();
			db.close();
			// dashboard_block_three is the per-cell layout given to the adapter along with the
			// model list.
			adapter = new DashBoard_Block_Adapter(DashBoard_Block_Three.this, R.layout.dashboard_block_three, dashboard_icons); 
			listview.setAdapter(adapter);
		
		    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    	
		    	@Override
		    	public void onItemClick(android.widget.AdapterView<?> parent, View view,
		    		int position, long id) 
		    		{
		    		// The stored target is used as an intent action, not a class; startActivity
		    		// throws ActivityNotFoundException if no activity handles it.
		    		target_class = actions.get(position);
		    		i = new Intent(target_class);
		    		// The id is sent as text, so a null entry would arrive as "null".
		    		i.putExtra("id", ""+ids.get(position));
		    		Log.d("TestData", "TestData " + target_class);
		    		// Marks the launch as coming from the dashboard.
		    		i.putExtra("dashboard", true);
	    			startActivity(i);       			

		    		}
		    	});
        
	}
	
	@SuppressLint("NewApi")
	private String getWidhtXHeight(){
		 String val = null;
		 Point size = new Point();
		 int measuredWidth = 0, measuredHeight = 0;
	      WindowManager w = getWindowManager();
	      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
	            w.getDefaultDisplay().getSize(size);
	            measuredWidth = size.x;
	            measuredHeight = size.y;
	          }
	          else
	          {
	        	  Display d = w.getDefaultDisplay();
	            measuredWidth = d.getWidth();
	            measuredHeight = d.getHeight();
	          }
	      val = "h:"+measuredHeight+"w:"+measuredWidth;
	      return val;       
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
      getMenuInflater().inflate(R.menu.activity_main_actions, menu);
      return super.onCreateOptionsMenu(menu);
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
    {
      // True for about, disclaimer and share; any other item uses the superclass result.
      boolean result = true;
      Log.d("", "Inside the menu selected");
      System.out.println("Inside the menu selected");
     
      switch (item.getItemId())
      {
      default:	      
        result = super.onOptionsItemSelected(item);
        break;
      case R.id.action_about:
    	  ClickAbout();
          break;
      case R.id.action_disclaimer:
    	  ClickDisclaimer();
    	  break;
      case R.id.share:
    	  ShareClick();
    	  break;
      }
      
      return result;
    }
	
	private void ShareClick() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		// Share text is app_name followed by a store listing address, sent as plain text to any
		// ACTION_SEND handler.
		sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey please check new "+getString(R.string.app_name)+" App:https://play.google.com/store/apps/details?id=com.raldetra.wayanad&hl=en");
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
	 * Produces a same-size ARGB_8888 copy with 5 px rounded corners: an opaque rounded mask is
	 * drawn, then input is composited with SRC_IN, so only pixels inside the mask keep input's
	 * colours.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap input) {

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, input.getWidth(), input.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = 5;
		
		Bitmap output = Bitmap.createBitmap(input.getWidth(), input
				.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		
		paint.setAntiAlias(true);
		// Starts from fully transparent pixels, so the corners outside the mask end up with zero
		// alpha.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// The mask's alpha decides where the input shows; its grey colour is replaced by the input
		// pixels.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(input, rect, rect, paint);
		return output;
	}

}
