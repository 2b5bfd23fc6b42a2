/*
 * Caches one TaskAdapter row's icon, name and size views, together with the adapter that created
 * it.
 */
package com.calmevia.tv.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TaskRowHolder {
	final TaskAdapter owner;
	ImageView icon;
	TextView nameText;
	TextView sizeText;
	
	TaskRowHolder(TaskAdapter owner){
		this.owner = owner;
	}
}
