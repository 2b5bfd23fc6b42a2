/*
 * Shows the games that have updates, with a loading animation while they load and an empty view
 * when there are none. onCreate builds the presenter, the games list and the adapter, and
 * onViewCreated finds the views and lays out the grid. Each onResume asks the presenter for
 * updates and shows the loading state; the presenter then calls showGames, which hides the loading
 * views, refills the list and moves focus from the empty view to the grid. The title and empty
 * text follow the language that CommonUtils.getLanguage returns.
 */
package com.calmevia.tv.views;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calmevia.sdk.model.Game;
import com.calmevia.tv.MessageEvent;
import com.calmevia.tv.R;
import com.calmevia.tv.adapter.GameAdapter;
import com.calmevia.tv.base.BaseFragment;
import com.calmevia.tv.presenter.AppUpdatePresenterImpl;
import com.calmevia.tv.presenter.AppUpdateViewPresenter;
import com.calmevia.tv.storage.CommonUtils;
import com.calmevia.tv.widget.CustomGridView;
import com.calmevia.tv.widget.EmptyView;
import com.calmevia.tv.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class UpdateAppFragment extends BaseFragment implements AppUpdateView {

    private static final String TAG = UpdateAppFragment.class.getSimpleName();
    private List<Game> games;
    private GameAdapter adapter;
    private AppUpdateViewPresenter presenter;
    private AnimationDrawable loadingAnimation;
    private TextView loadingText;
	private ImageView loadingImage;
    public TextView titleText;
    CustomGridView gridView;
	/**
	 * Static, so it holds the size of the last list shown by any instance, including 0 for an
	 * empty result.
	 */
	public static int gameCount = 0;
    public void onEventMainThread(MessageEvent event) {
    }

	@Override
    public void onGameClick(Game game) {
		// Unlike the category screen, this screen opens the detail view only when the network is
		// available; otherwise it shows a toast.
		String component = "NeedUpdate/";
    	if (CommonUtils.isNetworkAvailable(getActivity())) {
			startActivity(GameDetailActivity.intentForGame(getActivity(), game, component));
		} else {
			ToastUtil.makeText(getActivity(), getResources().getString(R.string._str_no_networks), Toast.LENGTH_SHORT).show();
		}
    }

	@Override
    public void showGames(List<Game> gameList) {
		loadingText.setVisibility(View.GONE);
		loadingImage.setVisibility(View.GONE);
		loadingAnimation.stop();
        // Both the empty view and the grid are made visible here; making the grid visible undoes
        // the GONE set in onResume.
        gridView.getEmptyView().setVisibility(View.VISIBLE);
        gridView.setVisibility(View.VISIBLE);
        // Refilled in place, so the list handed to the adapter in onCreate stays the same object;
        // setAdapter then binds that adapter again.
        games.clear();
        games.addAll(gameList);
        setAdapter(adapter);
        gameCount = gameList.size();
        // Posted to the grid's queue, so focus moves only after the current message has finished.
        gridView.post(new EmptyViewFocusRunnable(this));
    }

    /**
     * Looks up the title string and the empty-view text id by resource name for the given language
     * code.
     */
    public void showUpdateTitle(String language) {
        titleText.setText(CommonUtils.getLocalizedString(getActivity(), "_str_manage_update_app",language));
        // The cast to EmptyView depends on onViewCreated having installed an EmptyView first.
        EmptyView emptyView = (EmptyView) gridView.getEmptyView();
        int resId = CommonUtils.getStringId(getActivity(),"_str_update_empty_text", language);
        emptyView.setTitle(resId);
    }

	@Override
	protected void onScrollStart(int scrollPosition) {
		presenter.onScrollStart(scrollPosition);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter, list and adapter are created once per fragment instance, before the view
        // exists; onViewCreated and showGames rely on all three being present.
        presenter = new AppUpdatePresenterImpl(getActivity(), this);
    	games = new ArrayList<Game>();
    	adapter = new GameAdapter(getActivity(), games, R.layout.game_list_item, (int) getResources().getDimension(R.dimen.text_height));
    }

    

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the list is reloaded each time the screen
        // returns; the grid stays hidden until showGames.
        presenter.loadUpdates();
        loadingText.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        gridView.setVisibility(View.GONE);
        showUpdateTitle(CommonUtils.getLanguage(getActivity()));
    }

    @Override
    public void onStart() {
        super.onStart();

        presenter.start();
    }

    @Override
    public void onStop() {
            presenter.stop();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title and loading views are looked up on the activity, so they must exist in the
        // activity layout rather than in this fragment's view.
        titleText = (TextView) getActivity().findViewById(R.id.title);
        
        loadingText = (TextView) getActivity().findViewById(R.id.loading_text_update);
        loadingImage = (ImageView) getActivity().findViewById(R.id.loading_image_update);
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        gridView = getGridView();
		
        // getDimensionPixelSize rounds to whole pixels, whereas the int casts on getDimension
        // below truncate.
        int topMargin = (int) getResources().getDimensionPixelSize(R.dimen.padding_top);

        gridView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.grid_view_height);
        gridView.setHorizontalSpacing((int) getResources().getDimension(R.dimen.horizontal_spacing));
        gridView.setVerticalSpacing((int) getResources().getDimension(R.dimen.vertical_spacing));
        gridView.setStretchMode(gridView.STRETCH_SPACING_UNIFORM);
        setColumnCount(getResources().getInteger(R.integer.column_count));
        setTopMargin(topMargin);
        // Left and top padding come from resources; right and bottom padding are zero.
        gridView.setPadding(
                (int) getResources().getDimension(R.dimen.grid_view_left_padding),
                (int) getResources().getDimension(R.dimen.grid_view_top_padding),
                0,
                0);


        // The empty view is added to the grid's parent and starts out GONE; showGames makes it
        // visible.
        View emptyView = new EmptyView(getActivity(), R.layout.empty_view, R.drawable.logo_empty, R.string._str_update_empty_text);
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) gridView.getParent()).addView(emptyView);
        gridView.setEmptyView(emptyView);

        setColumnCount(getResources().getInteger(R.integer.column_count));
        setTopMargin(topMargin);
        setSelectorDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setScale(1f);
        setAnimationDuration(getResources().getInteger(R.integer.ac_animation_duration));
        setAnimationDelay(getResources().getInteger(R.integer.ac_animation_delay));

        gridView.setFocusable(true);
        gridView.setFocusableInTouchMode(true);
    }
}
