/*
 * Maps each pager position to a CategoryGamesFragment built for the category and one RankingType.
 */
package com.calmevia.tv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calmevia.sdk.model.Category;
import com.calmevia.tv.RankingType;
import com.calmevia.tv.ui.CategoryGamesFragment;

/**
 * One page of a category's games per ranking order.
 */
public class CategoryGamesPagerAdapter extends FragmentPagerAdapter {
	private final Category category;

	public CategoryGamesPagerAdapter(FragmentManager fm, Category category) {
		super(fm);
		this.category = category;
	}

	@Override
	public Fragment getItem(int position) {
		// Positions follow declaration order: 0 is DOWNLOAD and 5 is POPULAR. Reordering the
		// constants reorders the pages.
		return CategoryGamesFragment.newInstance(category, RankingType.values()[position]);
	}

	@Override
	public int getCount() {
		return RankingType.values().length;
	}
}
