/*
 * Serves a ViewPager with one page, a FirstTabFragment, and keeps that fragment in a field so
 * refresh can reach it. instantiateItem records each live page object with its position in
 * itemIds, getItemPosition reads the map back, and destroyItem clears the entry.
 */
package com.calmevia.tv.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.calmevia.tv.ui.FirstTabFragment;

import java.util.HashMap;

public class FirstTabPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Maps each live page object to its position. It is filled in instantiateItem and emptied in
	 * destroyItem.
	 */
	private HashMap<Object, Integer> itemIds;  
	private Context context;
	private FirstTabFragment fragment;
	  
	public FirstTabPagerAdapter(Context context, FragmentManager fm) {  
		super(fm);
		this.context = context;
		this.itemIds = new HashMap<Object, Integer>(); 
	}  
	
	@Override  
	public int getItemPosition(Object object) {
	    return object != null && itemIds.containsKey(object) ? this.itemIds.get(object) : -1;
	}
	    
	@Override  
	public Fragment getItem(int index) {  
        Fragment fragment = null;
		switch (index) {  
            case 0:
            	// Only index 0 builds a page, and any other index returns null. getCount keeps the
            	// pager from asking for one.
            	this.fragment = FirstTabFragment.newInstance();
            	fragment = this.fragment;
            	break;
		} 
		return fragment;  
	}   

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object object = super.instantiateItem(container, position);
		if(object != null) itemIds.put(object, position);
		// A page the fragment manager restores is not made by getItem.
		if(position == 0) this.fragment = (FirstTabFragment) object;
		return object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The entry is dropped before the superclass detaches the fragment, so getItemPosition
		// returns -1 for it from then on.
		itemIds.remove(object);
		super.destroyItem(container, position, object);
	}
	
	@Override  
	public int getCount() {  
		// Fixed at one page, so only index 0 ever reaches getItem.
		return 1;  
	}  
	
	/**
	 * Call only after page 0 has been instantiated; before that the kept fragment is null.
	 */
	public void refresh() {
		this.fragment.refresh(true);
	}
}
