/*
 * Shows the newest games in a grid while a presenter does the loading. The presenter gets this
 * activity as its GameListConsumer. It is started in onStart and stopped in onStop, and it
 * delivers results to onGamesLoaded, which sets a new adapter each time.
 */
package com.calmevia.tv.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.calmevia.sdk.model.Game;
import com.calmevia.tv.R;
import com.calmevia.tv.adapter.GameListAdapter;
import com.calmevia.tv.latest.LatestPresenter;
import com.calmevia.tv.latest.LatestPresenterImpl;
import com.calmevia.tv.views.GameListConsumer;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 最新游戏界面
 * 
 */
public class LatestActivity extends Activity implements GameListConsumer {
    private LatestPresenter presenter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_latest);
        // Created in onCreate so that it exists before onStart calls start.
        presenter = new LatestPresenterImpl(this);
    }

    /** Shows the newest games in the grid; null shows none. */
    @Override
    public void onGamesLoaded(List<Game> games) {
        ((GridView) findViewById(R.id.latest_games)).setAdapter(new GameListAdapter(this, games));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading runs only while the activity is visible; onStop stops it again.
        presenter.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LatestActivity"); 
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LatestActivity");
        MobclickAgent.onPause(this);
    }
}
