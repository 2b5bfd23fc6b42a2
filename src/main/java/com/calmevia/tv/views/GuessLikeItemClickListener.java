/*
 * Opens the detail screen of a tapped "guess you like" game, relaunching GameDetailActivity for
 * that game. Offline taps only show a short toast, and nothing is navigated.
 */
package com.calmevia.tv.views;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.calmevia.tv.storage.CommonUtils;
import com.calmevia.tv.widget.ToastUtil;

import it.sephiroth.android.library.widget.AdapterView;

class GuessLikeItemClickListener
        implements AdapterView.OnItemClickListener {
    GuessLikeItemClickListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The network check comes first, so no related-game lookup or activity start happens while
        // offline.
        if (CommonUtils.isNetworkAvailable(this.activity)) {
            Log.e("GameDetailActivity", this.activity.relatedGames.get(position).getGameName() + "");
            // The position indexes relatedGames directly, so the adapter must keep the same order.
            // The path is "/guess_you_like/" plus the id, e.g. "/guess_you_like/42".
            Intent localIntent = GameDetailActivity.intentForGame(this.activity, this.activity.relatedGames.get(position), "/guess_you_like/" + this.activity.relatedGames.get(position).getGameId());
            // With CLEAR_TOP, an existing GameDetailActivity in the task has the activities above
            // it cleared rather than another copy being stacked on top.
            localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(localIntent);
        } else {
            // The toast text comes from a string resource of the activity.
            ToastUtil.makeText(this.activity, this.activity.getResources().getString(2131034512), Toast.LENGTH_SHORT).show();
        }
    }

    final GameDetailActivity activity;
}
