/*
 * Home page of a TV game catalogue: thirteen ScaleImageView tiles and three entry tiles inside a
 * horizontal scroll view, filled from game recommendations delivered by a data presenter. onCreate
 * builds the presenters and three image option sets. onViewCreated finds the views, tags the tiles
 * and binds per-index key, focus and click listeners. onResume requests data and starts a network
 * check whose result comes back through FirstPageHandler, and onGameRecommendsLoaded trims or pads
 * the list to the thirteen tiles. Focus state is shared with the listener classes through public
 * static fields, which each onViewCreated points at the newest views.
 */
package com.calmevia.tv.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calmevia.sdk.model.Category;
import com.calmevia.sdk.model.GameRecommend;
import com.calmevia.sdk.model.Subject;
import com.calmevia.tv.MessageEvent;
import com.calmevia.tv.R;
import com.calmevia.tv.presenter.DataPresenter;
import com.calmevia.tv.presenter.GameDataPresenter;
import com.calmevia.tv.presenter.MessagePresenter;
import com.calmevia.tv.presenter.MessagePresenterImpl;
import com.calmevia.tv.storage.CommonUtils;
import com.calmevia.tv.storage.PreferenceUtil;
import com.calmevia.tv.views.SubjectListView;
import com.calmevia.tv.widget.MyHorizontalScrollView;
import com.calmevia.tv.widget.NoTitleColorView;
import com.calmevia.tv.widget.RoundImageView;
import com.calmevia.tv.widget.ScaleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FirstPageFragment extends Fragment implements
		GameRecommendCallback ,SubjectListView {
	/**
	 * Static so the key listeners reach it without the fragment. Each onViewCreated replaces it,
	 * so it points at the latest view.
	 */
	public static MyHorizontalScrollView gameScrollView;
	/**
	 * Set by FirstPageFocusListener from tile tags and by the left and right key listeners.
	 */
	public static boolean focusOnRight = false;
	public static boolean leftFromFirst = false;
	public static boolean leftPressed = false;
	public static boolean leftEdgePressed = false;
	public static boolean isLoaded = false;
	private Context activityContext;
	public static RelativeLayout focusLayout;
	private View rootView;
	private ScaleImageView[] gameImages;
	private NoTitleColorView[] entryViews;
	public static boolean isNavigatingDown = false;
	/**
	 * Package-private because FirstPageClickListener indexes it by tile position. It is cleared
	 * and refilled, not replaced, when data arrives.
	 */
	ArrayList<GameRecommend> recommends;
	private ArrayList<Subject> subjects;
	private ArrayList<Category> categories;
	private DataPresenter dataPresenter;
	private MessagePresenter messagePresenter;
	/**
	 * Null until setTopSubject receives a non-empty list.
	 */
	Subject topSubject;
	private TextView myGamesText;
	private TextView searchText;
	private TextView newlyGameText;
	private DisplayImageOptions featuredImageOptions;
	private DisplayImageOptions specialImageOptions;
	private DisplayImageOptions imageOptions;

	public static Fragment newInstance() {
		FirstPageFragment fragment = new FirstPageFragment();
		return fragment;
	}

	public FirstPageFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The lists start empty here, so later code sees size 0 rather than null before any data
		// arrives.
		recommends = new ArrayList<GameRecommend>();
		subjects = new ArrayList<Subject>();
		categories = new ArrayList<Category>();
		activityContext = getActivity();
		dataPresenter = new GameDataPresenter(getActivity(), this);
		messagePresenter = new MessagePresenterImpl(getActivity(), this);
		// All three option sets cache in memory and on disk, decode to RGB_565 (two bytes per
		// pixel, no alpha), scale down by an integer factor and round the corners. They differ
		// only in the placeholder shown while loading or for an empty URI. Featured goes to tile
		// 6, special to tiles 2, 3, 9 and 10, and the plain set to the rest.
		featuredImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showImageForEmptyUri(R.drawable.bg_example_list_featured)
				.showImageOnLoading(R.drawable.bg_example_list_featured)
				.displayer(new RoundedBitmapDisplayer(activityContext.getResources()
						.getDimensionPixelOffset(R.dimen.corner_radius_small)))
				.build();
		specialImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showImageForEmptyUri(R.drawable.bg_example_list_special)
				.showImageOnLoading(R.drawable.bg_example_list_special)
				.displayer(new RoundedBitmapDisplayer(activityContext.getResources()
						.getDimensionPixelOffset(R.dimen.corner_radius_small)))
				.build();
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showImageForEmptyUri(R.drawable.bg_example_list)
				.showImageOnLoading(R.drawable.bg_example_list)
				.displayer(new RoundedBitmapDisplayer(activityContext.getResources()
						.getDimensionPixelOffset(R.dimen.corner_radius_small)))
				.build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout_ attributes are not applied; the fragment
		// framework attaches the returned view.
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_new_game_list, null);
		return rootView;
	}

	/**
	 * Must run after both arrays are filled. Every tile gets the shared focus and click listeners.
	 * Key listeners go by index: 1 direct-right, 3 and 5 scroll to the end, 6 left, 7 and 9 left
	 * edge, 8 and 11 the alternate left edge, and 10 and 12 direct, while 0, 2 and 4 get none.
	 * Only entry view 2 blocks the down key.
	 */
	private void bindKeyListeners() {
		for (int i = 0; i < gameImages.length; i++) {
			gameImages[i].setOnFocusChangeListener(focusListener);
			gameImages[i].setOnClickListener(clickListener);
			if (i == 1) {
				gameImages[1].setOnKeyListener(new DirectRightKeyListener(this));
			} else if (i == 3 || i == 5) {
				gameImages[i].setOnKeyListener(new RightKeyScrollListener(this));
			} else if (i == 6) {
				gameImages[i].setOnKeyListener(new LeftKeyListener(this));
			} else if (i == 7 || i == 9) {
				gameImages[i].setOnKeyListener(new LeftEdgeListener(this));
			} else if (i == 8 || i == 11) {
				gameImages[i].setOnKeyListener(new LeftEdgeAltListener(this));
			} else if (i == 10 || i == 12) {
				gameImages[i].setOnKeyListener(new DirectKeyListener(this));
			}
		}
		for (int i = 0; i < entryViews.length; i++) {
			entryViews[i].setOnFocusChangeListener(focusListener);
			entryViews[i].setOnClickListener(clickListener);
			if (i == 2) {
				entryViews[i].setOnKeyListener(new DownKeyListener(this));
			}
		}
	}

	/**
	 * Repaints tiles from the retained list, so a recreated view shows data loaded earlier. Tiles
	 * past the end of the list repeat its last item, e.g. with 10 items tiles 10 to 12 show item
	 * 9. On first creation the list is empty, so get(-1) throws and the catch leaves the tiles
	 * untouched.
	 */
	private void fillGameImages() {
		try {
			for (int i = 0; i < recommends.size(); i++) {
				if (i == 6) {
					gameImages[i].loadImage(recommends.get(i).getImageUrl(),
							featuredImageOptions);
				} else if (i == 2 || i == 3 || i == 9 || i == 10) {
					gameImages[i].loadImage(recommends.get(i).getImageUrl(),
							specialImageOptions);
				} else {
					gameImages[i].loadImage(recommends.get(i).getImageUrl(),
							imageOptions);
				}
				gameImages[i].setTitleText(recommends.get(i).getGameName());
			}
			for (int i = recommends.size(); i < gameImages.length; i++) {
				if (i == 6) {
					gameImages[i].loadImage(recommends
							.get(recommends.size() - 1).getImageUrl(),
							featuredImageOptions);
				} else if (i == 2 || i == 3 || i == 9 || i == 10) {
					gameImages[i].loadImage(recommends
							.get(recommends.size() - 1).getImageUrl(),
							specialImageOptions);
				} else {
					gameImages[i].loadImage(recommends
							.get(recommends.size() - 1).getImageUrl(),
							imageOptions);
				}
				gameImages[i].setTitleText(recommends.get(recommends.size() - 1)
						.getGameName());
			}
			for (int i = 0; i < entryViews.length; i++) {
			}
		} catch (Exception e) {
		}
	}

	TextView loadingText;
	ImageView loadingIcon;
	private AnimationDrawable loadingAnimation;
	RelativeLayout contentLayout;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		float density = dm.density;
		int densityDpi = dm.densityDpi;
		Log.i("FirstPageFragment", "dp --- " + density + "dpi --- "
				+ densityDpi + "screenWidth=" + screenWidth + "; screenHeight="
				+ screenHeight);
		// The lengths 13 and 3 match the view ids below and bound every tile loop in the class.
		gameImages = new ScaleImageView[13];
		entryViews = new NoTitleColorView[3];
		gameScrollView = (MyHorizontalScrollView) view
				.findViewById(R.id.horizontal_scroll);
		gameImages[0] = (ScaleImageView) view.findViewById(R.id.img_1);
		gameImages[1] = (ScaleImageView) view.findViewById(R.id.img_2);
		gameImages[2] = (ScaleImageView) view.findViewById(R.id.img_3);
		gameImages[3] = (ScaleImageView) view.findViewById(R.id.img_4);
		gameImages[4] = (ScaleImageView) view.findViewById(R.id.img_5);
		gameImages[5] = (ScaleImageView) view.findViewById(R.id.img_6);
		gameImages[6] = (ScaleImageView) view.findViewById(R.id.img_7);
		gameImages[7] = (ScaleImageView) view.findViewById(R.id.img_8);
		gameImages[8] = (ScaleImageView) view.findViewById(R.id.img_9);
		gameImages[9] = (ScaleImageView) view.findViewById(R.id.img_10);
		gameImages[10] = (ScaleImageView) view.findViewById(R.id.img_11);
		gameImages[11] = (ScaleImageView) view.findViewById(R.id.img_12);
		gameImages[12] = (ScaleImageView) view.findViewById(R.id.img_13);
		// FirstPageFocusListener parses these string tags. Tile 2 is not tagged here, so focusing
		// it clears focusOnRight as an untagged view does.
		gameImages[0].setTag("0");
		gameImages[1].setTag("1");
		gameImages[3].setTag("3");
		gameImages[4].setTag("4");
		gameImages[5].setTag("5");
		gameImages[6].setTag("6");
		gameImages[7].setTag("7");
		gameImages[8].setTag("8");
		gameImages[9].setTag("9");
		gameImages[10].setTag("10");
		gameImages[11].setTag("11");
		gameImages[12].setTag("12");
		entryViews[0] = (NoTitleColorView) view
				.findViewById(R.id.topics_container);
		entryViews[1] = (NoTitleColorView) view
				.findViewById(R.id.search_container);
		entryViews[2] = (NoTitleColorView) view
				.findViewById(R.id.my_games_container);
		// The three containers reuse the same child ids, so each lookup is scoped to its own
		// container.
		RoundImageView topicsImage = (RoundImageView) entryViews[0]
				.findViewById(R.id.grid_item_sign);
		RoundImageView searchImage = (RoundImageView) entryViews[1]
				.findViewById(R.id.grid_item_sign);
		RoundImageView myGamesImage = (RoundImageView) entryViews[2]
				.findViewById(R.id.grid_item_sign);
		
		newlyGameText = (TextView) entryViews[0]
				.findViewById(R.id.textView);
		searchText = (TextView) entryViews[1].findViewById(R.id.textView);
		myGamesText = (TextView) entryViews[2].findViewById(R.id.textView);
		myGamesImage.setImageResource(R.drawable.icon_my);
		searchImage.setImageResource(R.drawable.icon_search);
		topicsImage.setImageResource(R.drawable.icon_latest_games);
		
		focusLayout = (RelativeLayout) view.findViewById(R.id.focus_layout);
		bindKeyListeners();
		loadingText = (TextView) view.findViewById(R.id.loading);
		loadingIcon = (ImageView) view.findViewById(R.id.icon);
		// The cast requires the icon's drawable to be an AnimationDrawable.
		loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();
		contentLayout = (RelativeLayout) view
				.findViewById(R.id.horizontal_scroll_container);
		// Runs last, after the loading and content views exist.
		fillGameImages();
	}

	/**
	 * 设置标签文字
	 * 
	 * @param lang
	 *            当前语言
	 */
	public void setLabelTexts(String lang) {
		// Called from onResume, so the current language is reapplied whenever the page resumes.
		myGamesText.setText(CommonUtils.getStringId(getActivity(),
				"_my", lang));
		searchText.setText(CommonUtils.getStringId(getActivity(),
				"_search", lang));
		newlyGameText.setText(CommonUtils.getStringId(getActivity(),
				"_newly_game", lang));
	}

	@Override
	public void onGameRecommendsLoaded(List<GameRecommend> recommends) {
		// Loading ends before the list is checked, so an empty result still shows the content
		// layout behind the toast.
		loadingText.setVisibility(View.GONE);
		loadingIcon.setVisibility(View.GONE);
		loadingAnimation.stop();
		contentLayout.setVisibility(View.VISIBLE);
		if (recommends != null && recommends.size() > 0) {
			// Trims the caller's list in place from the end so the remaining indices stay put,
			// e.g. 15 items lose item 14 and then item 13.
			if (recommends.size() > 13) {
				for (int i = recommends.size() - 1; i >= 13; i--) {
					recommends.remove(i);
				}
			}
			// With one to five items the retained list and the tile images stay as they were,
			// though the views below are still made visible.
			if (recommends.size() >= 6) {// we should have at least 6 game
											// recommends!
				this.recommends.clear();
				this.recommends.addAll(recommends);
				for (int i = 0; i < recommends.size(); i++) {
					if (i == 6) {
						gameImages[i].loadImage(recommends.get(i)
								.getImageUrl(), featuredImageOptions);
					} else if (i == 2 || i == 3 || i == 9 || i == 10) {
						gameImages[i].loadImage(recommends.get(i)
								.getImageUrl(), specialImageOptions);
					} else {
						gameImages[i]
								.loadImage(recommends.get(i).getImageUrl(),
										imageOptions);
					}
					gameImages[i].setTitleText(recommends.get(i).getGameName());
				}
				// Pads the remaining tiles with the last item, e.g. 8 items leave tiles 8 to 12
				// showing item 7.
				for (int i = recommends.size(); i < gameImages.length; i++) {
					if (i == 6) {
						gameImages[i].loadImage(
								recommends.get(recommends.size() - 1)
										.getImageUrl(), featuredImageOptions);
					} else if (i == 2 || i == 3 || i == 9 || i == 10) {
						gameImages[i].loadImage(
								recommends.get(recommends.size() - 1)
										.getImageUrl(), specialImageOptions);
					} else {
						gameImages[i].loadImage(
								recommends.get(recommends.size() - 1)
										.getImageUrl(), imageOptions);
					}
					gameImages[i].setTitleText(recommends.get(
							recommends.size() - 1).getGameName());
				}
			}
			for (int i = 0; i < entryViews.length; i++) {
				entryViews[i].setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < gameImages.length; i++) {
				gameImages[i].setVisibility(View.VISIBLE);
			}
		} else {
			// A null or empty result is reported as a network problem.
			Toast.makeText(getActivity(),
					getResources().getString(R.string.no_network),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onLoadFailed() {
	}

	private final int dpadCenterCode = KeyEvent.KEYCODE_DPAD_CENTER;// 23;

	/**
	 * Handler() binds to the constructing thread's Looper, so messages sent from
	 * NetworkCheckThread are handled on that thread, where FirstPageHandler touches views.
	 */
	Handler messageHandler = new FirstPageHandler(this);

	@Override
	public void onStartLoading() {
	}

	@Override
	public void onStopLoading() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new check thread starts on each resume. A failure arrives as message 20 and hides the
		// loading and content views.
		new NetworkCheckThread(this).start();
		MobclickAgent.onPageStart("FirstPageFragment");
		// The presenters are started in onStart and stopped in onStop, and loading is requested on
		// every resume.
		dataPresenter.load();
		messagePresenter.load();
		// The list is never null after onCreate. The spinner shows only until the first data
		// arrives, so later resumes keep the old tiles visible.
		if (recommends == null || recommends.size() <= 0) {
			loadingText.setVisibility(View.VISIBLE);
			loadingIcon.setVisibility(View.VISIBLE);
			loadingAnimation.start();
			contentLayout.setVisibility(View.GONE);
		}
		setLabelTexts(CommonUtils.getLanguage(getActivity()));
	}

	/**
	 * Field initializers run at construction, before onViewCreated, so bindKeyListeners always
	 * finds these set.
	 */
	private View.OnClickListener clickListener = new FirstPageClickListener(this);
	private View.OnFocusChangeListener focusListener = new FirstPageFocusListener(this);

	@Override
	public void onStart() {
		super.onStart();
		dataPresenter.start();
		messagePresenter.start();
	}

	@Override
	public void onStop() {
		super.onStop();
		dataPresenter.stop();
		messagePresenter.stop();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the page timing opened by onPageStart in onResume.
		MobclickAgent.onPageEnd("FirstPageFragment");
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(MessageEvent event) {
	}

	@Override
	public void setTopSubject(List<Subject> subjects) {
		// Null or empty input keeps the previous topSubject.
		if (subjects != null && subjects.size() > 0) {
			topSubject = subjects.get(0);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {// 已经打开fragment
			System.out.println("direct="
					+ PreferenceUtil.getInt(
							getActivity(), "direct"));
			// Only the value 1 moves focus to tile 10; DirectKeyListener and
			// DirectRightKeyListener write 2.
			if (PreferenceUtil.getInt(getActivity(),
					"direct") == 1) {
				// The fragment can be made visible before onViewCreated builds the array, hence
				// the null checks.
				if (gameImages != null && gameImages[10] != null) {
					gameImages[10].requestFocus();
				}
			}
		}
	}
}
