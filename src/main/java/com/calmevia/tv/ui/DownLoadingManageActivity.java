/*
 * Hosts the downloading list as a fragment in the manage_downloading container. It also reports
 * the page start and end to analytics on resume and pause.
 */
package com.calmevia.tv.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import com.calmevia.tv.R;
import com.umeng.analytics.MobclickAgent;

public class DownLoadingManageActivity extends BaseActivity {

    @Override
	protected View createContentView() {
		return LayoutInflater.from(this).inflate(R.layout.downloading_manage, null);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With saved state the system restores the fragment itself, so one is added only on a
        // fresh start.
        if (savedInstanceState != null)
            return;
        DownloadingFragment downloadingFrag = new DownloadingFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is placed into the container view from downloading_manage; commit schedules
        // the transaction rather than running it at once.
        transaction.add(R.id.manage_downloading, downloadingFrag);
        transaction.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This page name must match the one used in onPause so that the start and end events pair
        // up.
        MobclickAgent.onPageStart("DownLoadingManageActivity");
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DownLoadingManageActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
