/*
 * When a grid cell is selected, makes that cell's item text view focusable; nothing happens when
 * the selection is cleared.
 */
package com.calmevia.tv.ui;

import android.view.View;
import android.widget.AdapterView;

import com.calmevia.tv.R;
import com.calmevia.tv.widget.MyMarqueeText;

class ItemSelectedListener implements AdapterView.OnItemSelectedListener{
	
	final CategoryGamesFragment owner;
	
	ItemSelectedListener(CategoryGamesFragment fragment){
		owner = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
			// view is the selected cell itself, so the cast assumes that the item layout holds a
			// MyMarqueeText with the grid_item_text id.
			MyMarqueeText name = (MyMarqueeText) view.findViewById(R.id.grid_item_text);
        	name.setFocusable(true);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
