/*
 * Shows the dashboard as a list of entries read from the local SQLite database, and starts the
 * screen named by whichever entry is tapped. onCreate applies the saved background, then loads
 * every dashboard row into `Dash_Model` objects and the position-aligned `actions` and `ids`
 * lists. It then closes the cursor and database and hands the models to a `DashBoard_ListAdapter`
 * using the `dashboard_gallery_first` row layout. A broadcast on `DISPLAY_MESSAGE` reports either
 * a successful load or an empty dashboard. Menu items lead to About, Disclaimer, or a text share,
 * and a static helper rounds bitmap corners.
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

public class DashBoard_Gallery_List extends ActionBarActivity {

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
     * Holds the models the adapter renders; index n lines up with index n of `actions` and `ids`.
     */
    ArrayList<Dash_Model> dashboard_icons = new ArrayList<Dash_Model>();
    Intent i = null;
    Entity target;
    String target_class;
    /**
     * Intent action strings taken from each row's `target` column and read back by position on
     * tap.
     */
    ArrayList<String> actions;
    Animation animBlink, animMove;
    DashBoard_ListAdapter adapter;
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
        // Private preferences file (mode 0) holding the chosen background under the key
        // "background".
        final SharedPreferences setting = getSharedPreferences("background",
                0);
        // The default value "background" doubles as the marker for "use the bundled image".
        String restoredText = setting.getString("background", "background");
        Log.d("BACKGROUND", "BACKGROUND " + restoredText);
        if (restoredText.equals("background")) {
            background.setBackgroundResource(R.drawable.bgimage);
        } else {
            // Other stored values go to Glide as an image source; `DiskCacheStrategy.SOURCE` keeps
            // the original data in the disk cache.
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
                this.getResources(),
                R.drawable.ic_launcher));
        MySQLiteHelper db = new MySQLiteHelper(this);
        db.open();
        Cursor c = db.getDashboard();

        // A null cursor or one with zero rows both fall to the else branch, because `moveToFirst`
        // fails on an empty result.
        if (c != null && c.moveToFirst()) {

            actions = new ArrayList<String>();
            ids = new ArrayList<String>();
            // Reads `count` rows in cursor order, advancing only after each row has been copied.
            int count = c.getCount();
            for (int i = 0; i < count; i++) {
                actions.add(c.getString(c.getColumnIndex("target")));
                ids.add(c.getString(c.getColumnIndex("_id")));
                map = new HashMap<String, String>();
                map.put(TAG_NAME, c.getString(c.getColumnIndex("name")));
                map.put(TAG_URL, c.getString(c.getColumnIndex("icon")));

                // The seven string arguments are `_id`, `name`, `target`, `icon`, `sort_order`,
                // `button_bg_image` and `text_color`, all read by column name.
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
            // Lets receivers of this action know the data loaded, through the `finishFlash` extra.
            Intent iintent = new Intent("com.raldetra.wayanad.DISPLAY_MESSAGE");
            iintent.putExtra("finishFlash", true);
            DashBoard_Gallery_List.this.sendBroadcast(iintent);


        }else {
            // With no rows, receivers get a prompt to connect to the internet, and the activity is
            // closed.
            Intent iintent = new Intent("com.raldetra.wayanad.DISPLAY_MESSAGE");
            iintent.putExtra("message", "Dashboard Empty!" + "\nPlease connect to internet and try again.");
            DashBoard_Gallery_List.this.sendBroadcast(iintent);
            // The call does not return early, so the cursor close and adapter setup below still
            // execute.
            finish();

        }
        // The list data is already copied, so closing here leaves the adapter unaffected.
        c.close();
        db.close();

        adapter = new DashBoard_ListAdapter(this, R.layout.dashboard_gallery_first, dashboard_icons);

        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The tapped position indexes `actions` and `ids` directly; for example, position
                // 0 starts an intent whose action is `actions.get(0)`, with extra `id` set to
                // `ids.get(0)` and `dashboard` set to true. The action is resolved through intent
                // filters rather than a class reference.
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
     * Builds a string like "h:1280w:720" for a 720×1280 display. Devices on API 13 or later use
     * `Display.getSize`, and older ones use the deprecated per-dimension getters.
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
     * Handled items return true; unknown ids defer to the superclass and return its answer.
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
     * Shares a plain-text invitation with the app name and its store link through `ACTION_SEND`,
     * letting the system choose the target app.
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
     * Explicit intent that opens the disclaimer screen.
     */
    private void ClickDisclaimer() {
        Intent i = new Intent(
                getBaseContext(),
                Disclaimer_Click.class);
        startActivity(i);

    }

    /**
     * Explicit intent that opens the about screen.
     */
    private void ClickAbout() {
        Intent i = new Intent(
                getBaseContext(),
                About_Click.class);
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
     * Produces a same-sized ARGB_8888 copy of the input with 5-pixel rounded corners. It paints an
     * anti-aliased rounded rectangle as a mask, then composites the source onto it. A 200×150
     * input, for instance, yields a 200×150 bitmap whose corner areas are transparent.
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
        // Starts from a fully transparent canvas, so the area outside the rounded shape ends up
        // clear.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // Under `SRC_IN`, the source shows only where the mask has alpha, so the mask's own color
        // is discarded.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Identical source and destination rectangles draw the bitmap at its original size.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
