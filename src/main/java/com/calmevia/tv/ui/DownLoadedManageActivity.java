/*
 * Supplies its layout through createContentView, adds the fragment only once, and reports page
 * views to Umeng analytics.
 */
package com.calmevia.tv.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.calmevia.tv.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Hosts a single DownloadedFragment inside the manage_downloaded container of the
 * downloaded_manage layout, which also holds the header and the clear-all button the fragment
 * looks up.
 */
public class DownLoadedManageActivity extends BaseActivity {

	@Override
	protected View createContentView() {
		return LayoutInflater.from(this).inflate(R.layout.downloaded_manage, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With saved state the system restores the fragment itself.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(R.id.manage_downloaded, new DownloadedFragment()).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPageStart and onResume here pair with onPageEnd and onPause below. Both pairs must use
		// the same page name so that time spent on this screen is counted.
		MobclickAgent.onPageStart("DownLoadedManageActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DownLoadedManageActivity");
		MobclickAgent.onPause(this);
	}
}
