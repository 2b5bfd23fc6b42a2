package com.calmevia.tv.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calmevia.tv.storage.CommonUtils;
import com.calmevia.tv.views.GameDetailActivity;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final HistoryActivity activity;

    HistoryItemClickListener(HistoryActivity historyactivity)
    {
        activity = historyactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        // Without a network the click is ignored and nothing is shown. The position indexes
        // activity.games directly, so the adapter order must match that list.
        if(CommonUtils.isNetworkAvailable(activity))
        {
            Intent intent = GameDetailActivity.intentForGameId(activity, activity.games.get(position).getGameId(), "/history");
            activity.startActivity(intent);
        }
    }
}
