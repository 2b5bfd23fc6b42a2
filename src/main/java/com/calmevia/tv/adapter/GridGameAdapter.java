package com.calmevia.tv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.calmevia.sdk.model.Game;
import com.calmevia.tv.R;

import java.util.List;

/**
 * Grid adapter whose item layout is chosen by the caller; itemWidth is filled in after layout by
 * ItemWidthListener.
 */
public class GridGameAdapter extends BaseAdapter {
	int itemWidth = 0;
    private Context context;
    private List<Game> games;
    private int selectedIndex = 0;
    private int layoutId;
    private d_2 imageOptions;
    /**
     * The list must not be null, because getCount and getGame do not check it.
     */
    public GridGameAdapter(Context context, List<Game> games, int layoutId) {
    	this.context = context;
        this.games = games;
        this.layoutId = layoutId;
        imageOptions = new f_2().a(true).b(true).a(Bitmap.Config.RGB_565)
            .a(com.b.a.b.a.e.IN_SAMPLE_INT)
            .b(2130837639)
            .a(2130837639)
            .a(new com.b.a.b.c.b(this.context.getResources().getDimensionPixelOffset(R.dimen.grid_item_icon_round)))
            .a();
    }
    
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    GridViewHolder holder;
		if(convertView == null) {
            holder = new GridViewHolder();
		    convertView = LayoutInflater.from(context).inflate(this.layoutId, parent, false);
			holder.poster = (ImageView)convertView.findViewById(R.id.app_poster);
			holder.nameText = (TextView)convertView.findViewById(2131165353);
			convertView.setTag(holder);
		}else {
	        holder = (GridViewHolder)convertView.getTag();
		}
		// Every bind registers a new one-shot listener, so itemWidth tracks the most recently laid
		// out item.
		convertView.getViewTreeObserver().addOnGlobalLayoutListener(new ItemWidthListener(this, convertView));
	    
		// Binding errors are printed and swallowed, leaving the row showing whatever it held
		// before.
		try {
			// Focus and clicks stay with the grid item rather than the poster image.
			holder.poster.setFocusable(false);
			holder.poster.setFocusableInTouchMode(false);
			holder.poster.setClickable(false);
			Game game = getGame(position);
			holder.nameText.setText(game.getGameName());
			g_2.a().a(game.getTvThumbnailUrl(), holder.poster, imageOptions);
		}catch(Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}
}
