/*
 * Caches one ranking row's rank and medal icons and its three texts, together with the adapter
 * that created it.
 */
package com.calmevia.tv.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class UserPointViewHolder {
	ImageView rankIcon;
	ImageView medalIcon;
    TextView  nameText;
	TextView  pointsText;
	TextView  timeText;
	final UserPointAdapter owner;
	
	UserPointViewHolder(UserPointAdapter owner){
		this.owner = owner;
	}
	
}
