/*
 * Lists the contacts stored for one entity, whose id arrives in the launching intent. getData
 * reads the entity's property/value pairs and sorts the values into image, name, relation and
 * phone lists by property name. It then builds one ContactModel per name, taking the same-index
 * entry from each other list when present. The background follows the saved preference, blurred
 * when it is a custom source, and the up arrow returns to the stored dashboard activity.
 */
package com.raldetra.wayanad;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raldetra.wayanad.adapter.ContactAdapter;
import com.raldetra.wayanad.data.MySQLiteHelper;
import com.raldetra.wayanad.model.ContactModel;
import com.raldetra.wayanad.utils.EntityUtils;

import java.util.ArrayList;

public class Contacts extends ActionBarActivity {
	ListView view = null;
	RelativeLayout outerLayout;
	ContactAdapter adapter;
	int id;
	ArrayList<ContactModel> contacts;
	boolean dashboard;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar bar = getSupportActionBar();
		bar.setDisplayShowTitleEnabled(true);
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setTitle("Contacts");
		// The action bar background image is supplied by EntityUtils for this context.
		bar.setBackgroundDrawable(EntityUtils.getActionBarBgImage(this));		
		setContentView(R.layout.simple_list);
		view = (ListView) findViewById(android.R.id.list);
		outerLayout = (RelativeLayout) findViewById(R.id.outerlayout1);
		
		final ImageView background = (ImageView)findViewById(R.id.background);
		String restoredText = getSharedPreferences("background", MODE_PRIVATE).getString("background","background");
		Log.d("BACKGROUND","BACKGROUND "+restoredText);
		if(restoredText.equals("background")){
			background.setBackgroundResource(R.drawable.bgimage);
		}else{
			// A custom background is run through BlurTransformation before display, and Glide
			// caches both source and transformed results on disk.
			Glide.with(getApplicationContext()).load(restoredText)
					.bitmapTransform(new BlurTransformation(getApplicationContext(), 25, 1))
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(background);
		}
		
		
			// Block_One sends the id as a String, which is parsed first. If the extra was stored
			// as an int, getStringExtra returns null and parseInt throws, so the int extra is read
			// instead, defaulting to 0. For example, "12" gives 12, and an int extra 12 also gives
			// 12 through the fallback.
			if(getIntent().hasExtra("id")){
	            try {
	            	 id = Integer.parseInt(getIntent().getStringExtra("id"));
				} catch (NumberFormatException e) {
	            	id = getIntent().getIntExtra("id", 0);
					e.printStackTrace();
				}
	        }
			
			if(getIntent().hasExtra("dashboard"))
				dashboard = getIntent().getBooleanExtra("dashboard", false);
			
			// Data is read synchronously on the UI thread before the adapter is attached.
			contacts = getData();
			adapter = new ContactAdapter(this, R.layout.splprofile_listitem, contacts);
			view.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			DashBoardItems();
			break;
		case R.id.action_refresh:
			Toast.makeText(this, "Action refresh selected", Toast.LENGTH_SHORT)
					.show();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Same lookup as in the about screen: reads the stored dashboard name, closes the database,
	 * and opens the activity class DashBoard_Select returns.
	 */
	private void DashBoardItems() {
		MySQLiteHelper db = new MySQLiteHelper(this);
		db.open();
		String dashboard_name = db.getDashboardItems();
		db.close();

		DashBoard_Select dashboardSelect = new DashBoard_Select();
		Class activityClass = dashboardSelect.DashBoard_Activity(dashboard_name);
		Intent i = new Intent(getApplicationContext(), activityClass);
		startActivity(i);
	}
	
	private ArrayList<ContactModel> getData() {
		ArrayList<ContactModel> contacts = new ArrayList<ContactModel>();
			// An id of 0 means none was supplied or parsed; a toast is shown and the empty list is
			// returned.
			if(id != 0){
				MySQLiteHelper db = new MySQLiteHelper(this);
				db.open();
				Cursor c = db.getEntityContents(id);
				ArrayList<String> properties = EntityUtils.getProperties(c);
				ArrayList<String> values = EntityUtils.getValues(c);
				ArrayList<String> imgs = null;
				ArrayList<String> names = null;
				ArrayList<String> descs = null;
				ArrayList<String> phnos = null;
				if(properties!= null && properties.size()>0){
					imgs = new ArrayList<String>();
					names = new ArrayList<String>();
					descs = new ArrayList<String>();
					phnos = new ArrayList<String>();
				}
				// properties and values are read from the same cursor and matched by index, with
				// names compared case-insensitively. For example, properties [names, phones,
				// names, phones] with values [A, 111, B, 222] give names [A, B] and phones [111,
				// 222].
				for(int i=0;i<properties.size();i++){
					String property = properties.get(i);
					if(property.equalsIgnoreCase("images"))
						imgs.add(values.get(i));
					else if(property.equalsIgnoreCase("names"))
						names.add(values.get(i));
					else if(property.equalsIgnoreCase("relations"))
						descs.add(values.get(i));
					else if(property.equalsIgnoreCase("phones"))
						phnos.add(values.get(i));
				}
				// The number of contacts equals the number of names. An image, relation or phone
				// list shorter than names leaves that field unset on the later contacts, so [A, B]
				// with one phone gives B no phone.
				if(names!=null){
					for(int i=0;i<names.size();i++){
						ContactModel contact = new ContactModel();
						if(imgs.size()>i)
							contact.setImage_url(imgs.get(i));
						if(names.size()>i)
							contact.setName(names.get(i));
						if(descs.size()>i)
							contact.setDesc(descs.get(i));
						if(phnos.size()>i)
							contact.setPhno(phnos.get(i));						
						contacts.add(contact);
					}
				}
				// Cursor and database are closed only on the path that opened them.
				c.close();
				db.close();
			}else{
				Toast.makeText(this, "details empty", Toast.LENGTH_LONG).show();
			}
				
		return contacts;
	}
}
