/*
 * PagerAdapter that inflates pager_item for each page, loads its image URL and adds the page to
 * the container. The page view itself is the key object, and it is removed again when the pager
 * destroys that position.
 */
package com.raldetra.wayanad.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetra.wayanad.R;
import com.raldetra.wayanad.utils.EntityUtils;

/**
 * One page per image, with its caption when captions are given.
 */
public class ViewPagerAdapter extends PagerAdapter {
	Context context;
	String[] urls;
	String[] captions;

	public ViewPagerAdapter(Context context, String[] urls, String[] captions) {
		this.context = context;
		this.urls = urls;
		this.captions = captions;
	}

	@Override
	public int getCount() {
		return urls.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The identity check works because instantiateItem returns the page view as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = LayoutInflater.from(context).inflate(R.layout.pager_item, container, false);
		EntityUtils.lazyImageLoad((ImageView) page.findViewById(R.id.image), urls[position]);
		TextView caption = (TextView) page.findViewById(R.id.caption);
		// Also hides the caption when the array is shorter, e.g. 3 URLs with 2 captions hides it
		// on page 2.
		if (captions != null && position < captions.length)
			caption.setText(captions[position]);
		else
			caption.setVisibility(View.GONE);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
