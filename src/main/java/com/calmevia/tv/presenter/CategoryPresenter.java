package com.calmevia.tv.presenter;

/**
 * Loads the categories tab's categories, following the fragment's life.
 */
public interface CategoryPresenter {
	void onStart();

	void onResume();

	void onStop();

	void onHiddenChanged(boolean hidden);
}
