/*
 * Lets the user pick a background picture from a horizontal, zooming grid of seven bundled
 * drawables. onCreate fills the URL list, reads the saved index from preferences, marks that index
 * as selected in the adapter and posts a selection runnable. Clicks go to
 * PictureItemClickListener, and back simply finishes the screen.
 */
package com.calmevia.tv.ui;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.calmevia.tv.R;
import com.calmevia.tv.adapter.PictureListAdapter;
import com.calmevia.tv.storage.PreferenceUtil;
import com.calmevia.tv.widget.ZoomHScrollGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SelectPictureActivity extends BaseActivity {
    /**
     * The position in this list is the index stored under the background-picture preference key.
     */
    private List<String> pictureUrls = new ArrayList<String>();
    PictureListAdapter pictureAdapter = null;
    ZoomHScrollGridView pictureGrid;
    int selectedIndex;

    private void setupListeners() {
        pictureGrid.setOnItemClickListener(new PictureItemClickListener(this));
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_select_picture, null);

        return view;
    }

    @Override
    public void onBackPressed() {
        // Back finishes this screen directly instead of using the default back handling.
        finish();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pictureUrls.add("drawable://2130837743");
        pictureUrls.add("drawable://2130837746");
        pictureUrls.add("drawable://2130837749");
        pictureUrls.add("drawable://2130837745");
        pictureUrls.add("drawable://2130837744");
        pictureUrls.add("drawable://2130837748");
        pictureUrls.add("drawable://2130837747");

        pictureGrid = (ZoomHScrollGridView) findViewById(R.id.select_picture_gridview);
        pictureAdapter = new PictureListAdapter(this, pictureUrls);
        selectedIndex = PreferenceUtil.getInt(this, getString(R.string.sp_key_background_picture_index));
        // -1 means no saved choice, so the first picture is selected.
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
        pictureAdapter.setSelectedPosition(selectedIndex);
        pictureGrid.setAdapter(pictureAdapter);
        // A transparent ColorDrawable stops the grid from drawing its own selector; the adapter's
        // selected position marks the current picture instead.
        pictureGrid.setSelector(new ColorDrawable(0));
        setupListeners();
        // The 100 ms delay gives the grid time to lay out its items before the runnable acts on
        // them.
        pictureGrid.postDelayed(new PictureSelectRunnable(this), 100);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectPictureActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("SelectPictureActivity");
        MobclickAgent.onResume(this);
    }
}
