/*
 * Caches one task row's icon, name, package and size views.
 */
package com.calmevia.tv.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TaskItemHolder {
	ImageView icon;
	TextView  nameText;
	TextView  packageText;
	TextView  sizeText;
}
