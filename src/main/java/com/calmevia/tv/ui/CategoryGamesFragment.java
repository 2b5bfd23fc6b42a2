/*
 * Shows the games of one category in a grid and keeps a per-game installed flag in the adapter.
 * newInstance packs the category and ranking type into the arguments, and onCreate reads them back
 * to build the presenter. onViewCreated starts the loading animation and configures the grid and
 * adapter, and the presenter later delivers results through showGames. The grid, handler, ranking
 * type and loading views are package-visible so that helpers in this package, such as
 * DelayedFocusTask and EmptyStateHandler, can reach them through their owner reference. Each
 * onResume re-checks which packages are installed and starts a network probe, whose result comes
 * back on the handler.
 */
package com.calmevia.tv.ui;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calmevia.sdk.model.Category;
import com.calmevia.sdk.model.Game;
import com.calmevia.tv.R;
import com.calmevia.tv.RankingType;
import com.calmevia.tv.adapter.GameAdapter;
import com.calmevia.tv.base.BaseFragment;
import com.calmevia.tv.presenter.CategoryGamesPresenter;
import com.calmevia.tv.presenter.GameListPresenter;
import com.calmevia.tv.storage.CommonUtils;
import com.calmevia.tv.views.GameDetailActivity;
import com.calmevia.tv.views.GameListView;
import com.calmevia.tv.widget.CustomGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CategoryGamesFragment extends BaseFragment implements GameListView {

    /**
     * Set only in onCreate from the arguments; onGameClick reads its id to build the detail
     * component path.
     */
    private Category category;
    
    CustomGridView gridView;
    private AnimationDrawable loadingAnimation;
    TextView loadingText;
	ImageView loadingImage;

    GameListPresenter presenter;

    /**
     * Created once and refilled in place by showGames, so the list given to the adapter in
     * onViewCreated stays the same object.
     */
    List<Game> games = new ArrayList<Game>();
    private GameAdapter adapter;
    RankingType rankingType;

    /**
     * Stores the ranking type as its toString text, and onCreate turns it back with
     * RankingType.valueOf, so the two must round-trip. Create fragments here rather than with the
     * bare constructor, because onCreate reads these arguments directly.
     */
    public static CategoryGamesFragment newInstance(Category category, RankingType rankingType) {
        CategoryGamesFragment fragment = new CategoryGamesFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra.category", category);
        args.putString("extra.ranking_type", rankingType.toString());
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * A Handler built with no looper binds to the thread that constructs the fragment, so
     * GameStatusThread's messages are handled there and not on the worker thread.
     */
    Handler handler = new EmptyStateHandler(this);

	@Override
    public void onGameClick(Game game) {
		CommonUtils.isNetworkAvailable(getActivity());
		// Just show game detail regardless the existence of network connectivity.
		String component = "/class/" + category.getId();
		startActivity(GameDetailActivity.intentForGame(getActivity(), game, component));
	}
	
	public void setGridFocusable(Boolean flag){
		// gridView is assigned only in onViewCreated, so a call made before the view exists does
		// nothing.
		if(gridView != null){
			gridView.setFocusable(flag);
		}
	}

    @Override
    public void setScreenTitle(String title) {
        super.setScreenTitle(title);
    }

	@Override
    public void showGames(List<Game> games) {
		Log.i("CategoryGamesFragment","setGames --- ");
		loadingText.setVisibility(View.GONE);
		loadingImage.setVisibility(View.GONE);
		loadingAnimation.stop();
		gridView.setVisibility(View.VISIBLE);
        // A null or empty result only shows a toast; the previous contents of games and the
        // adapter flags are left as they were.
        if (games == null
                || games.size() == 0) {
			Toast.makeText(getActivity(), getResources().getString(R.string.no_sources), Toast.LENGTH_LONG).show();
        } else {
            showProgress();
            // The list is cleared and refilled rather than replaced, so the adapter keeps the same
            // list; flags are computed after the refill so that index i matches game i.
            this.games.clear();
            this.games.addAll(games);
            adapter.setInstalledFlags(markInstalledGames(this.games));
            adapter.notifyDataSetChanged();//notice the game for isinstalled
        }
    }

    @Override
    protected void setRefreshing(boolean pullToRefresh) {
        presenter.refresh(pullToRefresh);
    }

    /**
     * Flag i is true when some installed package name equals the package name of entry i in the
     * games field; for example, games [a, b] with only b installed gives [false, true]. Each game
     * is compared with every installed package, so the work grows with games times packages, and
     * two log lines are written per pair.
     */
    public boolean[] markInstalledGames(List<Game> items){
		boolean[] isInstalledGameFlag = new boolean[items.size()];
		PackageManager packageManager = getActivity().getPackageManager();
		List<PackageInfo> packages = packageManager.getInstalledPackages(0);
		for(int i=0;i<games.size();i++){
			for(PackageInfo packageInfo : packages) {
				Log.i("CategoryGamesFragment","mGames.get(i).getPackageName() --- "+games.get(i).getPackageName());
				Log.i("CategoryGamesFragment","info.packageName --- "+packageInfo.packageName);
				// mark the game as installed
				if(packageInfo.packageName.equals(games.get(i).getPackageName())){
					isInstalledGameFlag[i] = true;
				}
			}
		}
		return isInstalledGameFlag;
	}

	@Override
	protected void onScrollStart(int startPosition) {
		// Scroll start and end positions go to the presenter; scroll changes are only logged.
		presenter.onScrollStart(startPosition);
	}

	@Override
	protected void onScrollEnd(int endPosition) {
		presenter.onScrollEnd(endPosition);
	}

	@Override
	protected void onScrollChanged(int currentPosition) {
		Log.i("CategoryGamesFragment","onScrollChanged --- ");
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        category = args.getParcelable("extra.category");
        rankingType = RankingType.valueOf(args.getString("extra.ranking_type"));
        // The presenter is tied to this category id and ranking value for the fragment's lifetime.
        presenter = new CategoryGamesPresenter(this, category.getId(), rankingType.getValue());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
		MobclickAgent.onPageEnd("CategoryGamesFragment");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checks reachability off the main thread; the answer arrives on handler as message 10 or
        // 20.
        new GameStatusThread(this).start();

        // Installed state is recomputed on every resume, since packages may have been added or
        // removed while the fragment was in the background.
        if (games != null) {
        	adapter.setInstalledFlags(markInstalledGames(games));
        	adapter.notifyDataSetChanged();//notice the game for isinstalled
        }
        

        MobclickAgent.onPageStart("CategoryGamesFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();



        // Set here instead of in onViewCreated; onStart runs after onViewCreated, so gridView is
        // already assigned.
        gridView.setOnItemSelectedListener(new ItemSelectedListener(this));

    }

    @Override
    public void onStop() {
        super.onStop();
		MobclickAgent.onPageEnd("CategoryGamesFragment");
        presenter.stop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.init();

        // The loading views are looked up on the activity rather than on the fragment's view, so
        // they must exist in the activity layout.
        loadingText = (TextView) getActivity().findViewById(R.id.loading_text);
        loadingImage = (ImageView) getActivity().findViewById(R.id.loading_image);
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        gridView = getGridView();
        gridView.setFocusable(true);
        gridView.setFocusableInTouchMode(true);

		// The animation runs until showGames stops it, or until EmptyStateHandler hides the
		// loading views.
		loadingText.setVisibility(View.VISIBLE);
		loadingImage.setVisibility(View.VISIBLE);
		loadingAnimation.start();//show loading_image
        int topMargin = (int) getResources().getDimension(R.dimen.padding_top);
        gridView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.grid_view_height);
        gridView.setHorizontalSpacing((int) getResources().getDimension(R.dimen.horizontal_spacing));
        gridView.setVerticalSpacing((int) getResources().getDimension(R.dimen.vertical_spacing));
        gridView.setStretchMode(gridView.STRETCH_SPACING_UNIFORM);
        setColumnCount(getResources().getInteger(R.integer.column_count));
        setTopMargin(topMargin);
        setSelectorDrawable(new ColorDrawable(android.R.color.transparent));
        setScale(1f);
        setAnimationDuration(getResources().getInteger(R.integer.ac_animation_duration));
        setAnimationDelay(getResources().getInteger(R.integer.ac_animation_delay));

        // The adapter is built over the games field, which stays empty until showGames fills it.
        adapter = new GameAdapter(getActivity(), games, R.layout.game_list_item, (int) getResources().getDimension(R.dimen.text_height));
        setAdapter(adapter);

        gridView.setOnItemFocusChangeListener(new ItemFocusChangeListener(this));

        // After 1000 ms, DelayedFocusTask sets grid focus according to the ranking type and
        // attaches the end-row listener.
        gridView.postDelayed(new DelayedFocusTask(this), 1000);
    }
}
