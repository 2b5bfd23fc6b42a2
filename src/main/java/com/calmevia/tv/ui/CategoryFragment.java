/*
 * Shows up to twelve category tiles in a horizontal scroll view and wires their click, focus and
 * D-pad key handling. A presenter created in onCreate delivers categories through
 * onCategoriesLoaded. That method swaps the loading indicator for the content and loads tile icons
 * in three size tiers. bindViews, run from onViewCreated, looks up the loading views that onResume
 * and onCategoriesLoaded later use. The helper listeners, handler and load thread reach back into
 * package-visible fields here. A stored "direct" preference, written by the key listeners, picks
 * which tile gets focus when the page becomes visible.
 */
package com.calmevia.tv.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.calmevia.sdk.model.Category;
import com.calmevia.tv.R;
import com.calmevia.tv.presenter.CategoryPresenter;
import com.calmevia.tv.presenter.CategoryPresenterImpl;
import com.calmevia.tv.storage.PreferenceUtil;
import com.calmevia.tv.views.CategoryListView;
import com.calmevia.tv.widget.MyHorizontalScrollView;
import com.calmevia.tv.widget.ScaleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends Fragment implements CategoryListView {

	/**
	 * Tile i shows category i and is the view with id categoryN for N = i. The array stays null
	 * until bindViews fills it.
	 */
	private ScaleImageView[] categoryViews;
	/**
	 * Static flags shared by every instance. leftEdgeReached is set by the left-edge and last-item
	 * key listeners.
	 */
	public static boolean leftEdgeReached = false;
	public static boolean rightEdgeReached = false;
	public static boolean dataLoaded = false;

	private Context context;
	/**
	 * The list keeps the same object for the fragment's life. onCategoriesLoaded replaces its
	 * contents in place, and CategoryClickListener reads it by index.
	 */
	List<Category> categories = new ArrayList<Category>();
	private CategoryPresenter presenter;
	/**
	 * Built at construction with the no-argument Handler constructor, so messages from
	 * CategoryLoadThread run on the looper of the thread that constructed the fragment.
	 */
	Handler handler = new CategoryFragmentHandler(this);
	/**
	 * These are static, so the listeners reach them through any instance. bindViews reassigns them
	 * each time a view is created.
	 */
	public static RelativeLayout rootLayout;
	public static MyHorizontalScrollView scrollView;

	private DisplayImageOptions largeImageOptions;
	private DisplayImageOptions mediumImageOptions;
	private DisplayImageOptions smallImageOptions;
	private DisplayImageOptions placeholderOptions;
	TextView emptyText;
	ImageView loadingImage;
	private AnimationDrawable loadingAnimation;
	RelativeLayout contentLayout;

	public CategoryFragment() {
	}

	public static Fragment newInstance() {
		Fragment fragment = new CategoryFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new CategoryPresenterImpl(getActivity(), this);
		context = getActivity();

		// All four option sets cache in memory and on disk, decode as RGB_565, downsample by a
		// whole-number factor, and round corners by the radio_radius dimension. They differ only
		// in the drawable shown while loading or for an empty URI.
		largeImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
				.showImageForEmptyUri(R.drawable.category_large_selected)
				.showImageOnLoading(R.drawable.category_large_selected)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(context.getResources().getDimensionPixelOffset(R.dimen.radio_radius))).build();

		placeholderOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
				.showImageForEmptyUri(R.drawable.category_placeholder)
				.showImageOnLoading(R.drawable.category_placeholder)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(context.getResources().getDimensionPixelOffset(R.dimen.radio_radius))).build();

		smallImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
				.showImageForEmptyUri(R.drawable.category_small_selected)
				.showImageOnLoading(R.drawable.category_small_selected)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(context.getResources().getDimensionPixelOffset(R.dimen.radio_radius))).build();
		
		mediumImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
				.showImageForEmptyUri(R.drawable.category_medium_selected)
				.showImageOnLoading(R.drawable.category_medium_selected)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(context.getResources().getDimensionPixelOffset(R.dimen.radio_radius))).build();
		
	}

	/**
	 * bind views and data to views
	 * 
	 * @param v
	 *            : the root view
	 */
	private void bindViews(View v) {
		
		// The array is recreated on each view creation, so tiles from an earlier view are no
		// longer referenced here.
		categoryViews = new ScaleImageView[12];

		rootLayout = (RelativeLayout) v.findViewById(R.id.categoryRootLayout);
		scrollView = (MyHorizontalScrollView) v.findViewById(R.id.scrollView1);

		categoryViews[0] = (ScaleImageView) v.findViewById(R.id.category0);
		categoryViews[1] = (ScaleImageView) v.findViewById(R.id.category1);
		categoryViews[2] = (ScaleImageView) v.findViewById(R.id.category2);
		categoryViews[3] = (ScaleImageView) v.findViewById(R.id.category3);
		categoryViews[4] = (ScaleImageView) v.findViewById(R.id.category4);
		categoryViews[5] = (ScaleImageView) v.findViewById(R.id.category5);
		categoryViews[6] = (ScaleImageView) v.findViewById(R.id.category6);
		categoryViews[7] = (ScaleImageView) v.findViewById(R.id.category7);
		categoryViews[8] = (ScaleImageView) v.findViewById(R.id.category8);
		categoryViews[9] = (ScaleImageView) v.findViewById(R.id.category9);
		categoryViews[10] = (ScaleImageView) v.findViewById(R.id.category10);
		categoryViews[11] = (ScaleImageView) v.findViewById(R.id.category11);

		// On the first view the list is still empty and this returns at once. After a view is
		// recreated, the categories already loaded are shown again.
		showCategories(categories);
		
		bindKeyListeners();
		// A view holds one key listener. bindKeyListeners gives tile 0 none, so this is its only
		// one.
		categoryViews[0].setOnKeyListener(new CategoryLeftKeyListener( this ));

		emptyText = (TextView) v.findViewById(R.id.emptyCategory);
		loadingImage = (ImageView) v.findViewById(R.id.loadingImage);
		// The layout must give the loading image an AnimationDrawable, or this cast throws.
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		contentLayout = (RelativeLayout) v.findViewById(R.id.categoryContent);

		if (categories.size() != 0) {

		}
	}

	/**
	 * Entry i of the list feeds view i; views past the end of a shorter list stay as they are.
	 */
	private void showCategories( List<Category> categories ) {
		// Null or empty input leaves every tile as it is.
		if (categories == null || categories.size() == 0) {
			return;
		}

		// Display up to the 12 categories
		for (int i = 0; i < categoryViews.length && i < categories.size(); i++) {
			// Size tier goes by position: tiles 0, 7 and 11 take large options, tiles 3, 4 and 10
			// take medium, and the rest take small. With five categories, tiles 0 to 4 load: 0 is
			// large, 1 and 2 are small, 3 and 4 are medium. Tiles 5 to 11 are untouched.
			if (i == 0 || i == 7 || i == 11) {
				categoryViews[i].loadImage(categories.get(i).getIconUrl(),
						largeImageOptions);
			} else if (i == 3 || i == 4 || i == 10) {
				categoryViews[i].loadImage(categories.get(i).getIconUrl(),
						mediumImageOptions);
			} else {
				categoryViews[i].loadImage(categories.get(i).getIconUrl(),
						smallImageOptions);
			}
		}
	}
	
	private void bindKeyListeners( ) {
		for (int i = 0; i < categoryViews.length; i++) {
			// Tile 4 is tagged so that CategoryFocusListener turns off scroll-view touch when it
			// changes focus.
			if (i == 4)
				categoryViews[i].setTag("noScroll");
			categoryViews[i].setOnFocusChangeListener(focusListener);

			categoryViews[i].setOnClickListener(clickListener);
			// A view keeps only its last key listener, so the choices here do not overlap. Tiles 4
			// and 6 scroll to the end on right, tiles 8 to 10 mark the left edge, and tile 11 gets
			// its own listener after the loop.
			if (i == 4 || i == 6) {
				categoryViews[i].setOnKeyListener(new CategoryRightKeyListener(this));
			}

			if (i > 7 && (i != categoryViews.length - 1))
				categoryViews[i].setOnKeyListener(new CategoryLeftEdgeKeyListener(this));
		}
		// The last tile's listener stores direct = 2, which setUserVisibleHint uses to focus tile
		// 0.
		categoryViews[categoryViews.length - 1].setOnKeyListener(new CategoryLastItemKeyListener( this ));
	}

	
	/**
	 * Field initializers run at construction, so both listeners exist before bindViews hands them
	 * to the tiles.
	 */
	private View.OnClickListener clickListener = new CategoryClickListener( this );

	

	private View.OnFocusChangeListener focusListener = new CategoryFocusListener( this );

	@Override
	public void onStartLoading() {

	}

	@Override
	public void onStopLoading() {

	}

	@Override
	public void onLoadFailed() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_category, null);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
	}

	@Override
	public void setUserVisibleHint(boolean paramBoolean) {
		super.setUserVisibleHint(paramBoolean);
		if (paramBoolean) {
			Log.e("CategoryFragment", "FileUtil.getIntPreferences(getActivity(), Constants.DIRECT) --- "+PreferenceUtil.getIntPreferences(getActivity(), "direct"));
			// A direct value of 1, stored when left is pressed on tile 0, moves focus to the last
			// tile. The null checks cover a call that arrives before bindViews.
			if (PreferenceUtil.getIntPreferences(getActivity(),
					"direct") == 1) {
				if (this.categoryViews != null
						&& this.categoryViews[this.categoryViews.length -1 ] != null)
					this.categoryViews[this.categoryViews.length -1 ].requestFocus();
			}

			// A value of 2, stored by the last tile's key listener, moves focus to tile 0.
			if (PreferenceUtil.getIntPreferences(getActivity(),
					"direct") == 2) {
				if (this.categoryViews != null && this.categoryViews[0] != null)
					this.categoryViews[0].requestFocus();
			} else {
				if (PreferenceUtil.getIntPreferences(
						getActivity(), "focusPosition") == 1) {
				} else {
					if (PreferenceUtil.getIntPreferences(
							getActivity(), "focusPosition") != 0)
						;
				}
			}
		}
	}

	// Refresh the category
	@Override
	public void onCategoriesLoaded(List<Category> list) {

		// The content is shown even when the result is empty; in that case only the toast follows.
		emptyText.setVisibility(View.GONE);
		loadingImage.setVisibility(View.GONE);
		loadingAnimation.stop();
		contentLayout.setVisibility(View.VISIBLE);
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				// An entry with id 43 is taken out as the scan reaches it, before the list is
				// copied in.
				if (list.get(i).getId() == 43) {
					list.remove(i);
				}
			}
			// Contents are replaced in place, so the field keeps pointing at the same list object.
			categories.clear();
			categories.addAll(list);

			showCategories(categories);
		} else {
			// On a null or empty result, the categories and tiles already shown stay as they were.
			Toast.makeText(getActivity(),
					getResources().getString(R.string.no_data_remind), Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean paramBoolean) {
		super.onHiddenChanged(paramBoolean);
		presenter.onHiddenChanged(paramBoolean);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CategoryFragment");
	}

	@Override
	public void onResume() {
		super.onResume();

		// Each resume starts a new thread that pings the network. If the ping fails, handler
		// message 20 hides the loading and content views.
		new CategoryLoadThread( this ).start();
		MobclickAgent.onPageStart("CategoryFragment");
		presenter.onResume();

		// While nothing has loaded, show the loading state; onCategoriesLoaded hides it again.
		if (categories == null || categories.size() <= 0) {
			emptyText.setVisibility(View.VISIBLE);
			loadingImage.setVisibility(View.VISIBLE);
			loadingAnimation.start();
			contentLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		MobclickAgent.onPageEnd("CategoryFragment");
		presenter.onStart();
	}

	@Override
	public void onStop() {
		// The presenter stops before the fragment's own onStop runs.
		presenter.onStop();
		super.onStop();
	}

}
