package com.raldetra.wayanad.listener;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.raldetra.wayanad.data.MySQLiteHelper;
import com.raldetra.wayanad.utils.EntityUtils;

public class CallUserListener implements View.OnClickListener {
	int id;
	Context con;

	public CallUserListener(int pos, Context vcon) {
		id = pos;
		con = vcon;
	}

	@Override
	public void onClick(View v) {
		// An id of 0 means no entity, and the click does nothing.
		if (id != 0) {
			MySQLiteHelper db = new MySQLiteHelper(con);
			db.open();
			Cursor c = db.getEntityContents(id);
			EntityUtils.getProperties(c);
			EntityUtils.getValues(c);
			// The number stays empty, so the dialer opens with no number filled in. The cursor and
			// database opened above are never closed.
			String number = "";
			Intent i = new Intent(Intent.ACTION_DIAL);
			i.setData(Uri.parse("tel:" + number));
			con.startActivity(i);
		}
	}
}
