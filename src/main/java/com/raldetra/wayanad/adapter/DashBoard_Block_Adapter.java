/*
 * Subclass that adds nothing to DashBoard_ListAdapter; the row layout passed in decides how the
 * tiles look.
 */
package com.raldetra.wayanad.adapter;

import android.content.Context;

import com.raldetra.wayanad.model.Dash_Model;

import java.util.ArrayList;

public class DashBoard_Block_Adapter extends DashBoard_ListAdapter {

	public DashBoard_Block_Adapter(Context context, int layout, ArrayList<Dash_Model> items) {
		super(context, layout, items);
	}
}
