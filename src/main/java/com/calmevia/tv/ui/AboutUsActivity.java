/*
 * Shows a fixed layout and sets only its title at runtime, looked up from the localized strings in
 * the language CommonUtils has stored; everything else stays as the layout defines it.
 */
package com.calmevia.tv.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.calmevia.tv.R;
import com.calmevia.tv.storage.CommonUtils;

/**
 * The manage tab's "about us" screen: its title in the app's language above the contact text.
 */
public class AboutUsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		((TextView) findViewById(R.id.about_title)).setText(
				CommonUtils.getLocalizedString(this, "_str_manage_about_us", CommonUtils.getLanguage(this)));
	}
}
