/*
 * Lists TaskInfo entries with icon, name, package name and memory size. It inflates task_list_item
 * rows and reuses them through a TaskItemHolder tag. A null list counts as empty. setTasks swaps
 * the list without notifying, so the caller must call notifyDataSetChanged itself.
 */
package com.calmevia.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmevia.tv.R;
import com.calmevia.tv.model.TaskInfo;

import java.util.List;

public class TaskListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
	private List<TaskInfo> tasks;

	public TaskListAdapter(Context context, List<TaskInfo> tasks) {
		this.context = context;
		this.tasks = tasks;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Replaces the reference only and triggers no redraw.
	 */
	public void setTasks(List<TaskInfo> tasks) {
		this.tasks = tasks;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return this.tasks == null ? 0 : this.tasks.size();
	}

	@Override
	public Object getItem(int position) { return null; }

	@Override
	public long getItemId(int position) { return 0; }

  
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
        // With a null list, no row is built and the given convertView is returned as is, possibly
        // null.
        if(this.tasks != null) {
        	TaskInfo task = this.tasks.get(position);
        	TaskItemHolder holder;
        	if(convertView == null) {
        		holder = new TaskItemHolder();
        		// A null parent means the row root's XML layout params are not applied.
        		convertView = inflater.inflate(R.layout.task_list_item, null);
        		holder.icon = (ImageView)convertView.findViewById(2131165364);
        		holder.nameText = (TextView)convertView.findViewById(2131165365);
        		holder.packageText = (TextView)convertView.findViewById(R.id.package_name);
        		holder.sizeText = (TextView)convertView.findViewById(R.id.size);
        		convertView.setTag(holder);
        	}else {
        		holder = (TaskItemHolder)convertView.getTag();
        	}
        	// A null entry leaves the row as it was inflated or last bound.
        	if(task != null) {
        		holder.icon.setImageDrawable(task.getIcon());
        		holder.nameText.setText(task.getAppname());
        		holder.packageText.setText(task.getPackname());
        		holder.sizeText.setText(task.getMemsize());
        	}
        }
        return convertView;
    }
}
