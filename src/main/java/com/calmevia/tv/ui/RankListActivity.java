/*
 * Shows a ten-slot ranking screen. onCreate allocates the slot array, binds the ten item layouts
 * and the banner title, attaches one shared click listener built with this activity, and creates a
 * TopicDetailPresenter that receives this activity as its GamePresenterView. The presenter is
 * started, resumed and stopped in step with the activity lifecycle. showGames fills slots in rank
 * order with a badge, name, formatted size, description and thumbnail, and keeps the list in the
 * games field. onResume also reloads the localized banner title.
 */
package com.calmevia.tv.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmevia.sdk.model.Game;
import com.calmevia.tv.MessageEvent;
import com.calmevia.tv.R;
import com.calmevia.tv.presenter.TopicDetailPresenter;
import com.calmevia.tv.presenter.TopicPresenter;
import com.calmevia.tv.storage.AppInfoProvider;
import com.calmevia.tv.storage.CommonUtils;
import com.calmevia.tv.views.GamePresenterView;
import com.calmevia.tv.widget.ScaleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RankListActivity extends BaseActivity implements GamePresenterView {
	List<Game> games;
	private View mRootView;
	private TextView mTitle;
	private TopicPresenter mTopicPresenter;
	Context activityContext;
	/**
	 * Shared by every thumbnail load: images are cached in memory and on disk, decoded as RGB_565
	 * with an integer subsampling factor, and drawn with corner radius 10. The same placeholder
	 * drawable is shown while loading and on failure.
	 */
	private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.showImageOnFail(2130837833)
			.showImageOnLoading(2130837833)
			.displayer(new RoundedBitmapDisplayer(10)).build();

	/**
	 * Holds slot i for rank i+1; initView fills it from ten fixed view ids.
	 */
	private RelativeLayout[] itemLayouts;
	private RelativeLayout listLayout;
	/**
	 * Badge drawables indexed by slot position, and read with the same index as itemLayouts in
	 * showGames, so the two arrays must stay the same length (10).
	 */
	private int[] itemRes = {2130837804, 2130837806,
			2130837807, 2130837808, 2130837809, 2130837810, 2130837811,
			2130837812, 2130837813, 2130837805};

	/**
	 * Writes into itemLayouts, so the array must already be allocated, as onCreate does first.
	 */
	private void initView() {
		itemLayouts[0] = ((RelativeLayout) findViewById(R.id.id_item1)); 
		itemLayouts[1] = ((RelativeLayout) findViewById(R.id.id_item2)); 
		itemLayouts[2] = ((RelativeLayout) findViewById(R.id.id_item3)); 
		itemLayouts[3] = ((RelativeLayout) findViewById(R.id.id_item4)); 
		itemLayouts[4] = ((RelativeLayout) findViewById(R.id.id_item5)); 
		itemLayouts[5] = ((RelativeLayout) findViewById(R.id.id_item6)); 
		itemLayouts[6] = ((RelativeLayout) findViewById(R.id.id_item7)); 
		itemLayouts[7] = ((RelativeLayout) findViewById(R.id.id_item8)); 
		itemLayouts[8] = ((RelativeLayout) findViewById(R.id.id_item9)); 
		itemLayouts[9] = ((RelativeLayout) findViewById(R.id.id_item10));
		listLayout = ((RelativeLayout) findViewById(R.id.main_list));
		mTitle = ((TextView) findViewById(R.id.banner_title));
	}

	/**
	 * Every slot gets the same listener instance; a null slot from initView would throw here.
	 */
	private void initListener() {
		for (int i = 0; i < itemLayouts.length; i++)
		{
			itemLayouts[i].setOnClickListener(itemClickListener);
		}
	}

	private android.view.View.OnClickListener itemClickListener = new RankListClickListener(
			this);

	@Override
	public void onGameClick(Game paramGame) {
	}

	@Override
	public void showGames(List<Game> games) {
		// A null or empty result hides the whole list instead of leaving stale rows.
		if (games != null && games.size() > 0) {
			this.games = games;
			// Bounded by both sizes. With 3 games only slots 0 to 2 are rewritten and slots 3 to 9
			// keep whatever they showed before. With 12 games the last two are not shown.
			for (int i = 0; i < games.size() && i < itemLayouts.length; i++) {
				ImageView imageView = (ImageView) itemLayouts[i].findViewById(R.id.id_img);
				ScaleImageView imageViewR = (ScaleImageView) itemLayouts[i].findViewById(R.id.id_img_ranklist);
				TextView textViewName = (TextView) itemLayouts[i].findViewById(R.id.id_name);
				TextView textViewSize = (TextView) itemLayouts[i].findViewById(R.id.id_size);
				TextView textViewdes = (TextView) itemLayouts[i].findViewById(R.id.intro);

				imageView.setImageResource(itemRes[i]);
				textViewName.setText(games.get(i).getGameName());
				textViewSize.setText(AppInfoProvider.formatSize(games.get(i).getPackageSize()));
				// The leading spaces indent the first line of the description.
				textViewdes.setText("     " + games.get(i).getDescription());

				imageViewR.loadImage(games.get(i).getTvThumbnailUrl(), options);
			}
			listLayout.setVisibility(View.VISIBLE);
			// Redraws the whole inflated layout after all slots are updated.
			mRootView.invalidate();
		} else {
			listLayout.setVisibility(View.GONE);
			// Clears the list stored by the last non-empty call, or the empty list from onCreate,
			// not the argument.
			this.games.clear();
		}
	}

	public void showTitle(String language) { 
		mTitle.setText(CommonUtils.getLocalizedString(this, "_ranklist", language));
	}

	@Override
	protected View createContentView() {
		// Inflated without a parent and kept in mRootView so showGames can invalidate it later.
		mRootView = LayoutInflater.from(this).inflate(R.layout.activity_top_list, null); 
		return mRootView;
	}

	@Override
	public void onLoadStarted() {
	}

	@Override
	public void onLoadFinished() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Allocated before initView, which writes each slot into it.
		itemLayouts = new RelativeLayout[10];
		games = new ArrayList<Game>();
		activityContext = this;
		initView();
		initListener();
		// Created only after the views are bound, since it is given this activity as its view.
		mTopicPresenter = new TopicDetailPresenter(this, 23);
		// Gives the first slot focus on entry, when it was found.
		if (itemLayouts[0] != null)
			itemLayouts[0].requestFocus();
	}

	public void onEventMainThread(MessageEvent me) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RankListActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RankListActivity");
		MobclickAgent.onResume(this);
		mTopicPresenter.resume();
		showTitle(CommonUtils.getLanguage(this));
	}
	
	@Override
    protected void onStart() {
        // The presenter starts before super.onStart and, in onStop, stops before super.onStop.
        mTopicPresenter.start();
        super.onStart();
    }

    @Override
    protected void onStop() {
        mTopicPresenter.stop();
        super.onStop();
    }
}
