/*
 * Supplies picture tiles: each row is inflated from select_picture_item, the shared ImageLoader
 * fills it from the URI at that position, and only the row at selectedPosition shows the tick.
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
 * The background pictures, each shown from its image-loader URI ("drawable://<id>"); the selected
 * one carries a tick.
 */
public class PictureListAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> pictureUrls;
    /**
     * Starts at 0, so the first picture carries the tick until a caller sets another position.
     */
    private int selectedPosition;

    public PictureListAdapter(Context context, List<String> pictureUrls) {
        this.context = context;
        this.pictureUrls = pictureUrls;
    }

    /**
     * Only stores the position. The tick moves when rows are next drawn through getView, so a
     * caller refreshes the list after this.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return pictureUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return pictureUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A recycled convertView skips inflation; a new row takes the parent's layout params
            // without being attached to it.
            view = LayoutInflater.from(context).inflate(R.layout.select_picture_item, parent, false);
        }
        ImageLoader.getInstance().displayImage(pictureUrls.get(position),
                (ImageView) view.findViewById(R.id.picture_image));
        // INVISIBLE rather than GONE keeps the tick's room, so ticked and plain tiles stay the
        // same size.
        view.findViewById(R.id.picture_tick).setVisibility(
                position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
