/*
 * Pages a ViewPager over a fixed list of ready-made views. A view is added to the container when
 * its page is needed and removed when the pager drops the page.
 */
package com.calmevia.tv.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over fixed views; each page object is the view itself, so isViewFromObject compares
 * identity.
 */
public class ScoreBoardPagerAdapter extends PagerAdapter {
	
	/**
	 * The caller's own list, whose order gives the page order.
	 */
	private List<View>  views;

	public ScoreBoardPagerAdapter(List<View> views) {
		this.views = views;
	}
	
	/**
	 * Position must be within the list, and a view that already has a parent cannot be added.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = this.views.get(position);
		container.addView(view);
		return this.views.get(position);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Looks the view up again by position instead of using the object, which is that same
		// view.
		View view = views.get(position);
		container.removeView(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Holds because instantiateItem returns the view itself as the page object.
		return view == object;
	}

	@Override
	public int getCount() {
		return this.views.size();
	}

}
