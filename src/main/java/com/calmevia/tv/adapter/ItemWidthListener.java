/*
 * Acts as a one-shot layout listener. On the first global layout after it is added, it unregisters
 * itself and then stores the view's width in the adapter's itemWidth.
 */
package com.calmevia.tv.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

class ItemWidthListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	private final View itemView;
	final GridGameAdapter adapter;
	
	ItemWidthListener(GridGameAdapter adapter, View itemView) {
	    this.adapter = adapter;
	    this.itemView = itemView;
	}

	public void onGlobalLayout()
	{
		// Removing first means later layouts of the same view no longer rewrite the width.
		itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		this.adapter.itemWidth = itemView.getWidth();
	}
}
