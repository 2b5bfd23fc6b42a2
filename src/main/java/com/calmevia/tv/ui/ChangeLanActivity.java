/*
 * Shows the two language buttons with a mark on the current one and titles the screen in that
 * language. Both buttons share one ChangeLanClickListener. updateLanguage is the only place the
 * title is set, and it is package-visible so it can be run again with another language.
 */
package com.calmevia.tv.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calmevia.tv.R;
import com.calmevia.tv.storage.CommonUtils;

import de.greenrobot.event.EventBus;

/**
 * Language screen: Chinese or English. The choice is stored and posted to every open screen as a
 * MessageEvent.
 */
public class ChangeLanActivity extends Activity {

	View zhSelectedView;
	View enSelectedView;
	/**
	 * The language read at start. updateLanguage takes its own argument and does not change this
	 * field.
	 */
	String language;
	EventBus eventBus = EventBus.getDefault();
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_lan);
		titleText = (TextView) findViewById(R.id.lan_title);
		zhSelectedView = findViewById(R.id.zh_selected);
		enSelectedView = findViewById(R.id.en_selected);
		language = CommonUtils.getLanguage(this);
		// Any stored value other than "en" marks Chinese.
		boolean english = "en".equals(language);
		zhSelectedView.setVisibility(english ? View.INVISIBLE : View.VISIBLE);
		enSelectedView.setVisibility(english ? View.VISIBLE : View.INVISIBLE);
		View.OnClickListener listener = new ChangeLanClickListener(this);
		findViewById(R.id.bt_zh_cn).setOnClickListener(listener);
		findViewById(R.id.bt_en_us).setOnClickListener(listener);
		updateLanguage(language);
	}

	void updateLanguage(String language) {
		titleText.setText(CommonUtils.getLocalizedString(this, "_str_setting_language", language));
	}
}
