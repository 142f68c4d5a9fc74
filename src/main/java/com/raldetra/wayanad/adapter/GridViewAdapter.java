/*
 * Fills each grid cell from an ImageItem and attaches the click handler itself, so the grid needs
 * no item listener. The handler reads the adapter's items when tapped and sends them to FullImage
 * as parallel url and caption arrays.
 */
package com.raldetra.wayanad.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetra.wayanad.FullImage;
import com.raldetra.wayanad.R;
import com.raldetra.wayanad.model.ImageItem;
import com.raldetra.wayanad.utils.EntityUtils;

import java.util.ArrayList;

/**
 * Gallery cells: thumbnail and caption. A tap on a cell opens FullImage on all the gallery's
 * images at that cell's position.
 */
public class GridViewAdapter extends ArrayAdapter<ImageItem> {
	int resource;

	public GridViewAdapter(Context context, int resource, ArrayList<ImageItem> items) {
		super(context, resource, items);
		this.resource = resource;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		ImageItem item = getItem(position);
		EntityUtils.lazyImageLoad((ImageView) convertView.findViewById(R.id.image), item.getThumbnail());
		((TextView) convertView.findViewById(R.id.text)).setText(item.getCaption());
		// Set on every bind, so a recycled cell drops the listener of its old position and
		// captures the new final position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The arrays are built at tap time from the current items; with 5 items, tapping
				// the third sends two arrays of length 5 and position 2.
				String[] urls = new String[getCount()];
				String[] captions = new String[getCount()];
				for (int i = 0; i < urls.length; i++) {
					urls[i] = getItem(i).getImage();
					captions[i] = getItem(i).getCaption();
				}
				Intent i = new Intent(getContext(), FullImage.class);
				i.putExtra("urls", urls);
				i.putExtra("caption", captions);
				i.putExtra("position", position);
				getContext().startActivity(i);
			}
		});
		return convertView;
	}
}
