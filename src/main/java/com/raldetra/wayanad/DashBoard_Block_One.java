/*
 * Shows the dashboard as a grid of tiles built from the rows of the local SQLite helper's
 * getDashboard cursor, with each tile drawn from the dashboard_block_one layout. onCreate first
 * sets the background, either from an image address saved under the "background" preference and
 * loaded with Glide, or from a bundled drawable. It then copies every cursor row into three lists
 * that share one index: action strings, row ids and Dash_Model objects for the adapter. A
 * DISPLAY_MESSAGE broadcast follows, carrying finishFlash when rows exist or an empty-dashboard
 * message before finishing when none do. Tapping a tile starts an Intent built from that row's
 * action string, and the options menu opens the about, disclaimer or share screens.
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

public class DashBoard_Block_One extends ActionBarActivity {

    private ActionBar actionBar;
    ImageView postimage;
    Intent i=null;
    private View mTarget;
    private YoYo.YoYoString rope;

    String appname;
    RelativeLayout dashboard_layout;

    TextView t1,t2,t3,t4;
    TextView b1,b2,b3,b4;


    Entity target;

    GridView listview;

    HashMap<String,String> map;

    BitmapDrawable launcher=null;

    /**
     * Filled in cursor order in onCreate, so index n here, in ids and in dashboard_icons all come
     * from the same row; the click listener reads actions and ids by grid position.
     */
    ArrayList<String> actions;
    ArrayList<String> ids;

    /**
     * Created empty when the activity is built and handed to the adapter even if the cursor has no
     * rows, so the adapter never receives a null list.
     */
    ArrayList<Dash_Model> dashboard_icons=new ArrayList<>();


    ArrayList<HashMap<String, String>> dashboard_data;


    String target_class;

    ImageView im1,im2,im3,im4;
    RelativeLayout bdr1,bdr2,bdr3,bdr4,toouch1;
    Animation animMove, animBlink;

    RelativeLayout animLayout;
    Animation background1;

    Animation background2,background3,background4;

    /**
     * TAG_NAME, TAG_URL and TAG_TARGET double as cursor column names ("name", "icon", "target"),
     * while TAG_ID is only the extra key under which a tile's _id is sent on.
     */
    private static String TAG_NAME="name";
    private static String TAG_URL="icon";
    private static final String TAG_ID = "id";
    private static final String TAG_TARGET = "target";

    DashBoard_Block_Adapter adapter;

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_block_1);
		
        //SET Dashboard
        dashboard_layout=(RelativeLayout)findViewById(R.id.layout);
        listview=(GridView)findViewById(R.id.listview);
        ImageView background = (ImageView)findViewById(R.id.background);


        //**************SET BACKGROUND *******************/

        SharedPreferences prefs = getSharedPreferences("background", MODE_PRIVATE);
        // The default equals the "background" marker, so a missing preference and the stored
        // marker both pick the bundled drawable; any other string goes to Glide.
        String restoredText = prefs.getString("background", "background");

        Log.d("BACKGROUND", "BACKGROUND " + restoredText);

        if (restoredText.equals("background")) {
            /*SET DEFAULT BACKGROUND */
            background.setBackgroundResource(R.drawable.bgimage);
        }

        else {

            // Glide loads asynchronously into the view; DiskCacheStrategy.SOURCE keeps the
            // original fetched data in the disk cache rather than the resized result.
            Glide.with(getApplicationContext())
                    .load(restoredText)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(background);

        }

		

        launcher= new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));

        MySQLiteHelper db=new MySQLiteHelper(this);
        db.open();
        Cursor c=db.getDashboard();

        // moveToFirst is false for an empty result, so a null cursor and a zero-row cursor both
        // take the else branch.
        if(c!=null&&c.moveToFirst()){

            actions=new ArrayList<>();
            ids=new ArrayList<>();


            // The loop runs getCount times and advances with moveToNext at the end of each pass;
            // with 3 rows it reads rows 0, 1 and 2.
            int count=c.getCount();

            for(int i=0;i< count;i++){

                actions.add(c.getString(c.getColumnIndex(TAG_TARGET)));
                ids.add(c.getString(c.getColumnIndex("_id")));


				// A fresh map per row, so after the loop this field holds only the last row's name
				// and icon.
				map=new HashMap<>();

                map.put(TAG_NAME,c.getString(c.getColumnIndex("name")));
                map.put(TAG_URL,c.getString(c.getColumnIndex("icon")));

                // Arguments go in the order id, name, target, icon, sort_order, button_bg_image,
                // text_color, all read as strings from the current row.
                Dash_Model details=new Dash_Model(

                        c.getString(c.getColumnIndex("_id")),
                        c.getString(c.getColumnIndex(TAG_NAME)),
                        c.getString(c.getColumnIndex(TAG_TARGET)),
                        c.getString(c.getColumnIndex(TAG_URL)),
                        c.getString(c.getColumnIndex("sort_order")),
                        c.getString(c.getColumnIndex("button_bg_image")),
                        c.getString(c.getColumnIndex("text_color")));

                dashboard_icons.add(details);


                Log.d("BACKGROUND", "BACKGROUND " + c.getString(c.getColumnIndex(TAG_URL)));

                c.moveToNext();
            }

            // Sent after every row is read, telling receivers of this action through the
            // finishFlash extra that the dashboard has data.
            Intent process=new Intent("com.raldetra.wayanad.DISPLAY_MESSAGE");
            process.putExtra("finishFlash",true);
            sendBroadcast(process);

        }

        else{
            // With no rows the broadcast carries a message for the user instead; finish() does not
            // return from onCreate, so the steps below still run.
            Intent process=new Intent("com.raldetra.wayanad.DISPLAY_MESSAGE");
            process.putExtra("message","Dashboard Empty!\nPlease connect to internet and try again.");
            sendBroadcast(process);
            finish();
        }

        // The cursor is closed before its database; the adapter then works only from the
        // Dash_Model objects built above.
        c.close();
        db.close();

        // dashboard_block_one is given to the adapter as the tile layout, separate from the screen
        // layout dashboard_block_1 set at the start.
        adapter = new DashBoard_Block_Adapter(

                this,
                R.layout.dashboard_block_one,
                dashboard_icons
                );

        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The action string is used as an Intent action, not a class, so the started
                // screen must be registered for that action.
                target_class = actions.get(position);
                i = new Intent(target_class);
                // Concatenating with "" sends the id as text, so a null id arrives as "null"; the
                // "dashboard" extra is always true from here.
                i.putExtra(TAG_ID, "" + ids.get(position));
                Log.d("TestData","TestData "+target_class);
                i.putExtra("dashboard",true);
                startActivity(i);
            }
        });

    }

    @SuppressLint("NewApi")
    private String getWidhtXHeight() {

        // Builds "h:<height>w:<width>" from the default display, e.g. "h:1920w:1080" for a 1080 by
        // 1920 portrait screen; API 13 and up uses getSize, older versions getWidth and getHeight.
        Point size = new Point();
        WindowManager w = getWindowManager();

        int measuredWidth=0;
        int measuredHeight=0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {

			/* For API 13+ */
            w.getDefaultDisplay().getSize(size);
            measuredWidth = size.x;
            measuredHeight = size.y;
        } else {
			/* Older APIs */
            Display d = w.getDefaultDisplay();
            measuredWidth = d.getWidth();
            measuredHeight = d.getHeight();
        }

        String val="h:"+measuredHeight+"w:"+measuredWidth;

        return val;
    }



    /**
     * Global menu creation
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Global onOptionsItemSelected
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        boolean result = true;
        Log.d("", "Inside the menu selected");
        System.out.println("Inside the menu selected");

        // Only the about, disclaimer and share ids return true directly; every other item's result
        // comes from the superclass.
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

                result = super.onOptionsItemSelected(item);
                break;

        }
        return result;
    }	
	
    private void ShareClick() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text joins the app_name string with a store link for this package, sent as
        // plain text through ACTION_SEND to whichever app the user picks.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey please check new "
        + getString(R.string.app_name) + " " + "App:" +
                "https://play.google.com/store/apps/details?id="
                +"com.raldetra.wayanad"+"&hl=en");

        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }	

    private void ClickDisclaimer() {

        Intent i = new Intent(getBaseContext(),Disclaimer_Click.class);
        startActivity(i);

    }

    private void ClickAbout() {

        Intent i = new Intent(getBaseContext(),About_Click.class);
        startActivity(i);

    }	

    public enum Entity {
        MENU,LINK,GENERAL_PROFILE,SPECIAL_PROFILE,
        GALLERY,MAP,CONTACTS,MESSAGE
    }

    public void onAnimationEnd(Animation animation) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
	
	/**
	 * Returns a new ARGB_8888 bitmap of the same size with corners of radius 5 pixels cut away;
	 * the source bitmap is left as it is.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) 
	{
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
			.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = 5;

		paint.setAntiAlias(true);
		// Clears the new canvas to fully transparent, so the cut-away corners end up with zero
		// alpha.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps source pixels only where the rounded rectangle was drawn, so the 0xff424242
		// fill decides coverage and never shows in the result.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}
	
	

}
