/*
 * A list adapter that shows each game's thumbnail and a size label built from a prefix string. A
 * null list is treated as empty. It uses a view holder and the shared ImageLoader, with display
 * options that differ from GameAdapter's in corner radius and in showing the placeholder on
 * failure.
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
import com.calmevia.tv.storage.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * Adapter over a game list that may be null; a null list shows as empty rather than failing.
 */
public class GameListAdapter extends BaseAdapter {
	   
	   
	   /**
	    * Built once and shared by every row of every instance of this adapter.
	    */
	   private static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()

       .cacheInMemory(true)

       .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)

       .showImageOnFail(2130837684).showImageOnLoading(2130837684).displayer(new RoundedBitmapDisplayer(5))
       .build();
	   /**
	    * Held as given and may be null. getCount and getGame both check it.
	    */
	   private List<Game>   games;
	   private LayoutInflater inflater;
	   private Context context;

	   public GameListAdapter(Context context, List<Game> games) {
	   	this.context = context;
	   	this.games = games;
	   	// The inflater is created once and reused for every row.
	   	this.inflater = LayoutInflater.from(context);
	   }
	   
	   /**
	    * Returns null when no list is set; otherwise a position outside the list throws.
	    */
	   public Game getGame(int position) {
	   	if(this.games != null) return this.games.get(position);
	   	return null;
	   }

	   public int getCount() {
	   	if(this.games != null) return this.games.size();
	   	return 0;
	   }

	   public Object getItem(int position) {
	   	return getGame(position);
	   }

	   /**
	    * Every row reports id 0, so ids cannot tell rows apart.
	    */
	   public long getItemId(int position) {
	       return 0;
	   }

	   public View getView(final int position, final View convertView, ViewGroup parent) {
	   	GameViewHolder holder;
	       View view = convertView;
	       if (view == null) {
	       	// The row views are found by literal ids and cached in the holder. A recycled view
	       	// skips these lookups.
	       	view = inflater.inflate(R.layout.game_item, null);
	       	holder = new GameViewHolder();
	       	holder.title = ((TextView) view.findViewById(2131165363));
	           holder.icon = ((ImageView) view.findViewById(2131165362));
	           view.setTag(holder);
	       }else {
	           holder = (GameViewHolder) view.getTag();
	       }

          // getGame returns null only when the list is null, and getCount is then 0, so rows are
          // requested only for real games.
          Game game = getGame(position);
	       // Scales the reported size by 1024 and truncates to a whole number, e.g. 2.5 becomes
	       // 2560.
	       long packageSize = (long)(game.getPackageSize() * 1024.0F);
	       // The label is the game_memory_size string followed directly by the formatted size,
	       // with nothing in between.
	       holder.title.setText(context.getString(R.string.game_memory_size) + CommonUtils.formatFileSize(packageSize));
	       // Placeholders and failures show the same drawable, with corners rounded at radius 5.
	       ImageLoader.getInstance().displayImage(game.getThumbnailUrl(), holder.icon, displayOptions);
	       return view;
	   }

	}
