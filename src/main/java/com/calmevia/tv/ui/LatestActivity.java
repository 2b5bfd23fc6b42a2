package com.calmevia.tv.ui;

import android.app.Activity;
import android.os.Bundle;

import com.calmevia.tv.R;
import com.calmevia.tv.latest.LatestPresenter;
import com.calmevia.tv.latest.LatestPresenterImpl;
import com.umeng.a.b_2;

/**
 * 最新游戏界面
 * 
 */
public class LatestActivity extends Activity {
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
        // Created here so it exists before onStart calls start.
        presenter = new LatestPresenterImpl();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // start and stop are paired with onStart and onStop, so the presenter only runs while the
        // screen is visible.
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
        b_2.a("LatestActivity"); 
        b_2.b(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        b_2.b("LatestActivity");
        b_2.a(this);
    }
}
