/*
 * Turns a click on one of the twelve category tiles into opening the game list for the matching
 * category. The tile's number is used as the index into the fragment's loaded category list.
 */
package com.calmevia.tv.ui;

import android.content.Intent;
import android.view.View;

import com.calmevia.sdk.model.Category;
import com.calmevia.tv.R;

class CategoryClickListener implements View.OnClickListener {

	final CategoryFragment owner;
	
	
	CategoryClickListener( CategoryFragment owner ) {
		this.owner = owner;
	}
	
	
	@Override
	public void onClick(View view) {
		Category category = null;
		// A click opens anything only when the list holds at least two entries. With zero or one
		// entry the click is ignored.
		if (owner.categories != null && owner.categories.size() > 1) {
			try {
			// Tile id categoryN maps to list index N, the same order showCategories uses. With
			// five categories, clicking category7 calls get(7), which throws and is caught, so
			// nothing opens.
			switch (view.getId()) {
			case R.id.category0:
				category = owner.categories.get(0);
				break;
			case R.id.category1:
				category = owner.categories.get(1);
				break;
			case R.id.category2:
				category = owner.categories.get(2);
				break;
			case R.id.category3:
				category = owner.categories.get(3);
				break;
			case R.id.category4:
				category = owner.categories.get(4);
				break;
			case R.id.category5:
				category = owner.categories.get(5);
				break;
			case R.id.category6:
				category = owner.categories.get(6);
				break;
			case R.id.category7:
				category = owner.categories.get(7);
				break;
			case R.id.category8:
				category = owner.categories.get(8);
				break;
			case R.id.category9:
				category = owner.categories.get(9);
				break;
			case R.id.category10:
				category = owner.categories.get(10);
				break;
			case R.id.category11:
				category = owner.categories.get(11);
				break;
			}
			} catch (IndexOutOfBoundsException e) {
				// a tile past the end of a shorter list opens nothing
			}
			if (category != null) {
				Intent localIntent = CategoryGamesActivity.newIntent(
						owner.getActivity(), category);
				owner.startActivity(localIntent);
			}
		}
	}
	
}
