/*
 * Supplies screenshot rows. Each row is inflated from screenshot_item once and then reused, and
 * the shared ImageLoader loads the image for the address at that position into it.
 */
package com.calmevia.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calmevia.tv.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The detail screen's row of screenshots, one image per address of the list it is given.
 */
public class ScreenshotAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> urls;

	public ScreenshotAdapter(Context context, List<String> urls) {
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the list passes one, so only enough rows to fill the screen
		// are inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.screenshot_item, parent, false);
		}
		// The image is requested again on every call, whether the row is new or recycled.
		ImageLoader.getInstance().displayImage(urls.get(position), (ImageView) convertView.findViewById(R.id.screenshot_image));
		return convertView;
	}
}
