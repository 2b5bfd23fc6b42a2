/*
 * Shows the user's installed apps in a grid with a page counter. AppInfoProvider gets the adapter
 * and the handler, and getUserTasks returns the task list. The counter is computed from
 * countUserApps and updated by the selection listener as focus moves between rows. Clicks go to a
 * listener that receives this activity.
 */
package com.calmevia.tv.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calmevia.tv.R;
import com.calmevia.tv.adapter.TaskAdapter;
import com.calmevia.tv.model.TaskInfo;
import com.calmevia.tv.storage.AppInfoProvider;
import com.calmevia.tv.widget.CustomGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 本地游戏
 * 
 */
public class LocalActivity extends BaseActivity {
    List<TaskInfo> tasks;
    TaskAdapter taskAdapter;

    CustomGridView gridView;
    TextView pageText;
    AppInfoProvider taskManager;
    /**
     * Total pages for the counter, fixed in onCreate and read by the selection listener.
     */
    int pageCount;

    /**
     * Created with the activity, so it already exists when onCreate hands it to AppInfoProvider.
     */
    private Handler handler = new LocalHandler(this);

	@Override
	protected View createContentView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_local, null);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gridView = (CustomGridView) findViewById(R.id.history_game_gridview);
        taskAdapter = new TaskAdapter(this, R.layout.app_item,
                (int) getResources().getDimension(R.dimen.gamegrid_item_margin_left));
        // Built after taskAdapter, which it receives.
        taskManager = new AppInfoProvider(this, taskAdapter, handler);

        // Kept in a field for the listeners; the grid itself shows what taskAdapter holds.
        tasks = taskManager.getUserTasks();
        gridView.setAdapter(taskAdapter);

        // A page is one grid row of four apps: 9 apps give "1/3". It always starts at page 1.
        pageCount = (taskManager.countUserApps() + 3) / 4;

        // 让网格获得焦点，避免默认情况下焦点落在pageText上
        gridView.setFocusable(true);
        gridView.requestFocus();
        gridView.setFocusableInTouchMode(true);

        pageText = (TextView) findViewById(R.id.page_info_text);
        // The counter starts on page 1, matching the comment above.
        pageText.setText("1/" + pageCount);

        gridView.setOnItemClickListener(new LocalItemClickListener(this));

        gridView.setOnItemSelectedListener(new LocalItemSelectedListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LocalActivity"); 
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LocalActivity");
        MobclickAgent.onPause(this);

    }

    /** Shows the selected app's row as the current page. */
    static class LocalItemSelectedListener implements AdapterView.OnItemSelectedListener {
        /**
         * Held so that the listener can reach pageText and pageCount.
         */
        final LocalActivity activity;

        LocalItemSelectedListener(LocalActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Integer division maps positions 0 to 3 to page 1. Position 5 gives 5/4+1 = 2, so
            // "2/3" is shown when pageCount is 3.
            activity.pageText.setText((position / 4 + 1) + "/" + activity.pageCount);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
