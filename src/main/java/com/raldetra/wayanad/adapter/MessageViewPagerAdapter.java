package com.raldetra.wayanad.adapter;

import android.content.Context;

/**
 * The message images: pages without captions.
 */
public class MessageViewPagerAdapter extends ViewPagerAdapter {

	public MessageViewPagerAdapter(Context context, String[] urls) {
		super(context, urls, null);
	}
}
