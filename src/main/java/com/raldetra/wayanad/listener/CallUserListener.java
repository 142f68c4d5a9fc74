/*
 * Click listener that opens the phone dialer for one entity. It reads the entity's property/value
 * rows through MySQLiteHelper, takes the first "phones" value, and starts ACTION_DIAL, which shows
 * the number without placing a call.
 */
package com.raldetra.wayanad.listener;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.raldetra.wayanad.data.MySQLiteHelper;
import com.raldetra.wayanad.utils.EntityUtils;

import java.util.ArrayList;

public class CallUserListener implements View.OnClickListener {
	int id;
	Context con;

	public CallUserListener(int pos, Context vcon) {
		id = pos;
		con = vcon;
	}

	@Override
	public void onClick(View v) {
		// An id of 0 means no entity, so the click does nothing. PrefetchData stores 0 when an id
		// is missing.
		if (id != 0) {
			MySQLiteHelper db = new MySQLiteHelper(con);
			db.open();
			Cursor c = db.getEntityContents(id);
			// Properties and values come from the same cursor and are paired by index, so
			// values.get(j) belongs to properties.get(j).
			ArrayList<String> properties = EntityUtils.getProperties(c);
			ArrayList<String> values = EntityUtils.getValues(c);
			c.close();
			db.close();
			// The dialer opens with the entity's first "phones" value, or with no number if it has none.
			String number = "";
			for (int j = 0; j < properties.size() && number.length() == 0; j++) {
				if (properties.get(j).equalsIgnoreCase("phones"))
					number = values.get(j);
			}
			Intent i = new Intent(Intent.ACTION_DIAL);
			i.setData(Uri.parse("tel:" + number));
			con.startActivity(i);
		}
	}
}
