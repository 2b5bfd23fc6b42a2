/*
 * Binds a list of Game objects to grid cells, each showing a name and a thumbnail loaded by
 * Universal Image Loader with rounded corners. Cells are inflated from the constructor's layout id
 * and reused through a GridViewHolder kept as the view tag. Each getView call also attaches an
 * ItemWidthListener, which writes the cell's laid-out width into itemWidth.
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calmevia.sdk.model.Game;
import com.calmevia.tv.R;

import java.util.List;

public class GridGameAdapter extends BaseAdapter {
	/**
	 * Holds the width in pixels of the most recently laid-out cell, written by ItemWidthListener.
	 * It stays 0 until a cell has been laid out.
	 */
	int itemWidth = 0;
    private Context context;
    /**
     * The caller's list itself is kept, so later changes to it appear once notifyDataSetChanged is
     * called.
     */
    private List<Game> games;
    private int selectedIndex = 0;
    private int layoutId;
    private DisplayImageOptions imageOptions;
    public GridGameAdapter(Context context, List<Game> games, int layoutId) {
    	this.context = context;
        this.games = games;
        this.layoutId = layoutId;
        // Built once per adapter. Images are cached in memory and on disk, decoded as RGB_565 and
        // downsampled by whole-number factors. One placeholder drawable serves both empty URIs and
        // loading, and the corner radius comes from the grid_item_icon_round dimension.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
            .showImageForEmptyUri(2130837639)
            .showImageOnLoading(2130837639)
            .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(this.context.getResources().getDimensionPixelOffset(R.dimen.grid_item_icon_round)))
            .build();
    }
    
    /**
     * List.get throws IndexOutOfBoundsException for an index outside the list.
     */
    public Game getGame(int index) { return games.get(index); }
    
    @Override
	public int getCount() {
		return games.size();
	}

	@Override
	public Object getItem(int position) {
		return getGame(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    GridViewHolder holder;
		if(convertView == null) {
            holder = new GridViewHolder();
		    // Passing parent with attachToRoot false applies the grid's layout params while
		    // leaving the grid to add the view itself.
		    convertView = LayoutInflater.from(context).inflate(this.layoutId, parent, false);
			holder.poster = (ImageView)convertView.findViewById(R.id.app_poster);
			holder.nameText = (TextView)convertView.findViewById(2131165353);
			convertView.setTag(holder);
		}else {
	        holder = (GridViewHolder)convertView.getTag();
		}
		// A new listener is added on every bind, recycled or not. Each one removes itself after
		// its first layout pass.
		convertView.getViewTreeObserver().addOnGlobalLayoutListener(new ItemWidthListener(this, convertView));
	    
		// Any binding failure is printed, and the cell is returned with whatever content it
		// already had.
		try {
			// The poster takes no focus or clicks, so these stay with the grid cell.
			holder.poster.setFocusable(false);
			holder.poster.setFocusableInTouchMode(false);
			holder.poster.setClickable(false);
			Game game = getGame(position);
			holder.nameText.setText(game.getGameName());
			ImageLoader.getInstance().displayImage(game.getTvThumbnailUrl(), holder.poster, imageOptions);
		}catch(Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}
}
