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
import com.calmevia.tv.storage.AppInfoProvider;

import java.util.List;

/**
 * List adapter over a non-null game list; the row layout is supplied by the caller.
 */
public class GameListAdapter2 extends BaseAdapter {
	private Context context;
	private List<Game>  games;
    private int padding;
    private int layoutId;

    /**
     * Built once and shared by every instance.
     */
    private static final d_2 imageOptions = new f_2()
            .a(true)
            .b(true)
            .a(Bitmap.Config.RGB_565)
            .d(true)
            .a(com.b.a.b.a.e.IN_SAMPLE_INT)
            .b(2130837684)
            .a(2130837684)
            .a(new com.b.a.b.c.b(10))
            .a();

    public GameListAdapter2(Context context,
                            List<Game> games,
                            int layoutId,
                            int padding) {
    	this.context = context;
    	this.games = games;
        this.padding = padding;
        this.layoutId = layoutId;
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
    		convertView = inflater.inflate(this.layoutId, null);
    		holder = new GameItemViewHolder();
    		holder.icon = (ImageView)convertView.findViewById(R.id.app_icon);
    		holder.priceText = (TextView)convertView.findViewById(R.id.price);
    		holder.nameText = (TextView)convertView.findViewById(2131165360);
    		holder.badge = (ImageView)convertView.findViewById(R.id.corner_image);
    		convertView.setTag(holder);
    	}else {
    		holder = (GameItemViewHolder)convertView.getTag();
    	}
    	Game game = (Game)getItem(position);
    	g_2.a().a(game.getThumbnailUrl(), holder.icon, imageOptions);
    	holder.nameText.setText(game.getGameName());
        // The price view shows the formatted package size, not a price.
        holder.priceText.setText(AppInfoProvider.formatSize(game.getPackageSize()));
        // The corner badge is hidden on every row.
        holder.badge.setVisibility(View.INVISIBLE);
        return convertView;
    }
}
