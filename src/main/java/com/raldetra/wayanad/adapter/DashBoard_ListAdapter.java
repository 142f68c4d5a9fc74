package com.raldetra.wayanad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetra.wayanad.R;
import com.raldetra.wayanad.model.Dash_Model;
import com.raldetra.wayanad.utils.EntityUtils;

import java.util.ArrayList;

/**
 * Dashboard tiles over the row layout the screen passes. Every row layout uses the ids tile_text
 * and tile_icon; rows with a tile_bg view also show the tile's button_bg_image.
 */
public class DashBoard_ListAdapter extends ArrayAdapter<Dash_Model> {
	int layout;

	public DashBoard_ListAdapter(Context context, int layout, ArrayList<Dash_Model> items) {
		super(context, layout, items);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		}
		Dash_Model m = getItem(position);
		TextView text = (TextView) row.findViewById(R.id.tile_text);
		text.setText(m.getText());
		text.setTextColor(Color.parseColor(m.getText_color()));
		EntityUtils.lazyImageLoad((ImageView) row.findViewById(R.id.tile_icon), m.getIcon());
		ImageView bg = (ImageView) row.findViewById(R.id.tile_bg);
		if (bg != null) {
			EntityUtils.lazyImageLoad(bg, m.getButton_bg_image());
		}
		return row;
	}
}
