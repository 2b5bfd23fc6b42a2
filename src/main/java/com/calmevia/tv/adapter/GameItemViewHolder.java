/*
 * Caches one row's icon, price text, name text and badge image.
 */
package com.calmevia.tv.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GameItemViewHolder {
	ImageView icon;
	TextView  priceText;
    TextView  nameText;
    ImageView badge;
}
