/*
 * Shows a memory-clearing screen. onCreate sets the layout, shows the share of memory that is free
 * (available memory from ActivityManager over total memory read from /proc/meminfo), spins an icon
 * and starts two worker threads. The threads and MemoryClearHandler are each given this activity
 * and live in the same package, so they can reach its package-visible fields and final animation
 * methods. Labels are re-localised on each onResume.
 */
package com.calmevia.tv.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calmevia.tv.MessageEvent;
import com.calmevia.tv.R;
import com.calmevia.tv.adapter.TaskListAdapter;
import com.calmevia.tv.model.TaskInfo;
import com.calmevia.tv.storage.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

public class MemoryClearActivity extends Activity {

	private ImageView rotatingIcon;
	private ImageView scanIcon;
	ListView taskList;
	@SuppressLint("HandlerLeak")
	Handler handler = new MemoryClearHandler(this);

	TextView percentText;
	TextView statusText;

	int memoryPercent;

	TaskListAdapter taskAdapter;

	List<TaskInfo> tasks;
	private TextView titleText;

	/**
	 * Keeps only the digits of the first line of /proc/meminfo and multiplies by 1024, so
	 * "MemTotal: 2048000 kB" gives 2097152000 bytes; this relies on that line holding a single
	 * number. Any failure, such as an unreadable file, is printed and 0 is returned.
	 */
	public static long getTotalMemory() {
		long memory = 0;
		try {
			FileInputStream localFileInputStream = new FileInputStream(new File("/proc/meminfo"));
			BufferedReader reader = new BufferedReader(new InputStreamReader(localFileInputStream));
			String firstLine = reader.readLine();
			reader.close();
			StringBuffer buffer = new StringBuffer();
			for (char c : firstLine.toCharArray()) {
				if (c >= '0' && c <= '9') {
					buffer.append(c);
				}
			}
			memory = Long.parseLong(buffer.toString()) * 1024;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return memory;
	}

	public static long getAvailableMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(memInfo);
		return memInfo.availMem;
	}

	/**
	 * Ten full turns clockwise around the icon's centre over 3000 ms, easing in and out.
	 */
	private void startRotateAnimation() {
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360 * 10, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(3000);
		rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		rotatingIcon.startAnimation(rotateAnimation);

	}

	/**
	 * The same ten turns, counter-clockwise.
	 */
	final void startReverseRotateAnimation() {
		RotateAnimation rotateAnimation = new RotateAnimation(0, -360 * 10, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(3000);
		rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		rotatingIcon.startAnimation(rotateAnimation);

	}

	/**
	 * Moves the scan icon 600 px up over 3000 ms while speeding up; without fill-after, the icon
	 * returns to its place when the animation ends.
	 */
	final void startTranslateAnimation() {
		Animation translateAnimation = new TranslateAnimation(0, 0, 0, -600);
		translateAnimation.setDuration(3000);
		translateAnimation.setInterpolator(new AccelerateInterpolator());
		scanIcon.startAnimation(translateAnimation);
	}

	/**
	 * Starts the scan thread and then the clear thread, without waiting for either.
	 */
	private void loadTasks() {
		new ProcessScanThread(this).start();
		new MemoryClearThread(this).start();
	}

	private void initViews() {
		taskList = (ListView) findViewById(R.id.task_in_tasklist);
		percentText = (TextView) findViewById(R.id.memory_progress);
		statusText = (TextView) findViewById(R.id.memory_status_textview);
		rotatingIcon = (ImageView) findViewById(R.id.memory_clear_spinner);
		scanIcon = (ImageView) findViewById(R.id.scan_icon);
		// Integer arithmetic on longs: 512 MiB available of 2 GiB total gives
		// 100*536870912/2147483648 = 25, shown as "25%". Multiplying by 100 before dividing keeps
		// the ratio from truncating to 0.
		percentText.setText((memoryPercent = (int) (100 * getAvailableMemory(this) / getTotalMemory())) + "%");
		taskAdapter = new TaskListAdapter(this, null);
		taskList.setAdapter(taskAdapter);
		titleText = (TextView) findViewById(R.id.tv_memory_detail);
	}

	public void applyLanguage(String language) {
		titleText.setText(CommonUtils.getLocalizedString(this, "_str_memory_title", language));
		statusText.setText(CommonUtils.getLocalizedString(this, "_str_memory_end", language));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_memory_clear);
		super.onCreate(savedInstanceState);
		initViews();
		startRotateAnimation();
		loadTasks();
	}

	public void onEventMainThread(MessageEvent event) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MemoryClearActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MemoryClearActivity");
		MobclickAgent.onResume(this);
		applyLanguage(CommonUtils.getLanguage(this));
	}

}
