/*
 * Caches one row's title text and icon image views.
 */
package com.calmevia.tv.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GameViewHolder {
    TextView title;
    ImageView icon;
}
