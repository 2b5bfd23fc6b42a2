/*
 * Shows a list of TaskInfo entries, each row with an icon, a name and a memory-size text, in a
 * layout the caller picks. The adapter owns its list: it starts empty, and addTask and removeTask
 * change it and then call notifyDataSetChanged so the attached view redraws. Rows are reused
 * through a TaskRowHolder kept as the view tag.
 */
package com.calmevia.tv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.calmevia.tv.R;
import com.calmevia.tv.model.TaskInfo;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends BaseAdapter {

	private int layoutId;
	private int columns;
	private List<TaskInfo> tasks = null;
	private Context context;
	
	/**
	 * Shared by every instance. It caches in memory and on disk, uses RGB_565, applies EXIF
	 * orientation, rounds corners by 10 pixels and uses one placeholder for both empty URIs and
	 * loading.
	 */
	private static final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.showImageForEmptyUri(2130837684)
		.showImageOnLoading(2130837684)
		.displayer(new RoundedBitmapDisplayer(10))
		.build();
	
	public TaskAdapter(Context context, int layoutId, int columns) {
		this.context = context;
		this.layoutId = layoutId;
		this.columns = columns;
		tasks = new ArrayList<TaskInfo>();
	}
	
	/**
	 * The index must lie between 0 and size minus 1, or ArrayList.remove throws. Later rows shift
	 * down by one.
	 */
	public void removeTask(int index) {
		tasks.remove(index);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Appends at the end, so the new task shows as the last row.
	 */
	public void addTask(TaskInfo task) {
		tasks.add(task);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int i) {
		return tasks.get(i);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		TaskRowHolder holder;
		if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            // With a null parent, the row root's layout params from XML are not applied.
            convertView = inflater.inflate(this.layoutId, null);
            holder = new TaskRowHolder(this);
            
            holder.icon = (ImageView)(convertView.findViewById(R.id.app_icon));
            holder.nameText = (TextView)(convertView.findViewById(2131165360));
            holder.sizeText = (TextView)(convertView.findViewById(R.id.price));
            
            convertView.setTag(holder);
            // Set once at inflation, so recycled rows keep this scale type.
            holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
		}else {
			holder = (TaskRowHolder)convertView.getTag();
		}
		
		// With an empty list nothing is bound, and the row is returned unfilled.
		if(this.getCount() != 0) {
		    TaskInfo info = (TaskInfo) this.getItem(index);
		    holder.icon.setImageDrawable(info.getIcon());
		    holder.nameText.setText(info.getAppname());
		    holder.sizeText.setText(info.getMemsize());
		}
				
		return convertView;
	}

}
