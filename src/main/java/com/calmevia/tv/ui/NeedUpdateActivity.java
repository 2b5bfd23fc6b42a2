/*
 * Hosts an UpdateAppFragment inside R.id.need_update_fl and reports pause and resume to the
 * analytics agent; the other lifecycle overrides only call super.
 */
package com.calmevia.tv.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import com.calmevia.tv.R;
import com.calmevia.tv.views.UpdateAppFragment;
import com.umeng.analytics.MobclickAgent;

public class NeedUpdateActivity extends BaseActivity {

	@Override
	protected View createContentView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_need_update, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UpdateAppFragment fragment = new UpdateAppFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.need_update_fl, fragment);
		// commit() is asynchronous, so the fragment is attached when the fragment manager next
		// runs its pending transactions, not during this call.
		transaction.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
