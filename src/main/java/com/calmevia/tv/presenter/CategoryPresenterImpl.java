/*
 * load shows the loading state and starts a CategoriesCall; the answer returns on the main thread
 * through deliver. started, set in onStart and cleared in onStop, gates every view call in
 * deliver, including onStopLoading, so an answer after stop leaves the view untouched.
 */
package com.calmevia.tv.presenter;

import android.content.Context;

import com.calmevia.sdk.api.CategoryApi;
import com.calmevia.sdk.model.Category;
import com.calmevia.sdk.model.CategoryWrapper;
import com.calmevia.tv.views.CategoryListView;

import java.util.List;

/**
 * Fetches the categories (game.category.list) each time the tab resumes or is shown again, and
 * hands them to the view while it is started; a failed call hands it null.
 */
public class CategoryPresenterImpl implements CategoryPresenter {
	private final CategoryListView view;
	boolean started;

	/**
	 * The context is not kept.
	 */
	public CategoryPresenterImpl(Context context, CategoryListView view) {
		this.view = view;
	}

	@Override
	public void onStart() {
		started = true;
	}

	@Override
	public void onResume() {
		load();
	}

	@Override
	public void onStop() {
		started = false;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Only a change to shown loads; hiding the tab starts no call.
		if (!hidden) {
			load();
		}
	}

	private void load() {
		view.onStartLoading();
		new CategoriesCall(this).start();
	}

	void deliver(List<Category> categories) {
		if (!started) {
			return;
		}
		view.onStopLoading();
		if (categories == null) {
			view.onLoadFailed();
		}
		view.onCategoriesLoaded(categories);
	}

	static class CategoriesCall extends ApiCall<List<Category>> {
		final CategoryPresenterImpl presenter;

		CategoriesCall(CategoryPresenterImpl presenter) {
			this.presenter = presenter;
		}

		@Override
		List<Category> call() {
			CategoryWrapper wrapper = new CategoryApi().getCategoryList();
			// A null wrapper gives null, the same result as a call that threw.
			return wrapper != null ? wrapper.getCategories() : null;
		}

		@Override
		void deliver(List<Category> result) {
			presenter.deliver(result);
		}
	}
}
