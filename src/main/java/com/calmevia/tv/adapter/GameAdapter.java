/*
 * A list adapter that draws each Game with its thumbnail, name, formatted package size and an
 * installed badge. It uses a view holder, so rows find their views only once, when they are
 * inflated. A caller-supplied layout and a boolean array aligned with list positions control the
 * row and the badge. Thumbnails load asynchronously through the shared ImageLoader with one set of
 * display options.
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

import com.calmevia.sdk.model.Game;
import com.calmevia.tv.R;
import com.calmevia.tv.storage.AppInfoProvider;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * List adapter over a non-null game list; the row layout is supplied by the caller. The corner
 * badge marks the games flagged as installed.
 */
public class GameAdapter extends BaseAdapter {
	private Context context;
	private List<Game>  games;
    /**
     * Stored by the constructor and not read by the shown methods.
     */
    private int padding;
    private int layoutId;
    /**
     * Starts empty, so no badge shows until flags are set.
     */
    private boolean[] installedFlags = new boolean[0];

    /**
     * Built once and shared by every instance.
     */
    private static final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .showImageForEmptyUri(2130837684)
            .showImageOnLoading(2130837684)
            .displayer(new RoundedBitmapDisplayer(10))
            .build();

    public GameAdapter(Context context,
                            List<Game> games,
                            int layoutId,
                            int padding) {
    	this.context = context;
    	this.games = games;
        this.padding = padding;
        this.layoutId = layoutId;
    }

    /** One flag per position of the list, true for an installed game. */
    public void setInstalledFlags(boolean[] installedFlags) {
        // The array is held as given and must line up with the current game list. If it is
        // shorter, the extra positions count as not installed.
        this.installedFlags = installedFlags;
    }

    public int getCount() {
        return this.games.size();
    }

    public Object getItem(int position) {
        return this.games.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Every bound field is set on each call, so recycled rows never keep another game's values.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
    	GameItemViewHolder holder;
    	if(convertView == null) {
    		LayoutInflater inflater = LayoutInflater.from(context);
    		// With no parent, the root view's layout_ attributes are not applied.
    		convertView = inflater.inflate(this.layoutId, null);
    		holder = new GameItemViewHolder();
    		holder.icon = (ImageView)convertView.findViewById(R.id.app_icon);
    		holder.priceText = (TextView)convertView.findViewById(R.id.price);
    		// The name view is looked up by a literal id, while the other views use R constants.
    		holder.nameText = (TextView)convertView.findViewById(2131165360);
    		holder.badge = (ImageView)convertView.findViewById(R.id.corner_image);
    		convertView.setTag(holder);
    	}else {
    		holder = (GameItemViewHolder)convertView.getTag();
    	}
    	Game game = (Game)getItem(position);
    	ImageLoader.getInstance().displayImage(game.getThumbnailUrl(), holder.icon, imageOptions);
    	holder.nameText.setText(game.getGameName());
        // The price view shows the formatted package size, not a price.
        holder.priceText.setText(AppInfoProvider.formatSize(game.getPackageSize()));
        // The corner badge shows only on the rows of installed games.
        boolean installed = position < installedFlags.length && installedFlags[position];
        // INVISIBLE rather than GONE keeps the badge's space, so rows keep the same layout.
        holder.badge.setVisibility(installed ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
