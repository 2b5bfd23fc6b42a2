/*
 * Supplies tab fragments to a ViewPager: indexes 0 to 3 map to four fragment types, and getCount
 * follows the length of the title string array. instantiateItem and destroyItem keep itemIds
 * mapping each live fragment to its position. getItemPosition and getFragment both read that map.
 */
package com.calmevia.tv.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.calmevia.tv.R;
import com.calmevia.tv.ui.CategoryFragment;
import com.calmevia.tv.ui.FirstPageFragment;
import com.calmevia.tv.ui.ManageFragment;
import com.calmevia.tv.ui.ThirdTabFragment;

import java.util.HashMap;

/**
 * Four fixed tabs; the tab count comes from the zh_str_array_title string array.
 */
public class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	private String titles[];
	private HashMap<Object, Integer> itemIds = new HashMap<Object, Integer>();  
	  
	public TabPagerAdapter(Context context, FragmentManager fm) {  
		super(fm);
		Resources res = context.getResources();
		// Only the array's length is used in this class.
		this.titles = res.getStringArray(R.array.zh_str_array_title);
	}  
	
	@Override  
	public int getItemPosition(Object object) {
	    // Known pages report their stored position. Anything else gets -1, which is PagerAdapter's
	    // POSITION_UNCHANGED.
	    return object != null && itemIds.containsKey(object) ? itemIds.get(object) : -1;
	}
	    
	@Override  
	public Fragment getItem(int index) {  
        Fragment fragment = null;
		switch (index) {  
            case 0:
            	fragment = FirstPageFragment.newInstance();  
                break;  
            case 1:  
                fragment = CategoryFragment.newInstance();   
                break;  
            case 2:  
                fragment = ThirdTabFragment.newInstance();
                break; 
            case 3:  
            	fragment = ManageFragment.newInstance();
                break;
            // Indexes above 3 yield null, so the title array must hold at most four entries.
            default:
            	break;
		} 
		return fragment;  
	}   

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object object = super.instantiateItem(container, position);
		// Runs for both new and restored fragments, so the map also covers pages that getItem
		// never built.
		if(object != null) itemIds.put(object, position);
		return object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		itemIds.remove(object);
		super.destroyItem(container, position, object);
	}
	
	/** The live page at the position, or null when it is not instantiated. */
	public Fragment getFragment(int position) {
		// Linear scan of the live pages. The Integer value is unboxed, so == compares numbers, and
		// the first entry that matches wins.
		for (java.util.Map.Entry<Object, Integer> entry : itemIds.entrySet()) {
			if (entry.getValue() == position) {
				return (Fragment) entry.getKey();
			}
		}
		return null;
	}

	@Override  
	public int getCount() {  
		return titles.length;  
	}  
}
