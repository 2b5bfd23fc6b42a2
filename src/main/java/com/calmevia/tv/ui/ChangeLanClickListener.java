/*
 * Handles the two language buttons: it moves the selection mark, sets the activity's language
 * code, saves it, refreshes the activity's text and posts a MessageEvent on the activity's event
 * bus so other subscribers can update.
 */
package com.calmevia.tv.ui;

import android.view.View;

import com.calmevia.tv.MessageEvent;
import com.calmevia.tv.R;
import com.calmevia.tv.storage.CommonUtils;

class ChangeLanClickListener implements View.OnClickListener {

	final ChangeLanActivity activity;
	
	ChangeLanClickListener(ChangeLanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_zh_cn:
			activity.zhSelectedView.setVisibility(View.VISIBLE);
			activity.enSelectedView.setVisibility(View.INVISIBLE);
			activity.language = "zh";
			break;
		case R.id.bt_en_us:
			activity.zhSelectedView.setVisibility(View.INVISIBLE);
			activity.enSelectedView.setVisibility(View.VISIBLE);
			activity.language = "en";
			break;
		// Any other view leaves the language unchanged, yet it is still saved and posted below.
		default:
			break;
		}
		
		CommonUtils.setLanguage(activity.getApplicationContext(), activity.language);
		activity.updateLanguage(activity.language);
		activity.eventBus.post(new MessageEvent(activity.language));
	}
	
}
