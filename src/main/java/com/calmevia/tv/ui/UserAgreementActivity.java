/*
 * Shows the user agreement page from assets in a WebView, choosing the folder from the default
 * locale. It first tries html/<language>_<country>/, for example html/en_us/ for English in the
 * US, and uses html/<language>/ when that file cannot be opened.
 */
package com.calmevia.tv.ui;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.calmevia.tv.R;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.util.Locale;

public class UserAgreementActivity extends BaseActivity {

	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		webView = (WebView) findViewById(R.id.web_view);
		
		// A color of 0 is fully transparent, so the skin background behind the WebView shows
		// through.
		webView.setBackgroundColor(0);
		webView.setHorizontalScrollBarEnabled(false);
		AssetManager assetManager = getAssets();
		Locale locale = Locale.getDefault();
		
		String filePath = "html/%x%y/user_agreement.html".replace("%x", 
				locale.getLanguage().toLowerCase()).replace("%y", String.valueOf('_')
				+locale.getCountry().toLowerCase());
		// fall back to the language-only folder when the country-specific page is missing
		boolean exists = true;
		InputStream inputStream = null;
		try {
			// Opening the asset only tests whether it exists; the stream is closed right away, and
			// the WebView loads the page itself by URL.
			inputStream = assetManager.open(filePath);
		} catch (Exception e) {
			exists = false;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					
				}
			}
		}
		
		String fileLocalePath = 
				"file:///android_asset/html/%x%y/user_agreement.html".replace("%x", 
				locale.getLanguage().toLowerCase()).replace("%y", exists ?String.valueOf('_')
						+locale.getCountry().toLowerCase() :"");
		webView.loadUrl(fileLocalePath);
	}

	@Override
	protected View createContentView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_useragreement, 
				null);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserAgreementActivity");
        MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserAgreementActivity");
        MobclickAgent.onResume(this);
	}

}
