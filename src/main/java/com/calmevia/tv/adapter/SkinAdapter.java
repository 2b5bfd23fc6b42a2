/*
 * Lists ChangeSkin items as tiles. getView fills a recycled or new skin_item view with the skin's
 * thumbnail, loaded through the shared ImageLoader, and its name, and marks only the position last
 * passed to setSelectedPosition.
 */
package com.calmevia.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmevia.sdk.model.ChangeSkin;
import com.calmevia.tv.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Skin tiles: the thumbnail, the name, and a mark on the chosen skin.
 */
public class SkinAdapter extends BaseAdapter {

	private final Context context;
	private final List<ChangeSkin> skins;
	/**
	 * -1 matches no position, so no tile is marked until a caller picks one.
	 */
	private int selectedPosition = -1;

	public SkinAdapter(Context context, List<ChangeSkin> skins) {
		this.context = context;
		this.skins = skins;
	}

	public void setSelectedPosition(int position) {
		// Only stores the position. The mark moves when tiles are next drawn, so a caller
		// refreshes the list after this.
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return skins.size();
	}

	@Override
	public Object getItem(int position) {
		return skins.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.skin_item, null);
		ChangeSkin skin = skins.get(position);
		ImageLoader.getInstance().displayImage(skin.getThumbImage(), (ImageView) convertView.findViewById(R.id.skin_thumb));
		((TextView) convertView.findViewById(R.id.skin_name)).setText(skin.getName());
		// INVISIBLE keeps the mark's room, so all tiles keep one size.
		convertView.findViewById(R.id.skin_selected).setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
