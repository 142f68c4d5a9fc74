package com.raldetra.wayanad;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.raldetra.wayanad.data.MySQLiteHelper;

import java.util.ArrayList;

/**
 * Lists the synced messages. A tap on a message with an image opens MessageFullImage on the
 * images of all messages that have one, at that message's image.
 */
public class Messages extends ActionBarActivity {
	ArrayList<String> texts = new ArrayList<String>();
	ArrayList<String> images = new ArrayList<String>();
	// per message: its index in images, or -1 when it has no image
	ArrayList<Integer> imageIndex = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_list);
		getSupportActionBar().setTitle("Messages");
		MySQLiteHelper db = new MySQLiteHelper(this);
		db.open();
		Cursor c = db.getMessages();
		while (c.moveToNext()) {
			texts.add(c.getString(c.getColumnIndex("value")));
			String tail = c.getString(c.getColumnIndex("tail"));
			if (tail != null && tail.length() > 0) {
				imageIndex.add(images.size());
				images.add(tail);
			} else {
				imageIndex.add(-1);
			}
		}
		c.close();
		db.close();
		ListView list = (ListView) findViewById(android.R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.centered_text, texts));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (imageIndex.get(position) >= 0) {
					Intent i = new Intent(Messages.this, MessageFullImage.class);
					i.putExtra("urls", images.toArray(new String[images.size()]));
					i.putExtra("position", (int) imageIndex.get(position));
					startActivity(i);
				}
			}
		});
	}
}
