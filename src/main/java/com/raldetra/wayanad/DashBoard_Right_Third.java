/*
 * Builds a dashboard screen shown as a vertical list. It sets the window background from a stored
 * preference, then copies the dashboard rows from the local SQLite helper into display models and
 * into parallel lists of targets and ids. The models go to a list adapter, and a tap launches that
 * row's target as an intent action. After loading it broadcasts on a custom action: a finish flag
 * when rows exist, or an error text followed by finishing this activity when there are none. The
 * options menu opens about, disclaimer or share screens, and a static helper rounds bitmap
 * corners.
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

public class DashBoard_Right_Third extends ActionBarActivity{

    ArrayList<HashMap<String, String>> dashboard_data;
    private static final String TAG_ID = "id";
    private static String TAG_NAME = "name";
    private static String TAG_URL = "icon";
    private static final String TAG_TARGET = "target";
    ListView listview;
    RelativeLayout dashboard_layout;
    HashMap<String, String> map;
    /**
     * Target strings, one per dashboard row in cursor order, so index N matches list position N
     * and the same index in ids.
     */
    ArrayList<String> actions;
    ArrayList<String> ids;
    DashBoard_ListAdapter adapter;
    /**
     * Models handed to the adapter, filled in the same loop and order as actions and ids.
     */
    ArrayList<Dash_Model> dashboard_icons = new ArrayList<Dash_Model>();

    RelativeLayout bdr1,bdr2,bdr3,bdr4;

    TextView t1,t2,t3,t4;
    TextView b1,b2,b3,b4;
    ImageView im1,im2,im3,im4;

    ImageView postimage;

    Animation background1, background2, background3, background4;
    RelativeLayout toouch1;
    Intent i = null;
    String appname;

    private ActionBar actionBar;
    RelativeLayout animLayout;
    Animation animMove,animBlink;

    private YoYo.YoYoString rope;
    private View mTarget;
    Entity target;


    String target_class;

    BitmapDrawable launcher = null;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_main_list);
        dashboard_layout = (RelativeLayout) findViewById(R.id.layout);
        listview = (ListView)findViewById(R.id.listview);
        ImageView background = (ImageView) findViewById(R.id.background);
        // The stored value is either the literal default "background", meaning the bundled
        // drawable is used, or any other string, which Glide loads into the view with source-data
        // disk caching.
        SharedPreferences preferences = getSharedPreferences("background", MODE_PRIVATE);
        String restoredText = preferences.getString("background", "background");
        Log.d("BACKGROUND","BACKGROUND "+ restoredText);
        if (restoredText.equals("background"))
            background.setBackgroundResource(R.drawable.bgimage);
        else
           Glide.with(getApplicationContext()).load(restoredText).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(background);

        launcher = new BitmapDrawable(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher));

        MySQLiteHelper db = new MySQLiteHelper(DashBoard_Right_Third.this);
        db.open();

        Cursor c = db.getDashboard();
        // moveToFirst returns false for an empty result, so an empty dashboard table takes the
        // error branch rather than the loop.
        if (c != null && c.moveToFirst())
        {
            actions = new ArrayList<String>();
            ids = new ArrayList<String>();
            int count = c.getCount();
            // Reads exactly getCount rows and advances with moveToNext at the end of each pass, so
            // every row adds one entry to actions, ids and dashboard_icons.
            for (int i = 0; i < count; i++)
            {
                actions.add(c.getString(c.getColumnIndex("target")));
                ids.add(c.getString(c.getColumnIndex("_id")));
                map = new HashMap<String, String>();
                map.put(TAG_NAME, c.getString(c.getColumnIndex("name")));
                map.put(TAG_URL, c.getString(c.getColumnIndex("icon")));
                // Constructor arguments are id, name, target, icon, sort_order, button_bg_image
                // and text_color; rows keep the query's order and are not re-sorted here.
                dashboard_icons.add(new Dash_Model(c.getString(c.getColumnIndex("_id")), c.getString(c.getColumnIndex("name")), c.getString(c.getColumnIndex("target")), c.getString(c.getColumnIndex("icon")), c.getString(c.getColumnIndex("sort_order")),c.getString(c.getColumnIndex("button_bg_image")),c.getString(c.getColumnIndex("text_color"))));
                Log.d("BACKGROUND" , "BACKGROUND " + c.getString(c.getColumnIndex("icon")));
                c.moveToNext();
            }
            // Broadcast only when at least one row was read, carrying a true finishFlash extra.
            Intent intent = new Intent("com.raldetra.wayanad.DISPLAY_MESSAGE");
            intent.putExtra("finishFlash", true);
            sendBroadcast(intent);
        }
        else
        {
            Intent intent = new Intent("com.raldetra.wayanad.DISPLAY_MESSAGE");
            intent.putExtra("message", "Dashboard Empty!\nPlease connect to internet and try again.");
            sendBroadcast(intent);
            // finish only schedules the activity to close; onCreate keeps running through the
            // adapter setup below.
            finish();
        }
        // The cursor and database are closed once all rows are copied, so the adapter works from
        // in-memory models alone.
        c.close();
        db.close();
        adapter = new DashBoard_ListAdapter(DashBoard_Right_Third.this, R.layout.dashboard_right_third, dashboard_icons);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes actions and ids directly, which is valid because both lists
                // were built in the same loop as the adapter's models. The target string becomes
                // an implicit intent action, so startActivity throws ActivityNotFoundException if
                // no activity declares it.
                target_class = actions.get(position);
                i = new Intent(target_class);
                // The row id travels as a string extra under "id", alongside a true boolean
                // "dashboard" extra.
                i.putExtra(TAG_ID, ""+ids.get(position));

                Log.d("TestData", "TestData " + target_class);
                i.putExtra("dashboard", true);
                startActivity(i);
            }
        });
    }

    /**
     * Returns the default display size as "h:<height>w:<width>", for example "h:1920w:1080" on a
     * 1080 by 1920 screen. API 13 and later read it through getSize, and older versions use the
     * deprecated width and height getters.
     */
    @SuppressLint("NewApi")
	private String getWidhtXHeight()
    {
        int measuredWidth = 0;
        int measuredHeight = 0;
        Point size = new Point();
        WindowManager w = getWindowManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            w.getDefaultDisplay().getSize(size);
            measuredWidth = size.x;
            measuredHeight = size.y;
        }
        else {
            Display d = w.getDefaultDisplay();
            measuredWidth = d.getWidth();
            measuredHeight = d.getHeight();
        }

        String  val = "h:"+ measuredHeight + "w:" + measuredWidth;
        return val;
    }

	public void onAnimationEnd(Animation animation) {
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Log.d("", "Inside the menu selected");
        System.out.println("Inside the menu selected");
        // Handled items return true so the event stops here, and any other item falls through to
        // the superclass.
        switch (item.getItemId()) {

            case R.id.action_about:
                ClickAbout();
                return true;

            case R.id.action_disclaimer:
                ClickDisclaimer();
                return true;

            case R.id.share:
                ShareClick();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void ShareClick() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text joins the app name from resources with the store listing address, sent
        // as plain text.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey please check new "+getString(R.string.app_name)+" App:"+"https://play.google.com/store/apps/details?id=com.raldetra.wayanad&hl=en");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    private void ClickDisclaimer()
    {
        Intent i = new Intent(getBaseContext(), Disclaimer_Click.class);
        startActivity(i);
    }

    private void ClickAbout()
    {
        Intent i = new Intent(getBaseContext(), About_Click.class);
        startActivity(i);
    }

    /**
     * Returns a new ARGB_8888 bitmap the same size as the input, whose corners are cut to a 5
     * pixel radius; the input bitmap is left unchanged.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap)
    {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = 5;

        paint.setAntiAlias(true);
        // Clears the new canvas to fully transparent so everything outside the rounded rectangle
        // stays transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // The opaque rounded rectangle acts as a mask, and its grey color does not reach the
        // output.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the destination already has alpha, so the image
        // shows inside the rounded rectangle and the corners stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    public enum Entity {
        MENU, LINK, GENERAL_PROFILE, SPECIAL_PROFILE, GALLERY, MAP , CONTACTS , MESSAGE
    }
}
