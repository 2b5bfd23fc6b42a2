/*
 * Caches one grid cell's poster image and name text views.
 */
package com.calmevia.tv.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GridViewHolder {
	ImageView poster;
	TextView nameText;
}
