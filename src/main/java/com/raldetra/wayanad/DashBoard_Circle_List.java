/*
 * Builds a scrollable dashboard screen from rows stored in the local SQLite database and opens the
 * screen each row points to. onCreate first sets the background from a saved preference, then
 * copies every dashboard row into `dashboard_icons` plus the parallel `actions` and `ids` lists,
 * closes the cursor and database, and binds the models to a `DashBoard_Circle_Adapter`. All three
 * lists are filled in the same cursor order, so one list position indexes each of them in the
 * click handler. After loading, it broadcasts either a `finishFlash` flag or an "empty" message on
 * the `DISPLAY_MESSAGE` action. The options menu opens About or Disclaimer, or shares a plain-text
 * invitation.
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
import com.raldetra.wayanad.adapter.DashBoard_Circle_Adapter;
import com.raldetra.wayanad.data.MySQLiteHelper;
import com.raldetra.wayanad.model.Dash_Model;

import java.util.ArrayList;
import java.util.HashMap;

public class DashBoard_Circle_List extends ActionBarActivity {

    private View mTarget;
    private static final String TAG_ID = "id";
    private static final String TAG_TARGET = "target";

    private static String TAG_NAME = "name";
    private static String TAG_URL = "icon";
    private ActionBar actionBar;
    ListView listview;
    String appname;
    TextView t1, t2, t3, t4;
    TextView b1, b2, b3, b4;
    BitmapDrawable launcher = null;
    HashMap<String, String> map;
    /**
     * Shared with the adapter; entry n comes from the same cursor row as `actions` entry n and
     * `ids` entry n.
     */
    ArrayList<Dash_Model> dashboard_icons = new ArrayList<Dash_Model>();
    Intent i = null;
    Entity target;
    String target_class;
    /**
     * Action strings from the `target` column, one per row, looked up by list position when a row
     * is tapped.
     */
    ArrayList<String> actions;
    Animation animBlink, animMove;
    DashBoard_Circle_Adapter adapter;
    ArrayList<String> ids;

    RelativeLayout animLayout;
    Animation background1, background2, background3, background4;

    RelativeLayout bdr1, bdr2, bdr3, bdr4;
    RelativeLayout dashboard_layout;
    RelativeLayout toouch1;
    ImageView im1, im2, im3, im4;
    ImageView postimage;
    private YoYo.YoYoString rope;
    ArrayList<HashMap<String, String>> dashboard_data;

    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dashboard_gallery_list);
        listview = (ListView) findViewById(R.id.listview);
        final ImageView background = (ImageView) findViewById(R.id.background);
        // Mode 0 is `Context.MODE_PRIVATE`, the file readable only by this app.
        final SharedPreferences setting = getSharedPreferences("background",
                0);
        // Falls back to the literal "background" when nothing is saved, and that sentinel selects
        // the bundled drawable below.
        String restoredText = setting.getString("background", "background");
        Log.d("BACKGROUND", "BACKGROUND " + restoredText);
        if (restoredText.equals("background")) {
            background.setBackgroundResource(R.drawable.bgimage);
        } else {
            // Any other saved value is treated as an image location for Glide; `SOURCE` caches the
            // original downloaded data on disk.
            Glide.with(getApplicationContext()).load(restoredText)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(background);
        }

        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);

        animBlink = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.blink);
        appname = getString(R.string.app_name);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        launcher = new BitmapDrawable(BitmapFactory.decodeResource(
                this.getResources(), R.drawable.ic_launcher));

        MySQLiteHelper db = new MySQLiteHelper(this);
        db.open();
        Cursor c = db.getDashboard();

        // `moveToFirst` returns false for an empty result, so zero rows take the else branch just
        // like a null cursor.
        if (c != null && c.moveToFirst()) {

            actions = new ArrayList<String>();
            ids = new ArrayList<String>();

            // Walks exactly `count` rows and advances with `moveToNext` at the end of each pass,
            // so the first row is read before any move.
            int count = c.getCount();
            for (int i = 0; i < count; i++) {
                actions.add(c.getString(c.getColumnIndex("target")));
                ids.add(c.getString(c.getColumnIndex("_id")));
                map = new HashMap<String, String>();
                map.put(TAG_NAME, c.getString(c.getColumnIndex("name")));
                map.put(TAG_URL, c.getString(c.getColumnIndex("icon")));

                // Constructor arguments follow the column order `_id`, `name`, `target`, `icon`,
                // `sort_order`, `button_bg_image`, `text_color`.
                dashboard_icons
                        .add(new Dash_Model(
                                c.getString(c.getColumnIndex("_id")), c
                                .getString(c.getColumnIndex("name")), c
                                .getString(c.getColumnIndex("target")), c.getString(c.getColumnIndex("icon")),
                                c.getString(c.getColumnIndex("sort_order")),
                                c.getString(c.getColumnIndex("button_bg_image")),
                                c.getString(c.getColumnIndex("text_color"))));

                Log.d("BACKGROUND", "BACKGROUND " + c.getString(c.getColumnIndex("icon")));
                c.moveToNext();
            }
            // Signals receivers of this action that dashboard data was found and loaded.
            Intent iintent = new Intent("com.raldetra.wayanad.DISPLAY_MESSAGE");
            iintent.putExtra("finishFlash", true);
            DashBoard_Circle_List.this.sendBroadcast(iintent);


        }else {
            // With no rows, receivers get a message telling the user to connect and retry, and the
            // activity is finished.
            Intent iintent = new Intent("com.raldetra.wayanad.DISPLAY_MESSAGE");
            iintent.putExtra("message", "Dashboard Empty!" + "\nPlease connect to internet and try again.");
            DashBoard_Circle_List.this.sendBroadcast(iintent);
            // `finish()` only schedules the close; the rest of onCreate still runs afterwards.
            finish();

        }

        // The rows have already been copied into lists, so the adapter keeps working after the
        // cursor and database are closed.
        c.close();
        db.close();

        // Each row is inflated from `dashboard_circle_list` and filled from the matching
        // `Dash_Model`.
        adapter = new DashBoard_Circle_Adapter(this, R.layout.dashboard_circle_list, dashboard_icons);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The stored target is used as an implicit intent action, so the system resolves
                // the screen by intent filter. For example, tapping position 2 sends
                // `actions.get(2)` with extra `id` set to `ids.get(2)` and `dashboard` set to
                // true.
                target_class = actions.get(position);
                i = new Intent(target_class);
                // Concatenating with "" always passes the id as a String extra.
                i.putExtra("id", "" + ids.get(position));
                Log.d("TestData", "TestData " + target_class);
                i.putExtra("dashboard", true);
                startActivity(i);

            }
        });
    }

    /**
     * Returns the display size as "h:<height>w:<width>" with no separator; a 1080×1920 portrait
     * screen gives "h:1920w:1080". API 13 and later use `getSize`, and older devices fall back to
     * `Display.getWidth`/`getHeight`.
     */
    @SuppressLint("NewApi")
    private String getWidhtXHeight() {
        Point size = new Point();
        WindowManager w = getWindowManager();

        int measuredWidth = 0;
        int measuredHeight = 0;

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
     * Returns true for the three items handled here; any other id is passed to the superclass and
     * its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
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
                flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    /**
     * Sends an `ACTION_SEND` text/plain intent containing the app name and its store link; without
     * a chooser, the system picks or asks for the receiving app.
     */
    private void ShareClick() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey please check new "
                + getString(R.string.app_name) + " App:"
                + "https://play.google.com/store/apps/details?id=com.raldetra.wayanad&hl=en");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);

    }

    /**
     * Opens the disclaimer screen with an explicit intent.
     */
    private void ClickDisclaimer() {
        Intent i = new Intent(getBaseContext(), Disclaimer_Click.class);
        startActivity(i);

    }

    /**
     * Opens the about screen with an explicit intent.
     */
    private void ClickAbout() {
        Intent i = new Intent(getBaseContext(), About_Click.class);
        startActivity(i);

    }

    public enum Entity {

        MENU, LINK, GENERAL_PROFILE, SPECIAL_PROFILE, GALLERY, MAP, CONTACTS, MESSAGE
    }

    public void onAnimationEnd(Animation animation) {

    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    /**
     * Returns a new ARGB_8888 bitmap the same size as the input, with corners rounded to a 5-pixel
     * radius. The rounded rectangle is drawn first as a mask, and the source is then drawn through
     * it. For example, a 100×100 input gives a 100×100 output whose corner pixels outside the
     * rounded edge stay transparent.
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
        // Clears the new canvas to fully transparent, so nothing outside the mask is visible.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // `SRC_IN` keeps source pixels only where the mask is already painted, so the mask color
        // never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The source and destination rectangles are the same, so the bitmap is copied without
        // scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }


}
