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
import com.calmevia.tv.storage.CommonUtils;

import java.util.List;

/**
 * Adapter over a game list that may be null; a null list shows as empty rather than failing.
 */
public class GameAdapter2 extends BaseAdapter {
	   
	   
	   /**
	    * Built once and shared by every row of every instance of this adapter.
	    */
	   private static final d_2 displayOptions = new f_2()

       .a(true)

       .b(true).a(Bitmap.Config.RGB_565).d(true).a(com.b.a.b.a.e.IN_SAMPLE_INT)

       .b(2130837684).a(2130837684).a(new com.b.a.b.c.b(5))
       .a();
	   private List<Game>   games;
	   private LayoutInflater inflater;
	   private Context context;
	   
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
	       	view = inflater.inflate(R.layout.game_item, null);
	       	holder = new GameViewHolder();
	       	holder.title = ((TextView) view.findViewById(2131165363));
	           holder.icon = ((ImageView) view.findViewById(2131165362));
	           view.setTag(holder);
	       }else {
	           holder = (GameViewHolder) view.getTag();
	       }

          Game game = getGame(position);
	       // Scales the reported size by 1024 and truncates to a whole number, e.g. 2.5 becomes
	       // 2560.
	       long packageSize = (long)(game.getPackageSize() * 1024.0F);
	       holder.title.setText(context.getString(R.string.game_memory_size) + CommonUtils.formatFileSize(packageSize));
	       g_2.a().a(game.getThumbnailUrl(), holder.icon, displayOptions);
	       return view;
	   }

	}
