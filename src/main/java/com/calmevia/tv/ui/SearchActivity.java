/*
 * Runs a TV game search screen with a 36-key on-screen keyboard, a grid of recommended games and a
 * grid of keyword results that take turns being visible. onCreate builds the views in initViews,
 * starts a SearchNetworkThread and creates a stats presenter. Recommendations arrive through
 * onGamesLoaded. Keyword results arrive through showGames from a KeywordSearchPresenter, which
 * onResume creates whenever the edit field holds text. The loading text, icon and animation are
 * shared by both paths: each result callback hides them. showGames reads the count from
 * searchPresenter, so it relies on onResume having set that field first.
 */
package com.calmevia.tv.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calmevia.sdk.model.Game;
import com.calmevia.tv.MessageEvent;
import com.calmevia.tv.R;
import com.calmevia.tv.adapter.GameListAdapter;
import com.calmevia.tv.presenter.HomeStatsPresenter;
import com.calmevia.tv.presenter.KeywordSearchPresenter;
import com.calmevia.tv.presenter.SearchPresenter;
import com.calmevia.tv.presenter.StatsPresenter;
import com.calmevia.tv.storage.CommonUtils;
import com.calmevia.tv.storage.PreferenceUtil;
import com.calmevia.tv.views.GameListConsumer;
import com.calmevia.tv.views.GameListLoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The Search activity.
 */
public class SearchActivity extends BaseActivity implements
        GameListConsumer, GameListLoadingView {
    private Button clearButton;
    private TextView noResultView;
    private int resultOneStringId;
    ImageView loadingImage;
    TextView loadingText;
    AnimationDrawable loadingAnimation;
    /**
     * One button per entry of letters. Slot i sits in row i / 6 and column i % 6 of the keyboard.
     */
    final Button[] letterButtons = new Button[36];
    /**
     * The order of these labels fixes each key's place on the grid, so reordering them moves keys.
     */
    private String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z", "1", "2", "3", "4", "5", "6", "7",
            "8", "9", "0",};
    GameListAdapter recommendAdapter;
    GameListAdapter gamesAdapter;
    GridView gamesGrid;
    GridView recommendGrid;
    EditText keywordEdit;
    RelativeLayout keyboardLayout;
    LinearLayout noResultLayout;
    RelativeLayout emptyLayout;
    TextView resultTipView;
    String resultTip;
    ImageButton backButton;
    Context context;
    int firstSpan = 0;
    int secondSpan = 0;
    /**
     * -1 means no result count has arrived yet; showGames sets it from the presenter.
     */
    int lastCount = -1;

    List<Game> recommendGames = new ArrayList<Game>();
    /**
     * Backing list of gamesAdapter; showGames clears and refills it in place.
     */
    List<Game> searchGames = new ArrayList<Game>();
    Handler handler = new SearchHandler(this);

    SearchPresenter searchPresenter;
    private StatsPresenter statsPresenter;


    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.activity_search, null);
        return view;
    }

    private void initViews() {
        recommendGrid = (GridView) findViewById(R.id.grid_recommend);
        gamesGrid = (GridView) findViewById(R.id.list_search);
        loadingText = (TextView) findViewById(R.id.loading_text);
        loadingImage = (ImageView) findViewById(R.id.loading_icon_image);
        // The cast needs the drawable of loading_icon_image to be an AnimationDrawable, or this
        // line throws ClassCastException.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        // gamesAdapter wraps searchGames itself; showGames refills that list in place and
        // notifies, so the list object must not be replaced.
        gamesAdapter = new GameListAdapter(SearchActivity.this, searchGames);
        // This adapter wraps recommendGames; onResume reattaches it when the keyword is empty.
        recommendAdapter = new GameListAdapter(this, recommendGames);
        recommendGrid.setAdapter(recommendAdapter);

        gamesGrid.setOnItemClickListener(new SearchGamesItemClickListener(
                SearchActivity.this));
        recommendGrid.setOnItemClickListener(new SearchItemClickListener(
                SearchActivity.this));

        recommendGrid.setOnScrollListener(new SearchScrollListener(this));
        recommendGrid.setOnKeyListener(new SearchGridKeyListener(this));
        gamesGrid.setOnKeyListener(new SearchListKeyListener(this));
        keywordEdit = (EditText) findViewById(R.id.search_edit);
        resultTipView = (TextView) findViewById(R.id.result);
        noResultView = (TextView) findViewById(R.id.no_result);
        noResultLayout = (LinearLayout) findViewById(R.id.no_result_layout);
        keyboardLayout = (RelativeLayout) findViewById(R.id.keyboard_layout);

        // Lay out the on-screen keyboard, six keys per row
        int width = getResources().getDimensionPixelSize(R.dimen.key_width);
        int height = getResources().getDimensionPixelSize(R.dimen.key_height);
        int margin = getResources().getDimensionPixelSize(R.dimen.key_margin);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // j starts at -1 so that i = 0, where i % 6 == 0, raises it to row 0 before any key is
        // placed.
        int j = -1;
        for (int i = 0; i <= 35; i++) {
            letterButtons[i] = new Button(this);
            // Key ids run from 2000 to 2035, one per slot.
            letterButtons[i].setId(i + 2000);
            letterButtons[i].setBackgroundResource(R.drawable.search_key_blur);
            letterButtons[i].setGravity(Gravity.CENTER);
            letterButtons[i].setText(letters[i]);
            letterButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
                    R.dimen.key_text_size));
            letterButtons[i]
                    .setTextColor(getResources().getColor(R.color.white));

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    width, height);
            if (i % 6 == 0) {
                j++;
            }
            // Keys are placed by margins inside the RelativeLayout. For example, i = 13 gives
            // column 1 and row 2, so leftMargin = width + margin and topMargin = 2 * (height +
            // margin).
            params.leftMargin = (width + margin) * (i % 6);
            params.topMargin = (height + margin) * j;

            keyboardLayout.addView(letterButtons[i], params);

            // From the first pass on, letterButtons[0] exists, so this makes recommendGrid
            // unfocusable and puts focus on the "A" key.
            focusFirstLetter();
            letterButtons[i].setOnClickListener(new LetterClickListener(
                    SearchActivity.this));
            // These indices are the last column of each row (F, L, R, X, 4, 0). Only those keys
            // get the extra key listener.
            if (i == 5 || i == 11 || i == 17 || i == 23 || i == 29 || i == 35) {
                System.out.println("i =" +i);
                System.out.println("j =" +j);
                letterButtons[i].setOnKeyListener(new SearchFocusKeyListener(SearchActivity.this));
            }
        }

        backButton = (ImageButton) findViewById(R.id.back_button);
        backButton.setOnClickListener(new BackClickListener(SearchActivity.this));

        clearButton = (Button) findViewById(R.id.clear_text);
        clearButton.setOnClickListener(new ClearClickListener(SearchActivity.this));
        if (recommendGames.size() > 0) {
        }
        gamesGrid.setOnScrollListener(new SearchGamesScrollListener(this));
        // When the "direct" preference is 1 and the recommendation grid is visible, a focus
        // runnable is queued with zero delay. It runs on a later turn of the message loop, after
        // the current setup has finished.
        if (null != recommendGrid) {
            if (recommendGrid.getVisibility() == View.VISIBLE) {
                if ((PreferenceUtil.getInt(this, "direct") == 1)
                        && (recommendGrid.getVisibility() == View.VISIBLE)) {
                    recommendGrid.postDelayed(new RecommendFocusRunnable(this), 0);
                }
            } else {
                Log.e("SearchActivity", "mRecommendGv is invisible");
            }
        }

        if (null != gamesGrid) {
            if (gamesGrid.getVisibility() == View.VISIBLE) {
                Log.e("SearchActivity", "mGamesLv is visible");

                // Same preference test for the results grid; here it queues a scroll runnable
                // instead.
                if (PreferenceUtil.getInt(this, "direct") == 1) {
                    gamesGrid.postDelayed(new SearchScrollRunnable(this), 0);
                }
            } else {
                Log.e("SearchActivity", "mGamesLv is invisible");
            }
        }
    }

    /**
     * The first key to set the focus.
     */
    final void focusFirstLetter() {
        // Both views must exist. recommendGrid is assigned at the top of initViews, before the
        // keyboard loop, so the check passes inside that loop.
        if (letterButtons[0] != null && recommendGrid != null) {
            recommendGrid.setFocusable(false);
            letterButtons[0].setFocusable(true);
            letterButtons[0].requestFocus();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onGamesLoaded builds its adapter from this field.
        context = this;
        initViews();
        // The thread starts only after initViews, so every view and adapter field is already set
        // when it runs.
        new SearchNetworkThread(SearchActivity.this).start();
        // onStart, which follows onCreate, calls start on this presenter, so it must be created
        // here.
        statsPresenter = new HomeStatsPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy is not guaranteed to be called
    }


    public void onEventMainThread(MessageEvent event) {
    }


    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("SearchActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Whenever text is present, the search runs again on every resume, for example on return
        // from another screen. A new presenter is built each time and gets start and then resume.
        // Both grids stay hidden behind the loading indicator until showGames runs.
        if (keywordEdit.getText().toString().length() > 0) {
            String keyword = keywordEdit.getText().toString();
            if (keyword.length() >= 1) {
                searchPresenter = new KeywordSearchPresenter(this, SearchActivity.this, keyword);
                searchPresenter.start();
                searchPresenter.resume();
                loadingText.setVisibility(View.VISIBLE);
                loadingImage.setVisibility(View.VISIBLE);
                loadingAnimation.start();

                gamesGrid.setVisibility(View.GONE);
                recommendGrid.setVisibility(View.GONE);
            }
        } else {
            // With an empty keyword, the recommendation adapter is put back and shown in place of
            // the results grid.
            recommendGrid.setAdapter(recommendAdapter);
            recommendGrid.setVisibility(View.VISIBLE);
            gamesGrid.setVisibility(View.INVISIBLE);
        }

        MobclickAgent.onPageStart("SearchActivity");
        MobclickAgent.onResume(this);
        statsPresenter.resume();

        // recommendGames stays empty until onGamesLoaded copies data into it. Until then, the
        // loading indicator replaces the recommendation grid.
        if (recommendGames == null || recommendGames.size() <= 0) {
            loadingText.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.VISIBLE);
            loadingAnimation.start();
            recommendGrid.setVisibility(View.GONE);
        }
        // Texts are refreshed on every resume, so a language change made elsewhere shows up on
        // return.
        String language = CommonUtils.getLanguage(this);
        updateTexts(language);
    }

    /**
     * Looks up each string by key for the given language. resultOneStringId is kept so that
     * showGames can format the result count with it.
     */
    public void updateTexts(String lan) {
        keywordEdit.setHint(CommonUtils.getLocalizedString(this, "_str_search_keyword", lan));
        clearButton.setText(CommonUtils.getLocalizedString(this, "_str_search_clear", lan));
        resultTip = CommonUtils.getLocalizedString(this, "_str_search_resulttip", lan);
        resultTipView.setText(resultTip);
        noResultView.setText(CommonUtils.getLocalizedString(this, "_str_search_no_result", lan));
        resultOneStringId = CommonUtils.getStringId(this, "_str_search_result_one", lan);
    }

    @Override
    public void onStart() {
        super.onStart();
        statsPresenter.start();
        // This shows the results grid, but onResume runs after onStart and its visibility choices
        // override this one.
        if ((null != gamesGrid) && (null != gamesAdapter)) {
            gamesGrid.setAdapter(gamesAdapter);
            recommendGrid.setVisibility(View.INVISIBLE);
            gamesGrid.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        // searchPresenter stays null until onResume finds a keyword, hence the check.
        if (null != searchPresenter) {
            searchPresenter.stop();
        }

        statsPresenter.stop();
        super.onStop();
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onGamesLoaded(List<Game> games) {
        loadingText.setVisibility(View.GONE);
        loadingImage.setVisibility(View.GONE);
        loadingAnimation.stop();
        recommendGrid.setVisibility(View.VISIBLE);
        // The new adapter wraps the list it receives, not recommendGames. The copy into
        // recommendGames keeps onResume's emptiness check from showing the loader again.
        GameListAdapter adapter = new GameListAdapter(context, games);

        // On a null or empty list a toast is shown, and the grid made visible above stays visible.
        if (games != null && games.size() > 0) {
            recommendGames.clear();
            recommendGames.addAll(games);
            recommendGrid.setAdapter(adapter);
            recommendGrid.setVisibility(View.VISIBLE);
            gamesGrid.setVisibility(View.INVISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this,
                    getResources().getString(R.string.load_resource_error),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showGames(List<Game> games) {
        loadingText.setVisibility(View.GONE);
        loadingImage.setVisibility(View.GONE);
        loadingAnimation.stop();
        gamesGrid.setVisibility(View.VISIBLE);
        // null is handled as a load failure with a toast. An empty list instead shows the
        // no-result layout and leaves the count unchanged from the prior search.
        if (games == null) {
            Toast.makeText(this,
                    getResources().getString(R.string.load_resource_error),
                    Toast.LENGTH_LONG).show();
        } else {
            if (games != null && games.size() > 0) {
                noResultLayout.setVisibility(View.GONE);
                gamesGrid.setVisibility(View.VISIBLE);
                searchGames.clear();
                searchGames.addAll(games);
                gamesAdapter.notifyDataSetChanged();
            } else {
                searchGames.clear();
                gamesGrid.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
            }
            // searchPresenter must be non-null here. With a count of 12, the tip becomes the
            // string at resultOneStringId with 12 filled in, and lastCount leaves its -1 start
            // value.
            lastCount = searchPresenter.getResultCount();
            resultTipView.setText(getResources().getString(resultOneStringId, Integer.valueOf(lastCount)));
        }
    }

    @Override
    public void onStartLoading() {
    }

    @Override
    public void onStopLoading() {
    }

    @Override
    public int getLastVisiblePosition() {
        // Reports the position in the results grid, not the recommendation grid.
        return gamesGrid.getLastVisiblePosition();
    }
}
