/*
 * Shows the splash layout and hands control to SplashTimeoutRunnable 3000 ms after creation. Page
 * and session analytics are reported on pause and resume.
 */
package com.calmevia.tv.ui;

import android.app.Activity;
import android.os.Bundle;

import com.calmevia.tv.R;
import com.umeng.analytics.MobclickAgent;

public class SplashScreenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The runnable is posted on the view with id timeout_runnable and runs on the main thread
        // once the 3 s delay has passed.
        findViewById(R.id.timeout_runnable).postDelayed(new SplashTimeoutRunnable(this), 3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreenActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SplashScreenActivity");
        MobclickAgent.onResume(this);
    }
}
