/*
 * Shows a scrollable dashboard whose entries come from the dashboard table read through
 * MySQLiteHelper, drawn over a background chosen from saved preferences. onCreate sets the
 * background and action bar, copies every cursor row into three lists filled in one pass, reports
 * the outcome with a broadcast, and binds the entries to a DashBoard_ListAdapter. A tap uses the
 * entry's position to pick the stored target action and id and starts the activity for that
 * action. The options menu leads to sharing, a disclaimer or an about screen, and a static helper
 * rounds bitmap corners.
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

/**
 * Keeps its list data in fields so that the click listener created in onCreate can read it on
 * later taps.
 */
public class DashBoard_Left_Third extends ActionBarActivity{

    private ActionBar actionBar;
    String appname;
    Entity target;
    RelativeLayout bdr1,bdr2,bdr3,bdr4;
    RelativeLayout toouch1;

    Animation animMove,background1,background2,background3,background4,animBlink;
    RelativeLayout animLayout;

    private View mTarget;
    ImageView postimage;

    TextView b1,b2,b3,b4;
    ImageView im1,im2,im3,im4;
    TextView t1,t2,t3,t4;
    RelativeLayout dashboard_layout;
    BitmapDrawable launcher = null;

    ArrayList<HashMap<String, String>> dashboard_data;
    private static String TAG_NAME = "name",TAG_URL="icon";
    private static final String TAG_TARGET = "target";
    private static final String TAG_ID = "id";
    /**
     * One Dash_Model per cursor row, in cursor order; this is the list handed to the adapter.
     */
    ArrayList<Dash_Model> dashboard_icons = new ArrayList<Dash_Model>();

    ListView listview;
    DashBoard_ListAdapter adapter;
    HashMap<String, String> map;
    String target_class;
    /**
     * Parallel to dashboard_icons: index k holds the target action and the _id of the same cursor
     * row. Both stay null when the cursor has no rows.
     */
    ArrayList<String> actions,ids;
    Intent i = null;


    private YoYo.YoYoString rope;

    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_list_with_banner);

        listview = (ListView)findViewById(R.id.listview);

        ImageView image = (ImageView) findViewById(R.id.background);

        // A missing preference yields the default "background", which means no custom image was
        // saved. That value falls back to the bundled image; any other stored string is given to
        // Glide as the source to load.
        SharedPreferences shared = getSharedPreferences("background", MODE_PRIVATE);
        String restoredText = shared.getString("background", "background");
        Log.d("BACKGROUND", "BACKGROUND "+restoredText);
        if (restoredText.equals("background")) {
            image.setBackgroundResource(R.drawable.bgimage);
        } else {
            // SOURCE disk caching stores the originally fetched data on disk rather than only a
            // resized result.
            Glide.with(getApplicationContext())
                    .load(restoredText)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(image);
        }

        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);

        animBlink = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.blink);

        appname = getString(R.string.app_name);

        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

        launcher = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));

        // The helper is opened before getDashboard is queried and closed only after the cursor is
        // done with.
        MySQLiteHelper db = new MySQLiteHelper(this);
        db.open();
        Cursor c = db.getDashboard();

        // moveToFirst returns false on an empty cursor, so zero rows take the empty-dashboard
        // branch just as a null cursor does.
        if (c != null && c.moveToFirst()) {
            actions = new ArrayList<String>();
            ids = new ArrayList<String>();
            // The loop runs getCount times from the first row and advances with moveToNext at the
            // end of each pass; a 3-row cursor yields 3 actions, 3 ids and 3 models, all in the
            // same order.
            int count = c.getCount();
            for (int i = 0; i < count; i++) {
                actions.add(c.getString(c.getColumnIndex("target")));
                ids.add(c.getString(c.getColumnIndex("_id")));
                map = new HashMap<String, String>();
                map.put(TAG_NAME, c.getString(c.getColumnIndex("name")));
                map.put(TAG_URL, c.getString(c.getColumnIndex("icon")));
                dashboard_icons.add(new Dash_Model(c.getString(c.getColumnIndex("_id"))
                                    ,c.getString(c.getColumnIndex("name")),
                                    c.getString(c.getColumnIndex("target")),
                                    c.getString(c.getColumnIndex("icon")),
                                    c.getString(c.getColumnIndex("sort_order")),
                                    c.getString(c.getColumnIndex("button_bg_image")),
                                    c.getString(c.getColumnIndex("text_color"))));
                c.moveToNext();
            }
            // With rows loaded, a broadcast carrying finishFlash=true reports that the dashboard
            // is ready.
            Intent intent = new Intent("com.raldetra.wayanad.DISPLAY_MESSAGE");
            intent.putExtra("finishFlash", true);
            sendBroadcast(intent);
        } else {
            // With no rows, the broadcast carries a user message instead and the activity ends.
            // finish() does not return from onCreate, so the lines below still run.
            Intent intent = new Intent("com.raldetra.wayanad.DISPLAY_MESSAGE");
            intent.putExtra("message", "Dashboard Empty!\nPlease connect to internet and try again.");
            sendBroadcast(intent);
            finish();
        }

        // Every value was already copied out as a string, so the cursor and database can be
        // released before the list is shown.
        c.close();
        db.close();

        // Each entry is drawn with the dashboard_left_third row layout.
        adapter = new DashBoard_ListAdapter(this, R.layout.dashboard_left_third,
                dashboard_icons);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // position indexes actions and ids, which were filled in the same order as
                // dashboard_icons; tapping the second entry (position 1) reads the target and _id
                // of the second cursor row.
                target_class = actions.get(position);
                // The stored target is used as an intent action string, not a class, so the system
                // resolves which activity handles it. The id goes out as a String extra under the
                // key "id".
                i = new Intent(target_class);
                i.putExtra(TAG_ID, "" + ids.get(position));
                Log.d("TestData","TestData "+target_class);
                i.putExtra("dashboard",true);
                startActivity(i);

            }

        });
    }

    /**
     * Returns the default display size as "h:<height>w:<width>"; a 1080x1920 portrait screen gives
     * "h:1920w:1080". API 13 and later use getSize, while older releases fall back to getWidth and
     * getHeight.
     */
    @SuppressLint("NewApi")
    private String getWidhtXHeight() {
        String val;
        Point size = new Point();
        int width,height;
        WindowManager w = getWindowManager();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {

            w.getDefaultDisplay().getSize(size);
            width = size.x;
            height = size.y;
        }else{
            Display d = w.getDefaultDisplay();
            width = d.getWidth();
            height = d.getHeight();
        }
        val = "h:"+height+"w:"+width;
        return val;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; any other item goes to the superclass, whose answer is
        // returned.
        boolean result = true;
        Log.d("", "Inside the menu selected");
        System.out.println("Inside the menu selected");
        switch (item.getItemId()) {
            case R.id.share:
                ShareClick();
                break;
            case R.id.action_disclaimer:
                ClickDisclaimer();
                break;
            case R.id.action_about:
                ClickAbout();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Sends the app name and a store link as plain text through ACTION_SEND, leaving the system to
     * find a receiving app.
     */
    private void ShareClick() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey please check new "+getString(R.string.app_name)+" App:https://play.google.com/store/apps/details?id=com." +
                "raldetra.wayanad&hl=en");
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
     * Returns a new bitmap the size of the input with corners rounded by a 5-pixel radius; the
     * input itself is only read.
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
        // Clearing to fully transparent first keeps everything outside the rounded rectangle
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // The filled rounded rectangle serves only as an alpha mask; its colour does not end up in
        // the output.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the mask was drawn, so the bitmap shows inside the
        // rounded shape and the corners stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Eight kinds of dashboard entry; the target field is declared with this type.
     */
    public enum Entity{
        MENU, LINK,GENERAL_PROFILE,SPECIAL_PROFILE, GALLERY, MAP, CONTACTS, MESSAGE
    }

}
