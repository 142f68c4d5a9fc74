/*
 * Shows a grid of images for one gallery. onCreate styles the action bar and background, then
 * reads the gallery id from the launching intent. getData pulls the image, thumbnail and caption
 * rows for that id from MySQLiteHelper, and GridViewAdapter renders them in the GridView. getData
 * reads the id field, so the id must be parsed before it runs. The up button goes through
 * DashBoardItems to whichever dashboard activity the database names.
 */
package com.raldetra.wayanad;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raldetra.wayanad.adapter.GridViewAdapter;
import com.raldetra.wayanad.data.MySQLiteHelper;
import com.raldetra.wayanad.model.Gallery_Model;
import com.raldetra.wayanad.model.ImageItem;
import com.raldetra.wayanad.utils.EntityUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class Gallery extends ActionBarActivity {

	boolean dashboard;
	int id;
	private GridView gridView;
	private GridViewAdapter customGridAdapter;
	ArrayList<ImageItem> imageItems;
	
	RelativeLayout gallery_layout;
	HashMap<String, String> map;
	ArrayList<Gallery_Model> gallery_list =new ArrayList<Gallery_Model>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		
		ActionBar bar = getSupportActionBar();
		bar.setDisplayShowTitleEnabled(true);
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setTitle("Gallery");
		bar.setBackgroundDrawable(EntityUtils.getActionBarBgImage(this));
		gallery_layout=(RelativeLayout)findViewById(R.id.gallery_layout);
		ImageView background_image =(ImageView)findViewById(R.id.background);
		SharedPreferences prefs_bg = getSharedPreferences("background", Context.MODE_PRIVATE);
	    // The default equals the key, so "background" means nothing was saved and the bundled
	    // drawable is used. Any other stored value is handed to Glide as the image to load.
	    String restoredText = prefs_bg.getString("background", "background");
		if(restoredText.equals("background"))
		{
			background_image.setBackgroundResource(R.drawable.bgimage);
		}else
		{
			// Glide loads asynchronously, blurs the image through BlurTransformation and caches
			// both the source and the result on disk.
			Glide.with(getApplicationContext())
			.load(restoredText)
			.bitmapTransform(new BlurTransformation(getApplicationContext(), 25, 1))
			.diskCacheStrategy( DiskCacheStrategy.ALL )
			.into(background_image);
		}
		if (getIntent().hasExtra("id")) {
			// Accepts the id as either a string or an int extra. For an int extra, getStringExtra
			// returns null and parseInt(null) throws NumberFormatException, so the fallback reads
			// it as an int. For example, "12" and 12 both give 12, while a non-numeric string
			// leaves 0.
			try {
				id = Integer.parseInt(getIntent().getStringExtra("id"));
			} catch (NumberFormatException e) {
				id = getIntent().getIntExtra("id", 0);
			}
		}

		if (getIntent().hasExtra("dashboard")) {
			dashboard = getIntent().getBooleanExtra("dashboard", false);
		}
		
		gridView = (GridView) findViewById(R.id.gridView);
		// Must follow the id parsing above; while id is still 0, getData shows a toast and returns
		// an empty list.
		imageItems = getData();
		
		customGridAdapter = new GridViewAdapter(this, R.layout.row_grid, imageItems);
		
		gridView.setAdapter(customGridAdapter);
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case android.R.id.home:
			DashBoardItems();
			break;

		case R.id.action_refresh:
			Toast.makeText(this, "Action refresh selected", Toast.LENGTH_SHORT).show();
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Reads the dashboard name, closing the database before navigating; DashBoard_Select maps that
	 * name to the Activity class to start.
	 */
	private void DashBoardItems(){
		
		MySQLiteHelper db=new MySQLiteHelper(this);
		db.open();
		String dashboard_name=db.getDashboardItems();
		db.close();
		DashBoard_Select dashboardSelect = new DashBoard_Select();
		Class activityClass = dashboardSelect.DashBoard_Activity(dashboard_name);
		
		Intent i = new Intent(getApplicationContext(), activityClass);
		startActivity(i);
		
	}
	

	private ArrayList<ImageItem> getData() {
		final ArrayList<ImageItem> imageItems = new ArrayList<ImageItem>();
		if(id!=0){
			MySQLiteHelper db=new MySQLiteHelper(this);
	        db.open();
	        Cursor c = db.getGallery(id);
	        if (c != null)
			{
				// moveToFirst returns false on an empty result, so nothing is added. Otherwise the
				// loop reads exactly getCount rows, advancing with moveToNext at the end of each
				// pass.
				if (c.moveToFirst())
				{
					int count=c.getCount();
					for(int i=0;i<count;i++)
					{
						
						gallery_list.add(new Gallery_Model());
						Log.d("BACKGROUND","TestCounter "+c.getString(c.getColumnIndex("image")));
						// Columns are looked up by name, so getGallery's cursor must carry image,
						// thumbnail and caption; each row becomes one grid cell.
						imageItems.add(new ImageItem(c.getString(c.getColumnIndex("image")),c.getString(c.getColumnIndex("thumbnail")) , c.getString(c.getColumnIndex("caption"))));
						Log.d("BACKGROUND","TestCounter "+imageItems);
						c.moveToNext();
					}
				}
				c.close();
			}
	        db.close();
		}else{
			Toast.makeText(getBaseContext(),"Gallery Empty", Toast.LENGTH_SHORT).show();
		}
		
		return imageItems;
	}
	
}
