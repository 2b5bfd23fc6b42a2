/*
 * Builds its grid in onCreateView and passes layout and look settings straight to it, so every
 * setter that touches gridView needs onCreateView to have run first. GridItemClickListener and
 * GridScrollListener hold the fragment and call its hooks, which subclasses override.
 * isGameInstalled and onItemClicked read Game objects from the adapter by position.
 */
package com.calmevia.tv.base;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.calmevia.sdk.model.Game;
import com.calmevia.tv.R;
import com.calmevia.tv.views.GameListView;
import com.calmevia.tv.widget.CustomGridView;

/**
 * A fragment that shows a grid of items (a CustomGridView in a frame). A click on an item goes to
 * onItemClicked, which opens the game for a GameListView; scrolling is reported through the
 * onScroll* hooks. The scale and animation settings are kept for the item animation; 1 means
 * no growth.
 */
public class BaseFragment extends Fragment {
	private CustomGridView gridView;
	/**
	 * Starts at 1 and is the divisor in getRowCount; setColumnCount keeps it in step with the
	 * grid.
	 */
	private int columnCount = 1;
	float scale = 1f;
	int animationDuration;
	int animationDelay;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout frame = new FrameLayout(getActivity());
		gridView = new CustomGridView(getActivity());
		gridView.setNumColumns(columnCount);
		gridView.setColumnWidth(getResources().getDimensionPixelSize(R.dimen.column_width));
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		gridView.setOnScrollListener(new GridScrollListener(this));
		frame.addView(gridView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		return frame;
	}

	public CustomGridView getGridView() {
		return gridView;
	}

	public void setAdapter(ListAdapter adapter) {
		gridView.setAdapter(adapter);
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
		gridView.setNumColumns(columnCount);
	}

	public int getColumnCount() {
		return columnCount;
	}

	/**
	 * Rounds up so a partly filled last row counts. For example, 10 items in 3 columns give (10 +
	 * 2) / 3 = 4 rows; with no adapter the result is 0.
	 */
	public int getRowCount() {
		ListAdapter adapter = gridView.getAdapter();
		return adapter == null ? 0 : (adapter.getCount() + columnCount - 1) / columnCount;
	}

	/**
	 * The grid was added with FrameLayout.LayoutParams, which are MarginLayoutParams, so the cast
	 * holds. requestLayout makes the new margin take effect.
	 */
	public void setTopMargin(int topMargin) {
		((ViewGroup.MarginLayoutParams) gridView.getLayoutParams()).topMargin = topMargin;
		gridView.requestLayout();
	}

	public void setPaddingLeft(int paddingLeft) {
		// Changes only the left padding and keeps the other three.
		gridView.setPadding(paddingLeft, gridView.getPaddingTop(), gridView.getPaddingRight(), gridView.getPaddingBottom());
	}

	public void setHorizontalGap(int gap) {
		gridView.setHorizontalSpacing(gap);
	}

	public void setVerticalGap(int gap) {
		gridView.setVerticalSpacing(gap);
	}

	/** A grid draws no lines between its items, so the drawable is not shown. */
	public void setDivider(Drawable divider) {
	}

	public void setSelectorDrawable(Drawable selector) {
		gridView.setSelector(selector);
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setAnimationDuration(int animationDuration) {
		this.animationDuration = animationDuration;
	}

	public void setAnimationDelay(int animationDelay) {
		this.animationDelay = animationDelay;
	}

	public void setScreenTitle(String title) {
		getActivity().setTitle(title);
	}

	public void showProgress() {
		gridView.setVisibility(View.VISIBLE);
	}

	public void refresh() {
		setRefreshing(true);
	}

	/** True when the game at the position is installed on the box. */
	public boolean isGameInstalled(int position) {
		// The adapter's items must be Game objects, and the position must lie within the adapter.
		Game game = (Game) gridView.getAdapter().getItem(position);
		try {
			// Only the lookup matters: it throws NameNotFoundException when no package of that
			// name is installed.
			getActivity().getPackageManager().getPackageInfo(game.getPackageName(), 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	protected void onItemClicked(int position) {
		// Only fragments that also implement GameListView react; for any other fragment a click
		// does nothing.
		if (this instanceof GameListView) {
			((GameListView) this).onGameClick((Game) gridView.getAdapter().getItem(position));
		}
	}

	/**
	 * Empty here, so refresh has an effect only when a subclass overrides this.
	 */
	protected void setRefreshing(boolean refreshing) {
	}

	/**
	 * The scroll hooks are empty here and are called by GridScrollListener; subclasses override
	 * the ones they need.
	 */
	protected void onScrollStart(int startPosition) {
	}

	protected void onScrollEnd(int endPosition) {
	}

	protected void onScrollChanged(int currentPosition) {
	}
}
