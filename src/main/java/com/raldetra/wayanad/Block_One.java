/*
 * Dashboard screen that loads every dashboard row from SQLite into a grid of tiles. A tap starts
 * an implicit intent whose action is that row's target string, passing the row id and a dashboard
 * flag. After loading, a broadcast on the DISPLAY_MESSAGE action either reports success with
 * finishFlash or carries an error text when no rows exist, in which case the activity finishes.
 * The background comes from a saved preference, and the options menu offers share, disclaimer and
 * about. A static helper clips bitmaps to rounded corners.
 */
package com.raldetra.wayanad;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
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
import android.view.MenuInflater;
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

public class Block_One extends ActionBarActivity {
    GridView listview;
    TextView buttonLabel1, buttonLabel2, buttonLabel3, buttonLabel4;
    Animation animBlink;
    Animation animMove;
    RelativeLayout animLayout;
    ImageView tileImage1, tileImage2, tileImage3, tileImage4;

    RelativeLayout tileBorder1, tileBorder2, tileBorder3, tileBorder4;
    TextView tileTitle1, tileTitle2, tileTitle3, tileTitle4;

    RelativeLayout toouch1, dashboard_layout;
    BitmapDrawable launcher = null;

    private ActionBar actionBar;
    private View mTarget;
    private YoYo.YoYoString rope;
    DashBoard_ListAdapter adapter;
    String appname;
    /**
     * One Dash_Model per cursor row, in cursor order; the adapter shows this list, so grid
     * positions match its indexes.
     */
    ArrayList<Dash_Model> dashboard_icons = new ArrayList<Dash_Model>();
    static private String TAG_NAME= "name";
    static private String TAG_URL = "icon" ;
    private static final String TAG_TARGET = "target";
    private static final String TAG_ID = "id";
    ArrayList<HashMap<String, String>> dashboard_data;
    HashMap<String, String> map;
    String target_class;
    Intent i = null;
    ImageView postimage;

	Animation background1;
	Animation background2;
	Animation background3;
	Animation background4;
	/**
	 * actions and ids are filled in the same loop as dashboard_icons, so index n in each refers to
	 * the same row.
	 */
	ArrayList<String> actions;
	ArrayList<String> ids;
	Entity target;

    @SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_block_change);

        dashboard_layout = (RelativeLayout) findViewById(R.id.layout);
        listview = (GridView)findViewById(R.id.listview);
        final ImageView background = (ImageView)findViewById(R.id.background);
		// The preference defaults to the literal "background". That value, stored or defaulted,
		// selects the bundled drawable; any other value is passed to Glide as a load source, with
		// the source data cached on disk.
		String restoredText = getSharedPreferences("background", MODE_PRIVATE).getString("background","background");
		Log.d("BACKGROUND","BACKGROUND "+restoredText);
		if(restoredText.equals("background")){
			background.setBackgroundResource(R.drawable.bgimage);
		}else{
			Glide.with(getApplicationContext()).load(restoredText)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(background);
		}

        launcher = new BitmapDrawable(BitmapFactory.decodeResource(
                getResources(), R.drawable.ic_launcher));

        MySQLiteHelper db = new MySQLiteHelper(this);
		db.open();
		Cursor c = db.getDashboard();
		// moveToFirst returns false for an empty result, so an empty dashboard takes the else
		// branch.
		if(c!=null && c.moveToFirst()){
			actions = new ArrayList<String>();
			ids = new ArrayList<String>();
			int count = c.getCount();
			// Reads exactly count rows and advances the cursor at the end of each pass, so each
			// row is visited once.
			for (int i = 0; i < count; i++) {
				actions.add(c.getString(c.getColumnIndex("target")));
				ids.add(c.getString(c.getColumnIndex("_id")));
				map = new HashMap<String, String>();
				map.put(TAG_NAME, c.getString(c.getColumnIndex("name")));
				map.put(TAG_URL,c.getString(c.getColumnIndex("icon")));
				dashboard_icons.add(new Dash_Model(c.getString(c.getColumnIndex("_id")), c.getString(c.getColumnIndex("name")),
						c.getString(c.getColumnIndex("target")), c.getString(c.getColumnIndex("icon")),
						c.getString(c.getColumnIndex("sort_order")), c.getString(c.getColumnIndex("button_bg_image")),
						c.getString(c.getColumnIndex("text_color"))));
				Log.d("BACKGROUND","BACKGROUND "+c.getString(c.getColumnIndex("icon")));
				c.moveToNext();
			}
				// Sent only after at least one row has loaded; receivers of this action get
				// finishFlash set to true.
				Intent intent = new Intent("com.raldetra.wayanad.DISPLAY_MESSAGE");
				intent.putExtra("finishFlash", true);
				sendBroadcast(intent);
		}else{
			// With no rows, a broadcast carries the error text and the activity finishes instead
			// of showing an empty grid.
			Intent intent = new Intent("com.raldetra.wayanad.DISPLAY_MESSAGE");
			intent.putExtra("message", "Dashboard Empty!\nPlease connect to internet and try again.");
			sendBroadcast(intent);
			finish();
		}
		c.close();
		db.close();

        adapter= new DashBoard_ListAdapter(this, R.layout.block_row_view, dashboard_icons);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes the parallel lists built in onCreate, which share
                // their order with the adapter data.
                target_class = actions.get(position);
                // The single-string constructor sets the intent action, so target must match some
                // activity's intent filter; otherwise startActivity throws
                // ActivityNotFoundException.
                i = new Intent(target_class);
                // The id goes out as a String; Contacts parses it with Integer.parseInt.
                i.putExtra(TAG_ID, ""+ids.get(position));
                Log.d("TestData","TestData "+target_class);
                // Receiving screens such as Contacts read this flag to know they were opened from
                // the dashboard.
                i.putExtra("dashboard", true);
                startActivity(i);

            }
        });
    }

    /**
     * Method to get the Height & Width of the screen
     */
    @SuppressLint("NewApi")
    private String getWidhtXHeight() {
        // On API 13 and newer the size comes from Display.getSize, and on older devices from the
        // deprecated getWidth/getHeight. A 1080x1920 screen yields "h:1920w:1080".
        int currentapiVersion = Build.VERSION.SDK_INT;
        int measuredWidth;
        int measuredHeight;
        Point size = new Point();
        WindowManager w = getWindowManager();
        if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            w.getDefaultDisplay().getSize(size);

            measuredWidth = size.x;
            measuredHeight = size.y;
        } else {
            Display d = w.getDefaultDisplay();
            measuredWidth = d.getWidth();
            measuredHeight = d.getHeight();
        }
        String val="h:"+measuredHeight+"w:"+measuredWidth;
        return val;
    }

    /**
     * Action bar menu creation method
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.activity_main_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Action bar menu click event listeners
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        Log.d("","Inside the menu selected");
        System.out.println("Inside the menu selected");
        boolean result;
        // The three handled items return true to consume the click; any other item, including
        // home, is left to the superclass.
        switch (item.getItemId()) {
            case R.id.share:
                ShareClick();
                result = true;
                break;
            case R.id.action_disclaimer:
                ClickDisclaimer();
                result = true;
                break;
            case R.id.action_about:
                ClickAbout();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Share app
     */
    private void ShareClick() {
        // ACTION_SEND with a text/plain type lets the user pick any app that accepts plain text.
        // The message embeds the app name and its store link.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey please check new "+getString(R.string.app_name)+" App:https://play.google.com/store/apps/details?id=com.raldetra.wayanad&hl=en");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * click disclaimer in menu bar
     */
    private void ClickDisclaimer() {
        // Explicit intent, so the disclaimer screen opens regardless of intent filters.
        Intent i = new Intent(getBaseContext(), Disclaimer_Click.class);
        startActivity(i);

    }

    /**
     * click Aboutin menu bar
     */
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
     * Kinds of dashboard entity; the target field is declared with this type.
     */
    public enum Entity {
        MENU, LINK, GENERAL_PROFILE, SPECIAL_PROFILE, GALLERY, MAP, CONTACTS, MESSAGE
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size as the input, with corners rounded at a 5 px
     * radius. A rounded rectangle is drawn first as a mask, then the source is drawn through it,
     * so pixels outside the rounded shape stay transparent.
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
        // Clears the output to fully transparent, so the corners outside the rounded rectangle end
        // up see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the mask is opaque. The mask's grey colour only
        // supplies alpha and never appears in the result.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }
}
