/*
 * Shows a swipeable guide of full-screen images with a dot indicator. onCreate builds one
 * ImageView per drawable, gives them to the pager adapter and links the indicator to the pager.
 * Touch and key listeners receive this activity so they can react to the user. saveVersionInfo
 * records the installed version code and a first-run marker in preferences, and the push agent is
 * told the app has started.
 */
package com.calmevia.tv.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.calmevia.tv.R;
import com.calmevia.tv.adapter.ViewListPagerAdapter;
import com.calmevia.tv.storage.PreferenceUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * 引导页
 * 
 * */
public class FirstStartActivity extends Activity {

    private static final String TAG = FirstStartActivity.class.getSimpleName();

    ViewPager viewPager;

    private ArrayList<View> pageViews = new ArrayList<View>();
    private CirclePageIndicator pageIndicator;
    ViewListPagerAdapter pagerAdapter;

    boolean started = false;

    /**
     * Pages appear in this order, and the array length sets the number of pages.
     */
    int[] pageImageResources = { R.drawable.start_page01, R.drawable.start_page03,
            R.drawable.start_page04, R.drawable.start_page02 };

    /**
     * Saves the version code as a string, so 12 becomes "12", then sets IsFirst to "1". Any
     * exception, such as the package lookup failing, is swallowed and nothing more is saved.
     */
    final void saveVersionInfo() {
        try {
            int myVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            PreferenceUtil.saveString(this, "VerCode", myVersion + "");
            PreferenceUtil.saveString(this, "IsFirst", "1");
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_page);

        for (int i = 0; i < pageImageResources.length; i++) {
            ImageView pageView = new ImageView(this);
            pageView.setBackgroundResource(pageImageResources[i]);
            pageViews.add(pageView);
        }

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

        pagerAdapter = new ViewListPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);

        // Linked after setAdapter, because the indicator counts its dots from the pager's adapter.
        pageIndicator.setViewPager(viewPager);

        viewPager.setOnTouchListener(new FirstStartTouchListener(this));

        viewPager.setOnKeyListener(new FirstStartKeyListener(this));

        PushAgent.getInstance(this).onAppStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); 
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
