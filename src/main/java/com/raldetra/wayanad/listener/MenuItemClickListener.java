/*
 * Routes taps on menu rows to screens based on each row's target string, which PrefetchData stores
 * as "wayanad" plus the server's target. The tapped MenuModel is read from ActiveModels.menu_items
 * by position, so that list must be in the same order as the rows shown. The row's id is recorded
 * in Menus.currentIdHoler before any screen starts.
 */
package com.raldetra.wayanad.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.raldetra.wayanad.Menus;
import com.raldetra.wayanad.adapter.MenuAdapter;
import com.raldetra.wayanad.data.MySQLiteHelper;
import com.raldetra.wayanad.model.ActiveModels;
import com.raldetra.wayanad.model.MenuModel;

import java.util.ArrayList;

public class MenuItemClickListener implements AdapterView.OnItemClickListener
{
	Context con;
	MenuAdapter mAdapter;
	int currId = 0;
	public MenuItemClickListener(Context con, MenuAdapter mAdapter) {
		super();
		this.con = con;
		this.mAdapter = mAdapter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MenuModel b = ActiveModels.menu_items.get(position);
		Menus.currentIdHoler = b.getId();
		String target = b.getTarget();
		MySQLiteHelper db = new MySQLiteHelper(con);
		// Switching on a null target would throw NullPointerException, but targets saved by
		// PrefetchData always carry the prefix.
		switch (target) {
		// The target itself is the intent action, and the row's stored text is passed as the url
		// extra.
		case "wayanadhtml":
			Intent i = new Intent(target);
			db.open();
			i.putExtra("url", db.getText(b.getId()));
			db.close();
			con.startActivity(i);
			break;

		// The stored text is parsed as a URI and opened with ACTION_VIEW.
		case "wayanadlink":
			db.open();
			String link = db.getText(b.getId());
			db.close();
			Intent j = new Intent(Intent.ACTION_VIEW);
			j.setData(Uri.parse(link));
			con.startActivity(j);
			break;

		case "wayanadmenu":

			// The id is passed as a String here, unlike the int extra in the other cases. The cast
			// below requires con to be an Activity, and finishing it replaces the current menu
			// screen instead of stacking another one.
			Intent in = new Intent("wayanadmenu");
			in.putExtra("id", "" + b.getId());
			in.putExtra("dashboard", "dashboard");
			con.startActivity(in);
			((Activity) con).finish();
			break;
		case "wayanadspecial_profile":
			Intent profileIntent = new Intent(target);
			profileIntent.putExtra("id", b.getId());
			con.startActivity(profileIntent);
			break;

		case "wayanadcontacts":
			// Contacts rows open the same special_profile screen, keyed by the row id.
			Intent contactsIntent = new Intent("wayanadspecial_profile");
			contactsIntent.putExtra("id", b.getId());
			con.startActivity(contactsIntent);
			break;

		default:
			Log.d("MEnuTest", "MenuTesty" + target);
			Log.d("dev", "next activity:" + target);
			// Any other target is used directly as an intent action. If no activity handles it,
			// startActivity throws ActivityNotFoundException.
			Intent targetIntent = new Intent(target);
			targetIntent.putExtra("id", b.getId());
			con.startActivity(targetIntent);
			break;

		}

	}

	private void addAll(MenuAdapter adm, ArrayList<MenuModel> mdl) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2)
			adm.addAll(mdl);
		else {
			for (int i = 0; i < mdl.size(); i++) {
				adm.add(mdl.get(i));
			}
		}

	}

}
