/*
 * Opens from an Intent built by newIntent, reads the Category back out of it and gives it to a
 * pager adapter that builds the pages. GamesPageChangeListener reacts to page turns. The name
 * title and the pager come from the layout that createContentView returns.
 */
package com.calmevia.tv.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calmevia.sdk.model.Category;
import com.calmevia.tv.R;
import com.calmevia.tv.adapter.CategoryGamesPagerAdapter;

/**
 * A category's games: its name over a pager with one grid of its games per ranking order, the
 * most downloaded first.
 */
public class CategoryGamesActivity extends BaseActivity {

	public static Intent newIntent(Context context, Category category) {
		Intent intent = new Intent(context, CategoryGamesActivity.class);
		// The key must match the one onCreate reads, so this screen must be opened through
		// newIntent; otherwise onCreate finds no category.
		intent.putExtra("extra.category", category);
		return intent;
	}

	@Override
	protected View createContentView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_category_games, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Category category = getIntent().getParcelableExtra("extra.category");
		((TextView) findViewById(R.id.category_name)).setText(category.getName());
		ViewPager pager = (ViewPager) findViewById(R.id.category_games_pager);
		pager.setAdapter(new CategoryGamesPagerAdapter(getSupportFragmentManager(), category));
		pager.setOnPageChangeListener(new GamesPageChangeListener(this));
	}
}
