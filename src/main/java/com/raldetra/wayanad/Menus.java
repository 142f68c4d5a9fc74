/*
 * Shows a navigable, searchable list of menu buttons held in the static ActiveModels.menu_items,
 * which MenuAdapter displays. onCreate sets an overlaid action bar and background, optionally
 * loads the buttons for the intent's id, and wires the list to the adapter. The SearchView in the
 * options menu filters that shared list in place. onBackPressed walks up the hierarchy through
 * MySQLiteHelper.goBack until it returns null, then leaves the screen.
 */
package com.raldetra.wayanad;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raldetra.wayanad.adapter.MenuAdapter;
import com.raldetra.wayanad.data.MySQLiteHelper;
import com.raldetra.wayanad.listener.MenuItemClickListener;
import com.raldetra.wayanad.model.ActiveModels;
import com.raldetra.wayanad.model.MenuModel;
import com.raldetra.wayanad.utils.EntityUtils;

import java.util.ArrayList;

public class Menus extends ActionBarActivity {

	ListView view = null;
	MenuAdapter mAdapter = null;
	ArrayList<MenuModel> searchItems;
	ImageView background_image ;
	MenuItem menuItem; 
	RelativeLayout outer_layout;
	/**
	 * Static, so it outlives any one Menus instance; 0 means no remembered parent, and
	 * onBackPressed clears it back to 0 after using it.
	 */
	public static int currentIdHoler=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this comes
		// first; overlay mode lets content draw beneath the action bar.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		ActionBar actionBar = getSupportActionBar();
		BitmapDrawable background = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.translusant_dark_overlay));
		background.setTileModeX(Shader.TileMode.REPEAT);
		actionBar.setBackgroundDrawable(EntityUtils.getActionBarBgImage(this));
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("Menu");
		setContentView(R.layout.simple_list);
		background_image =(ImageView)findViewById(R.id.background);
		SharedPreferences prefs_bg = getSharedPreferences("background", Context.MODE_PRIVATE);
	    // The default equals the key, so "background" means no saved image and the bundled
	    // drawable is shown; anything else is loaded and blurred by Glide.
	    String restoredText = prefs_bg.getString("background", "background");
	    Log.d("BACKGROUND","BACKGROUND "+restoredText);
	    
		if(restoredText.equals("background"))
		{
			background_image.setBackgroundResource(R.drawable.bgimage);
			Log.d("restoredText","restoredText "+restoredText);
		}else
		{
			Glide.with(getApplicationContext())
			.load(restoredText)
			.bitmapTransform(new BlurTransformation(getApplicationContext(), 25, 1))
			.diskCacheStrategy( DiskCacheStrategy.ALL )
			.into(background_image);
		}
		outer_layout=(RelativeLayout)findViewById(R.id.outerlayout1);
		view = (ListView) findViewById(android.R.id.list);
		
		// Pad the list so it starts below the overlaid action bar
		TypedValue tv = new TypedValue();
		// When the theme defines actionBarSize, that height becomes the list's top padding, so the
		// first row is not hidden under the overlaid bar. For example, 56dp at density 2.0 gives
		// 112 px. applyDimension with COMPLEX_UNIT_PX returns its input unchanged, so pixels
		// equals the converted size.
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
		{
		    float ab_height = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
		    DisplayMetrics displaymetrics = new DisplayMetrics();
		    int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics()), displaymetrics);
		    view.setPadding(10, pixels, 10, 0); 
		}
		// Only a launch carrying "dashboard" reloads the buttons, parsing the id from a string
		// extra. Otherwise whatever ActiveModels.menu_items already holds is shown as is.
		if (getIntent().hasExtra("dashboard")) {
			MySQLiteHelper db = new MySQLiteHelper(this);
			db.open();
			ActiveModels.menu_items=db.getButtons(Integer.parseInt(getIntent().getStringExtra("id")));
			db.close();
		}
		mAdapter = new MenuAdapter(this, R.layout.centered_text, ActiveModels.menu_items);
		
		// The listener is given this activity and the adapter; search rebuilds and reattaches it
		// whenever it swaps the list.
		MenuItemClickListener listenr = new MenuItemClickListener(this,mAdapter);
		view.setOnItemClickListener(listenr);
		view.setAdapter(mAdapter);
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mainmenu, menu);
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		// The action_refresh item hosts the SearchView, which is configured from this activity's
		// searchable metadata.
		final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_refresh));
		menuItem = menu.findItem(R.id.action_refresh); 
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				// Submitting only collapses the box back to its icon, since filtering already
				// happens as the text changes; returning true marks the event handled.
				searchView.setIconified(true);
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// A blank or whitespace-only query reloads the full button list for the intent's
				// id and resets the adapter, undoing all earlier filtering.
				if(newText!=null && newText.trim().length()<=0){
					// Empty query: reload the full menu
					MySQLiteHelper db = new MySQLiteHelper(Menus.this);
					db.open();
					ActiveModels.menu_items=db.getButtons(Integer.parseInt(getIntent().getStringExtra("id")));
					db.close();
					mAdapter.clear();
					if(mAdapter!=null){
						mAdapter.setAdapater(ActiveModels.menu_items);
					}
					MenuItemClickListener listenr = new MenuItemClickListener(Menus.this,mAdapter);
					view.setOnItemClickListener(listenr);
					view.setAdapter(mAdapter);
				}
				else {
					// Matching is a case-insensitive substring test on each item's trimmed text;
					// for example, "kab" keeps "Kabini" and drops "Edakkal". The result replaces
					// ActiveModels.menu_items, so each query filters what the previous one left.
					// Deleting characters brings nothing back until the query is emptied.
					searchItems = new ArrayList<MenuModel>();
					// With nothing to filter, the adapter is left untouched and the change is
					// still reported as handled.
					if (ActiveModels.menu_items != null && ActiveModels.menu_items.size() > 0) {
						for (MenuModel spModel : ActiveModels.menu_items) {
							if (spModel.getText().trim()
									.toUpperCase()
									.contains(newText.toUpperCase())) {
								searchItems.add(spModel);
							}
						}

						if (mAdapter != null) {
							mAdapter.setAdapater(searchItems);
						}
						ActiveModels.menu_items=searchItems;
						MenuItemClickListener listenr = new MenuItemClickListener(Menus.this,mAdapter);
						view.setOnItemClickListener(listenr);
						view.setAdapter(mAdapter);
						return true;
					}
				}
				
				return true;
			}
		});
		
		searchView.setOnCloseListener(new SearchView.OnCloseListener() {

			@Override
			public boolean onClose() {
				// Returning false lets the SearchView's default close behaviour run.
				return false;
			}
		});
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case android.R.id.home:
			// Home jumps to the dashboard activity named in the database rather than going up one
			// menu level.
			DashBoardItems();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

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
	
	protected void onListItemClick(ListView l, View v, int position, long id) {
		MenuModel b = ActiveModels.menu_items.get(position);
		
		String target = b.getTarget();
		if (target != null
				&& (target.equals("wayanadmenu")||target.equals("wayanadlink") || target.equals("wayanadhtml")||target.equals("wayanadmagazin"))) {
			MySQLiteHelper db = new MySQLiteHelper(getBaseContext());
			if (target.equals("wayanadmenu")) {
			
				db.open();
				ActiveModels.menu_items = db.getButtons(b.getId());
				// Remember the parent so back navigation can return to it
				currentIdHoler = b.getParent_id();
				db.close();
				mAdapter.clear();
				addAll(mAdapter, ActiveModels.menu_items);
				mAdapter.notifyDataSetChanged();
			
			} else if (target.equals("wayanadlink")) {
				db.open();
				String link = db.getText(b.getId());
				db.close();
			
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(link));
				startActivity(i);
			} else if (target.equals("wayanadhtml")) {
				String target_class = b.getTarget();
				Log.d("Kiran","next activity:"+ target_class);
				Intent i = new Intent(target_class);
				db.open();
				i.putExtra("url", db.getText(b.getId()));
				db.close();
				startActivity(i);
		}else if (target.equals("wayanadmagazine")){
			String target_class = b.getTarget();
			Log.d("Kiran","next activity:"+ target_class);
			Intent i = new Intent(target_class);
			db.open();
			i.putExtra("url", db.getText(b.getId()));
			db.close();
			startActivity(i);
		}
			
		}else {
			String target_class = b.getTarget();
			Log.d("nzm","next activity:"+ target_class);
			Intent i = new Intent(target_class);
			i.putExtra("id", b.getId());
			startActivity(i);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("Kiran");
	}
	@Override
	public void onBackPressed() {
		// While a level is showing, its first item's parent id is passed to goBack, and the list
		// that comes back replaces the shown level. A null result falls through to the normal back
		// press, which leaves the activity.
		if(ActiveModels.menu_items != null && ActiveModels.menu_items.size()>0){
			MySQLiteHelper db = new MySQLiteHelper(Menus.this);
			db.open();
			Log.d("nzm","current id:"+ActiveModels.menu_items.get(0).getId());
			ArrayList<MenuModel> items = db.goBack(ActiveModels.menu_items.get(0).getParent_id());
			db.close();
			if(items != null){
				ActiveModels.menu_items = items;
				mAdapter.clear();
				if(mAdapter!=null){
					mAdapter.setAdapater(ActiveModels.menu_items);
				}
				Log.d("Nzm", "adapteritem:"+mAdapter.getCount()+" \n menu_items:"+ActiveModels.menu_items.get(0).getText());
				mAdapter.notifyDataSetChanged();
			}else{
				super.onBackPressed();
			}
		}
		else if(ActiveModels.menu_items != null && currentIdHoler != 0){
			MySQLiteHelper db = new MySQLiteHelper(Menus.this);
			db.open();
			Log.d("nzm","current id:"+currentIdHoler);
			ArrayList<MenuModel> items = db.goBack(currentIdHoler);
			db.close();
			if(items != null){
				ActiveModels.menu_items = items;
				mAdapter.clear();
				if(mAdapter!=null){
					mAdapter.setAdapater(ActiveModels.menu_items);
				}
				Log.d("Nzm", "adapteritem:"+mAdapter.getCount()+" \n menu_items:"+ActiveModels.menu_items.get(0).getText());
				mAdapter.notifyDataSetChanged();
			}else{
				super.onBackPressed();
			}
			currentIdHoler=0;
		}
		else{
			super.onBackPressed();
		}
		
	}
	
	private ArrayList<String> get_menus(ArrayList<MenuModel> model){
		ArrayList<String> menu = new ArrayList<String>();
		if(model != null){
			for(MenuModel m_model:model){
				menu.add(m_model.getText());
			}
		}
		Log.d("Nzm", "List items:"+menu);
		return menu;
	}

	private void addAll(MenuAdapter adm, ArrayList<MenuModel> mdl) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			adm.addAll(mdl);
			
		} else {
			for (int i = 0; i < mdl.size(); i++) {
				adm.add(mdl.get(i));
			}
		}

	}
	class MenuLoading extends AsyncTask<Void, Integer, String>{

		@Override
		protected void onPreExecute() {
			Log.d("PreExceute","On pre Exceute......");
		}

		@Override
		protected String doInBackground(Void... params) {
			Menus.this.onBackPressed();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			
		}
		
	}
}
