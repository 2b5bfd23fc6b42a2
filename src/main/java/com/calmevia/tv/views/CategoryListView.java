/*
 * Loading view that is also handed the loaded list of categories.
 */
package com.calmevia.tv.views;

import com.calmevia.sdk.model.Category;

import java.util.List;

public interface CategoryListView extends LoadingView{

    public abstract void onCategoriesLoaded(List<Category> categories);
}
