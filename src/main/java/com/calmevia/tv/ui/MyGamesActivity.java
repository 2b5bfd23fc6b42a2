/*
 * Shows a games screen whose ViewPager is filled by FirstTabPagerAdapter and whose title follows
 * the current language on each onResume. A Back key-down finishes the screen, and the down key
 * asks the adapter to refresh.
 */
package com.calmevia.tv.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calmevia.tv.MessageEvent;
import com.calmevia.tv.R;
import com.calmevia.tv.adapter.FirstTabPagerAdapter;
import com.calmevia.tv.storage.CommonUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的游戏界面
 */
public class MyGamesActivity extends BaseActivity {
	
	private ViewPager gamesPager;
	private FirstTabPagerAdapter gamesAdapter;
	private TextView titleText;
	
	private void initViews() {
	}
	
	public void applyLanguage(String language) {
		titleText.setText(CommonUtils.getLocalizedString(this, "_my_game",
				language));
	}
	
	@Override
	protected View createContentView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_my_games,
				null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gamesAdapter = new FirstTabPagerAdapter(this, getSupportFragmentManager());
		gamesPager = (ViewPager) findViewById(R.id.viewpager);
		gamesPager.setAdapter(gamesAdapter);
		titleText = (TextView) findViewById(R.id.tv_category_title);
		initViews();
	}
	
	public void onEventMainThread(MessageEvent event) {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			// finish() runs on a Back key-down, and the event still goes on to super.onKeyDown
			// below.
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && gamesAdapter != null) {
			gamesAdapter.refresh();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		applyLanguage(CommonUtils.getLanguage(this));
	}
}
