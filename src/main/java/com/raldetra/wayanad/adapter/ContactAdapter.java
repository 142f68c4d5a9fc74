/*
 * Array adapter that fills the row layout passed in with one ContactModel per position: its image
 * URL goes to EntityUtils.lazyImageLoad on the image view, and name, description and phone go to
 * three text views.
 */
package com.raldetra.wayanad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetra.wayanad.R;
import com.raldetra.wayanad.model.ContactModel;
import com.raldetra.wayanad.utils.EntityUtils;

import java.util.ArrayList;

public class ContactAdapter extends ArrayAdapter<ContactModel> {
	int resource;

	public ContactAdapter(Context context, int resource, ArrayList<ContactModel> items) {
		super(context, resource, items);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are refilled in place; new ones are inflated without attaching, as the
		// list adds them itself.
		if (convertView == null)
			convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		ContactModel contact = getItem(position);
		EntityUtils.lazyImageLoad((ImageView) convertView.findViewById(R.id.image), contact.getImage_url());
		((TextView) convertView.findViewById(R.id.name)).setText(contact.getName());
		((TextView) convertView.findViewById(R.id.desc)).setText(contact.getDesc());
		((TextView) convertView.findViewById(R.id.phone)).setText(contact.getPhno());
		return convertView;
	}
}
