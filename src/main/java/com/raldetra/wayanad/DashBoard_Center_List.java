/*
 * Builds a vertical list dashboard from locally stored rows. onCreate sets a background from a
 * bundled drawable or from a saved image string that Glide loads, and switches the support action
 * bar to list navigation with its title hidden. It then loads all dashboard rows from
 * MySQLiteHelper into parallel action and id lists plus Dash_Model objects for a ListView adapter.
 * A tapped row index selects the matching target and id to launch an Intent. A broadcast reports
 * either that loading finished or that the dashboard is empty. The options menu opens About or
 * Disclaimer, or shares the app as text.
 */
package com.raldetra.wayanad;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.support.v7.app.ActionBar;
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

public class DashBoard_Center_List extends ActionBarActivity {


    RelativeLayout toouch1;
    HashMap<String, String> map;
    BitmapDrawable launcher = null;
    TextView t1, t2, t3, t4, b1, b2, b3, b4;
    Animation background1, background2, background3, background4, animMove, animBlink;
    RelativeLayout bdr1, bdr2, bdr3, bdr4;
    ImageView im1, im2, im3, im4;

    String appname;

    ArrayList<HashMap<String, String>> dashboard_data;
    /**
     * actions, ids and dashboard_icons are appended together once per cursor row, so a list
     * position in the click handler indexes the same row in all three.
     */
    ArrayList<String> actions;
    ArrayList<String> ids;
    ArrayList<Dash_Model> dashboard_icons = new ArrayList<Dash_Model>();
    DashBoard_ListAdapter adapter;
    private View mTarget;
    private static final String TAG_ID = "id";
    private static final String TAG_TARGET = "target";
    ImageView postimage;
    private static String TAG_NAME = "name";
    private static String TAG_URL = "icon";

    Entity target;
    RelativeLayout dashboard_layout, animLayout;
    private ActionBar actionBar;
    private YoYo.YoYoString rope;

    public enum Entity {
        MENU,
        LINK,
        GENERAL_PROFILE,
        SPECIAL_PROFILE,
        GALLERY,
        MAP,
        CONTACTS,
        MESSAGE
    }

   ListView listview;
    Intent i = null;
    String target_class;

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_center_main);
        listview = (ListView) findViewById(R.id.listview);



        ImageView background =(ImageView)findViewById(R.id.background);
        SharedPreferences prefs = getSharedPreferences(
                "background", Context.MODE_PRIVATE);
        // "background" is both the key and the default value; matching it means nothing custom was
        // saved, so the bundled drawable is used, while any other string is loaded by Glide.
        String restoredText = prefs.getString("background", "background");
        Log.d("BACKGROUND","BACKGROUND "+restoredText);
        if (restoredText.equals("background")) {
            background.setBackgroundResource(R.drawable.bgimage);
        }else {
            // DiskCacheStrategy.SOURCE caches the original fetched image on disk for reuse on
            // later launches.
            Glide.with(getApplicationContext()).load(restoredText).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(background);

        }


        // The title is hidden and list navigation mode is set on the support action bar; animBlink
        // and appname are loaded here and kept in fields.
        this.actionBar = getSupportActionBar();
        this.actionBar.setDisplayShowTitleEnabled(false);
        this.animBlink = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.blink);
        appname = getString(R.string.app_name);
        this.actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

        launcher = new BitmapDrawable(BitmapFactory.decodeResource(
                getResources(), R.drawable.ic_launcher));
        MySQLiteHelper db = new MySQLiteHelper(this);
        db.open();
        Cursor c = db.getDashboard();
        // A null cursor and an empty result both fail this test, because moveToFirst returns false
        // when there are no rows.
        if (c != null && c.moveToFirst()) {
            actions = new ArrayList<>();
            ids = new ArrayList<>();
            int count = c.getCount();
            // Each of the getCount passes reads the current row and then calls moveToNext; for
            // example, 2 rows give indexes 0 and 1 in each list.
            for (int i = 0; i < count; i++) {
                actions.add(c.getString(c.getColumnIndex("target")));
                ids.add(c.getString(c.getColumnIndex("_id")));

                // map is rebuilt per row and only the last row's name and icon remain in it after
                // the loop.
                map = new HashMap<String, String>();
                // adding each child node to HashMap key => value
                map.put(TAG_NAME,
                        c.getString(c.getColumnIndex("name")));
                map.put(TAG_URL,
                        c.getString(c.getColumnIndex("icon")));
                dashboard_icons
                        .add(new Dash_Model(c.getString(c.getColumnIndex("_id")),
                                c.getString(c.getColumnIndex("name")),
                                c.getString(c.getColumnIndex("target")),
                                c.getString(c.getColumnIndex("icon")),
                                c.getString(c.getColumnIndex("sort_order")),
                                c.getString(c.getColumnIndex("button_bg_image")),
                                c.getString(c.getColumnIndex("text_color"))));
                Log.d("BACKGROUND","BACKGROUND "+c.getString(c.getColumnIndex("icon")));
                c.moveToNext();
            }
            // finishFlash=true on the DISPLAY_MESSAGE broadcast signals that dashboard rows were
            // found.
            Intent intent = new Intent("com.raldetra.wayanad.DISPLAY_MESSAGE");
            intent.putExtra("finishFlash", true);
            sendBroadcast(intent);
        } else {
            // The empty case broadcasts a message instead. finish() does not return from onCreate,
            // so the close, adapter and listener steps below still execute.
            Intent intent = new Intent("com.raldetra.wayanad.DISPLAY_MESSAGE");
            intent.putExtra("message", "Dashboard Empty!\nPlease connect to internet and try again.");
            sendBroadcast(intent);
            finish();
        }
        c.close();
        db.close();

        // DashBoard_ListAdapter renders each model with the dashboard_left_third row layout, in
        // cursor order.
        adapter = new DashBoard_ListAdapter(this, R.layout.dashboard_left_third,
                dashboard_icons);

        listview.setAdapter(adapter);
        // to set action when the listview is clicked
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {


                // position indexes the adapter's list, which was filled in step with actions and
                // ids.
                target_class = actions.get(
                        position);

                // The target is treated as an Intent action string; an action no activity declares
                // makes startActivity throw ActivityNotFoundException.
                i = new Intent(target_class);

                // The row id travels as a String extra, and "dashboard"=true marks the dashboard
                // as the launcher.
                i.putExtra("id", "" +  (ids.get(
                        position)));
                Log.d("TestData","TestData "+target_class);
                i.putExtra("dashboard", true);
                startActivity(i);


            }
        });
    }

    /**
     * Produces "h:<height>w:<width>", for example "h:1280w:720". It uses getSize on API 13 and
     * above and the deprecated Display getters below that.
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

    // Setting the options menu
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // true is returned for the three handled ids; anything else takes the superclass's answer.
        boolean retVal = true;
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
                retVal = super.onOptionsItemSelected(item);
                break;
        }

        return retVal;
    }


    // Implementing Share Application
    private void ShareClick() {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey please check new "
                + getString(R.string.app_name) + " App:"
                + "https://play.google.com/store/apps/details?id=com.raldetra.wayanad&hl=en");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);

    }


    // Navigate to Disclaimer Activity Class
    private void ClickDisclaimer() {

        Intent i = new Intent(getBaseContext(), Disclaimer_Click.class);

        startActivity(i);
    }


    // Navigate to About Activity Class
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
     * Creates a separate ARGB_8888 copy of the input with corners rounded by 5 px; the source
     * bitmap itself is not modified.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = 5;

        paint.setAntiAlias(true);
        // Starting from full transparency leaves the areas outside the rounded rectangle clear in
        // the output.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // This paints the mask shape; only its coverage matters, because the next draw replaces
        // its colour.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // With SRC_IN, the bitmap is drawn only where the mask left alpha, which trims its corners
        // to the rounded shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }
}
