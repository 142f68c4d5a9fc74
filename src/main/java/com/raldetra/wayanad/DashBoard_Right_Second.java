/*
 * Builds a dashboard screen as a list of entries loaded from the local dashboard table, over a
 * background taken from the "background" preference. onCreate fills the background, reads every
 * cursor row into a model list plus parallel lists of target actions and ids, broadcasts whether
 * loading succeeded, and binds the models to a DashBoard_ListAdapter. The item click listener
 * turns a tapped position back into the matching target action and id and starts that activity.
 * Menu items open a share sheet, a disclaimer or an about screen, and a static helper returns a
 * rounded-corner copy of a bitmap.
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

/**
 * Fields such as actions and ids are shared between onCreate and the click listener it installs.
 */
public class DashBoard_Right_Second extends ActionBarActivity {

    private ActionBar actionBar;
    String appname;
    Entity target;
    RelativeLayout bdr1,bdr2,bdr3,bdr4;
    RelativeLayout toouch1,dashboard_layout;

    Animation animMove,background1,background2,background3,background4,animBlink;
    RelativeLayout animLayout;

    private View mTarget;
    ImageView postimage;

    TextView b1,b2,b3,b4;
    ImageView im1,im2,im3,im4;
    TextView t1,t2,t3,t4;
    BitmapDrawable launcher = null;

    ArrayList<HashMap<String, String>> dashboard_data;
    private static String TAG_NAME = "name",TAG_URL="icon";
    private static final String TAG_TARGET = "target";
    private static final String TAG_ID = "id";
    /**
     * Models for the adapter, appended once per cursor row in cursor order.
     */
    ArrayList<Dash_Model> dashboard_icons = new ArrayList<Dash_Model>();

    ListView listview;
    DashBoard_ListAdapter adapter;
    HashMap<String, String> map;
    String target_class;
    /**
     * actions and ids are filled alongside dashboard_icons, so the same index refers to the same
     * row in all three; they remain null if no row was read.
     */
    ArrayList<String> actions,ids;
    Intent i = null;


    private YoYo.YoYoString rope;

    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_main_list);

        // Root layout of dashboard_main_list, looked up by its id.
        dashboard_layout = (RelativeLayout) findViewById(R.id.layout);
        listview = (ListView)findViewById(R.id.listview);

        ImageView image = (ImageView) findViewById(R.id.background);

        // The stored value equals the default "background" when nothing custom was saved, which
        // selects the bundled image; any other value is passed to Glide as a load source.
        SharedPreferences shared = getSharedPreferences("background", MODE_PRIVATE);
        String restoredText = shared.getString("background", "background");
        Log.d("BACKGROUND","BACKGROUND "+restoredText);
        if (restoredText.equals("background")) {
            image.setBackgroundResource(R.drawable.bgimage);
        } else {
            // Glide loads off the main thread and fills the view when ready, keeping the
            // originally fetched data in its disk cache.
            Glide.with(getApplicationContext())
                    .load(restoredText)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(image);
        }

        launcher = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));

        // The database is opened before the query and closed only after the cursor has been read
        // and closed.
        MySQLiteHelper db = new MySQLiteHelper(this);
        db.open();
        Cursor c = db.getDashboard();

        // A null cursor and a cursor with zero rows both land in the else branch, since
        // moveToFirst fails on an empty result.
        if (c != null && c.moveToFirst()){
            actions = new ArrayList<String>();
            ids = new ArrayList<String>();
            int count = c.getCount();
            // Runs once per row counted by getCount, moving forward at the end of each pass; with
            // 5 rows each list ends with 5 entries at indexes 0 to 4.
            for(int i = 0;i < count;i++) {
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
                // Logs each row's icon value as it is read.
                Log.d("BACKGROUND","BACKGROUND "+c.getString(c.getColumnIndex("icon")));
                c.moveToNext();
            }

            // A successful load is reported by broadcasting finishFlash=true.
            Intent intent = new Intent("com.raldetra.wayanad.DISPLAY_MESSAGE");
            intent.putExtra("finishFlash",true);
            sendBroadcast(intent);

        } else {
            // On an empty dashboard the broadcast carries a message for the user and the activity
            // is finished; onCreate still continues past this branch.
            Intent intent = new Intent("com.raldetra.wayanad.DISPLAY_MESSAGE");
            intent.putExtra("message", "Dashboard Empty!\nPlease connect to internet and try again.");
            sendBroadcast(intent);
            finish();
        }
        // All needed strings are already in the lists, so the cursor and database can be closed
        // here.
        c.close();
        db.close();


        // Entries use the dashboard_right_second row layout.
        adapter = new DashBoard_ListAdapter(this, R.layout.dashboard_right_second,
                dashboard_icons);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // The tapped position is used as an index into actions and ids; position 0 maps to
                // the first cursor row's target and _id.
                target_class = actions.get(position);
                // Intent(String) treats the stored target as an action, so the activity is
                // resolved by the system rather than named directly. The id is sent as a String
                // extra under "id", and "dashboard" is set to true.
                i = new Intent(target_class);
                i.putExtra(TAG_ID, "" + ids.get(position));
                Log.d("TestData","TestData "+target_class);
                i.putExtra("dashboard",true);
                startActivity(i);

            }

        });

    }

    /**
     * Formats the default display size as "h:<height>w:<width>", e.g. a 720x1280 portrait screen
     * gives "h:1280w:720". getSize is used from API 13 on, and the older getWidth and getHeight
     * before that.
     */
    @SuppressLint("NewApi")
    private String getWidhtXHeight() {
        String val;
        int width,height;
        Point size = new Point();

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
        // Stays true for the three items handled here; any other item defers to the superclass
        // result.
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
                result =  super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Shares a plain-text message with the app name from resources and a store link, using
     * ACTION_SEND without a chooser.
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
     * Copies the bitmap onto a new ARGB_8888 canvas of equal size with corners rounded at a
     * 5-pixel radius; the source bitmap is not modified.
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
        // Starting from a transparent canvas means pixels outside the mask stay transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // The rounded rectangle is drawn only to set alpha; its colour is replaced by the source
        // in the next draw.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN paints source pixels only where the canvas already has alpha, so the bitmap
        // appears clipped to the rounded rectangle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }
    /**
     * Eight dashboard entry kinds; the target field uses this type.
     */
    public enum Entity{
        MENU, LINK,GENERAL_PROFILE,SPECIAL_PROFILE, GALLERY, MAP, CONTACTS, MESSAGE
    }
}
