/*
 * Receives item focus changes from the category grid and ignores them; the fragment reference it
 * keeps is never read.
 */
package com.calmevia.tv.ui;

import android.view.View;

import com.calmevia.tv.widget.OnItemFocusChangeListener;

class ItemFocusChangeListener implements OnItemFocusChangeListener {

	final CategoryGamesFragment owner;
	
	ItemFocusChangeListener(CategoryGamesFragment fragment){
		owner = fragment;
	}
	
	@Override
    public void onItemFocusChange(View view, int position, boolean isDown) {
    }
}
