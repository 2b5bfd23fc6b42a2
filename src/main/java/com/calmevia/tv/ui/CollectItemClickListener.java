/*
 * Opens the detail screen for the tapped collected game, tagged with the source /CollectActivity;
 * with no network, the tap does nothing.
 */
package com.calmevia.tv.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calmevia.tv.storage.CommonUtils;
import com.calmevia.tv.views.GameDetailActivity;

class CollectItemClickListener implements AdapterView.OnItemClickListener {

	final CollectActivity activity;
	
	CollectItemClickListener(CollectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(CommonUtils.isNetworkAvailable(activity))
        {
			Intent intent = GameDetailActivity.intentForGame(activity, activity.games.get(position), "/CollectActivity");
            activity.startActivity(intent);
        }
		
		
	}

}
