package com.calmevia.tv.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.calmevia.tv.R;
import com.calmevia.tv.storage.CommonUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 版权声明界面
 * 
 *
 */
public class CopyrightActivity extends BaseActivity {
    private WebView webView;

    @Override
	protected View createContentView() {
		return LayoutInflater.from(this).inflate(R.layout.copyright_layout, null);
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = (WebView) findViewById(R.id.copyright_web);
        // A background color of 0 is transparent, so the layout behind the page shows through.
        webView.setBackgroundColor(0);
        webView.setHorizontalScrollBarEnabled(false);

        this.getAssets();

        String URL = "file:///android_asset/html/%x/copyright.html";

        URL = URL.replace("%x", CommonUtils.getLanguage(this));
        webView.loadUrl(URL);
        // Page events go to a client that receives this activity.
        webView.setWebViewClient(new CopyrightWebViewClient(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CopyrightActivity"); 
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CopyrightActivity");
        MobclickAgent.onPause(this);
    }
}
