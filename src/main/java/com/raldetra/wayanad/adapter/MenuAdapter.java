package com.raldetra.wayanad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.raldetra.wayanad.model.MenuModel;

import java.util.ArrayList;

/**
 * Shows each menu row's text. It keeps its own copy of the rows, so clearing it never empties
 * ActiveModels.menu_items, whose order the rows keep.
 */
public class MenuAdapter extends ArrayAdapter<MenuModel> {

	public MenuAdapter(Context context, int resource, ArrayList<MenuModel> items) {
		super(context, resource, new ArrayList<MenuModel>());
		setAdapater(items);
	}

	public void setAdapater(ArrayList<MenuModel> items) {
		clear();
		if (items != null)
			addAll(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = (TextView) super.getView(position, convertView, parent);
		text.setText(getItem(position).getText());
		return text;
	}
}
