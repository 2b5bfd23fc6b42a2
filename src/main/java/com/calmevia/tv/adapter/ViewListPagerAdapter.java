/*
 * Pages through a fixed list of ready-made views. instantiateItem adds the view at the given
 * position and returns that same view as the page key, so isViewFromObject is a plain identity
 * check, and destroyItem removes it again.
 */
package com.calmevia.tv.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewListPagerAdapter extends PagerAdapter {
	
	private ArrayList<View> views = null;

	public ViewListPagerAdapter(ArrayList<View> views) {
		this.views = views;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = this.views.get(position);
		container.addView(view);
		return this.views.get(position);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Looked up by position rather than taken from object, though both are the same view.
		View view = views.get(position);
		container.removeView(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return this.views.size();
	}

}
