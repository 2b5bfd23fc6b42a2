/*
 * Renders a ranking list of UserPoint entries. The first three rows get a medal, a numbered rank
 * icon, a special background and a title colour on two of the texts. Rows are reused through a
 * UserPointViewHolder tag, so any style the top-three block sets must be undone in the else branch
 * for other rows.
 */
package com.calmevia.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmevia.sdk.model.UserPoint;
import com.calmevia.tv.R;

import java.util.List;

public class UserPointAdapter extends BaseAdapter {
	private Context context;
	private List<UserPoint> points;

	public UserPointAdapter(Context context, List<UserPoint> points){
		this.points = points;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The points list must not be null, or this call throws.
		return this.points.size();
	}

	@Override
	public Object getItem(int position){
		return this.points.get(position);
	}

	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		UserPointViewHolder holder;
		if(convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.user_point_list_item,parent, false);
			holder = new UserPointViewHolder(this);
			holder.medalIcon = (ImageView)convertView.findViewById(R.id.icon_medal);
			holder.rankIcon = (ImageView)convertView.findViewById(R.id.icon_rank);
			holder.nameText = (TextView)convertView.findViewById(R.id.user_id_text);
			holder.pointsText = (TextView)convertView.findViewById(R.id.points_text);
			holder.timeText = (TextView)convertView.findViewById(R.id.time_text);
			convertView.setTag(holder);
		}else {
			holder = (UserPointViewHolder)convertView.getTag();
		}
		UserPoint point = (UserPoint)this.getItem(position);
		// nameText gets the rank string, pointsText the user name and timeText the points.
		String  rankIconStr = point.getRank();
		holder.nameText.setText(rankIconStr);
		holder.pointsText.setText(point.getUserName());
		holder.timeText.setText(point.getPoints());
		// Positions 0, 1 and 2 choose medal 1, 2 or 3 and the matching big rank icon. For example,
		// position 1 shows icon_medal_2 and icon_rank_two_big.
		if(position == 0) {
			holder.medalIcon.setImageResource(R.drawable.icon_medal_1);
			holder.rankIcon.setImageResource(R.drawable.icon_rank_one_big);
		}else if(1 == position) {
			holder.medalIcon.setImageResource(R.drawable.icon_medal_2);
			holder.rankIcon.setImageResource(R.drawable.icon_rank_two_big);
		}else if(2 == position) {
			holder.medalIcon.setImageResource(R.drawable.icon_medal_3);
			holder.rankIcon.setImageResource(R.drawable.icon_rank_three_big);
		}else{
			holder.rankIcon.setImageResource(R.drawable.icon_rank_other_big);
			convertView.setBackgroundResource(R.drawable.list_item_bg);
			// A recycled top-three row loses its medal and colours; the rank text keeps the row's own colour.
			holder.nameText.setVisibility(View.VISIBLE);
			holder.medalIcon.setVisibility(View.GONE);
			holder.pointsText.setTextColor(holder.nameText.getTextColors());
			holder.timeText.setTextColor(holder.nameText.getTextColors());
		}
		// Runs after the icon choice for the same three positions. It hides the rank text, shows
		// the medal and sets the special background and colour.
		if(position == 0 || 1 == position || 2 == position) {
			holder.nameText.setVisibility(View.GONE);
			holder.medalIcon.setVisibility(View.VISIBLE);
			convertView.setBackgroundResource(R.drawable.item_special_bg);
			holder.pointsText.setTextColor(context.getResources().getColor(R.color.title_background_color));
			holder.timeText.setTextColor(context.getResources().getColor(R.color.title_background_color));
		}
		return convertView;
	}
}
