/*
 * Shows one topic ("subject") with a background image, title, description and a horizontal list of
 * its games. The topic comes either as a Parcelable under "extra.subject" (see newIntent) or as
 * separate "id", "name" and related extras; with neither, onCreate throws. onCreate builds a
 * TopicDetailPresenter for the id and binds a GridGameAdapter to the games list, which showGames
 * later refills. The presenter is started, resumed and stopped in step with onStart, onResume and
 * onStop. onResume also reports statistics and, once per instance, reveals the content and bottom
 * layouts after 200 ms.
 */
package com.calmevia.tv.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calmevia.sdk.model.Game;
import com.calmevia.sdk.model.Subject;
import com.calmevia.tv.DeviceInfo;
import com.calmevia.tv.R;
import com.calmevia.tv.adapter.GridGameAdapter;
import com.calmevia.tv.presenter.TopicDetailPresenter;
import com.calmevia.tv.presenter.TopicPresenter;
import com.calmevia.tv.storage.CommonUtils;
import com.calmevia.tv.views.GameDetailActivity;
import com.calmevia.tv.views.GamePresenterView;
import com.calmevia.tv.widget.CustomHListView;
import com.calmevia.tv.widget.ToastUtil;
import com.galmedex.statistics.GameRecord;
import com.galmedex.statistics.MHTStatisticsClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The subject detail display activity
 */
public class SubjectDetailActivity extends Activity implements
        GamePresenterView {
    private Subject subject;
    private int subjectId;
    private String imageUrl;
    private String backImageUrl;
    private String subjectDesc;
    private String subjectName;
    private String detailText;
    private TextView descView;
    private TextView subjectLabel;
    private TextView titleView;
    private ImageView backgroundImage;
    private SimpleDateFormat dateFormat;
    TextView loadingText;
    ImageView loadingIcon;
    View contentLayout;
    private AnimationDrawable loadingAnimation;
    CustomHListView gamesList;
    private GridGameAdapter gamesAdapter;
    int firstVisibleIndex = 0;
    int lastVisibleIndex = 0;
    Handler handler = new SubjectHandler(this);
    private List<Game> games;
    /**
     * These flags make sure each reveal runnable is posted at most once per activity instance,
     * however often onResume runs.
     */
    private boolean loadingShown = false;
    private boolean bottomShown = false;

    RelativeLayout bottomLayout;

    private GameRecord statsEvent;
    private MHTStatisticsClient statsManager;

    private static int instanceCount = 0;

    TopicPresenter topicPresenter;

    /**
     * Pairs with the first branch of onCreate, which reads the subject back with
     * getParcelableExtra under the same key.
     */
    public static Intent newIntent(Context context, Subject subject) {
        Intent intent = new Intent(context, SubjectDetailActivity.class);
        intent.putExtra("extra.subject", subject);
        return intent;
    }

    private void initViews() {
        backgroundImage = (ImageView) findViewById(R.id.subjet_detail_background_image);
        titleView = (TextView) findViewById(R.id.subject_title);
        descView = (TextView) findViewById(R.id.subject_desc);
        subjectLabel = (TextView) findViewById(R.id.subject_label);
        gamesList = (CustomHListView) findViewById(R.id.games_list);

        contentLayout = findViewById(R.id.content_layout);
        loadingText = (TextView) findViewById(R.id.loading_text);
        loadingIcon = (ImageView) findViewById(R.id.loading_icon_image);

        loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        gamesList.getViewTreeObserver().addOnGlobalLayoutListener(
                new GamesLayoutListener(this));
    }

    /**
     * Reports the opened subject to the statistics client.
     */
    private void sendStatistics(Subject subject) {
        // Builds a GameRecord from device data, with openType "0" and a local time in "yyyy-MM-dd
        // HH:mm:ss" form. The id is turned into text, so 42 becomes "42". If getVersionName
        // throws, version stays unset and the record is still sent.
        if (subject != null) {
            statsEvent = new GameRecord();
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            DeviceInfo deviceInfo = new DeviceInfo(this);
            statsEvent.channelId = deviceInfo.getChannel();
            statsEvent.mac = deviceInfo.getMacAddress();
            statsEvent.openType = "0";
            statsEvent.imsi = deviceInfo.getImsi();
            try {
                statsEvent.version = deviceInfo.getVersionName();
            } catch (Exception e) {
                e.printStackTrace();
            }

            statsEvent.operationTime = dateFormat.format(new Date());
            statsEvent.topicId = subject.getId() + "";
            statsEvent.topicName = subject.getName();
            statsManager = MHTStatisticsClient.getInstance();
            statsManager.topic(statsEvent);
        }
    }

    private void setupListeners() {
        gamesList.setOnItemClickListener(new TopicGamesItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // The Parcelable extra wins when both forms are present. A null subject only shows a
        // toast; setup then continues with subjectId 0 and null text fields.
        if (intent.hasExtra("extra.subject")) {
            subject = intent.getParcelableExtra("extra.subject");
            if (null != subject) {
                subjectId = subject.getId();
                subjectName = subject.getName();
                subjectDesc = subject.getDesc();
                imageUrl = subject.getImageUrl();
                backImageUrl = subject.getBackimageUrl();
                detailText = subject.getDetail();
            } else {
                Toast.makeText(this,
                        getResources().getString(R.string.load_resource_error),
                        Toast.LENGTH_LONG).show();
            }
        } else if (intent.hasExtra("id")) {
            try {
                // getIntExtra falls back to 0. If a read throws, the exception is swallowed and
                // the remaining fields stay null.
                subjectId = intent.getIntExtra("id", 0);
                subjectName = intent.getStringExtra("name");
                subjectDesc = intent.getStringExtra("desc");
                imageUrl = intent.getStringExtra("imageUrl");
                backImageUrl = intent.getStringExtra("backimageUrl");
                detailText = intent.getStringExtra("detail");
            } catch (Exception e) {
            }
        } else {
            // With neither form of extra, creation fails with a RuntimeException.
            throw new RuntimeException("invalid topic.");
        }

        System.out.println(subjectId + "::" + subjectName + "::" + subjectDesc
                + "::" + imageUrl + "::" + backImageUrl + "::" + detailText);

        // The presenter is built with the id resolved above, which is 0 when none was supplied.
        topicPresenter = new TopicDetailPresenter(this, subjectId);

        setContentView(R.layout.subject_detail_activity);

        // The adapter shares this list; showGames clears and refills it rather than replacing it.
        games = new ArrayList<Game>();

        gamesAdapter = new GridGameAdapter(this, games, R.layout.game_list_item);
        initViews();
        // The thread starts after initViews, so the view fields are set by the time it runs.
        new SubjectLoadThread(this).start();
        // Both layouts stay hidden until the runnables posted in onResume show them.
        contentLayout.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
        // Images are cached in memory and on disk, and decoded with integer subsampling at
        // RGB_565, 2 bytes per pixel. A 1920x1080 image then takes about 4.1 MB, against about 8.3
        // MB at 4 bytes per pixel.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(backImageUrl, backgroundImage, options);
        titleView.setText(subjectName);
        descView.setText(subjectDesc);
        String language = CommonUtils.getLanguage(this);
        subjectLabel.setText(CommonUtils.getLocalizedString(this, "_str_subject", language));
        gamesList.setAdapter(gamesAdapter);
        gamesList.setDividerWidth(0);
        setupListeners();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onGameClick(Game game) {
        // Without a network connection, a toast is shown instead. The source path passed along is
        // "/topic/" plus the id, so id 7 gives "/topic/7".
        if (CommonUtils.isNetworkAvailable(this)) {
            Intent intent = GameDetailActivity.intentForGame(this, game,
                    "/topic/" + subjectId);
            startActivity(intent);
        } else {
            ToastUtil.makeText(this, this.getResources().getString(R.string.load_resource_play_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showGames(List<Game> games) {
        loadingText.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.GONE);
        loadingAnimation.stop();
        Log.i("SubjectDetailActivity", "is games == null " + (games == null));
        // On a null or empty result the current list is left as it is and a toast is shown.
        if (games != null && games.size() > 0) {
            this.games.clear();
            this.games.addAll(games);
            gamesAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this,
                    getResources().getString(R.string.load_resource_error),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onLoadStarted() {
        loadingText.setVisibility(View.VISIBLE);
        loadingIcon.setVisibility(View.VISIBLE);
        loadingAnimation.start();
    }

    @Override
    public void onLoadFinished() {
        loadingText.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.GONE);
        loadingAnimation.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SubjectDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Statistics are sent on every resume, but only when a Subject object was passed. The
        // separate-extras path sends none.
        if (subject != null) {
            sendStatistics(subject);
        }

        MobclickAgent.onPageStart("SubjectDetailActivity");
        MobclickAgent.onResume(this);
        if (!loadingShown) {
            contentLayout.postDelayed(new ContentShowRunnable(this), 200);
            loadingShown = true;
        }

        if (!bottomShown) {
            bottomLayout.postDelayed(new BottomShowRunnable(this), 200);
            bottomShown = true;
        }
        // onStart has already called start on the presenter, so resume always follows start.
        topicPresenter.resume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        topicPresenter.start();
    }

    @Override
    protected void onStop() {
        // The presenter is stopped before the superclass handles onStop.
        topicPresenter.stop();
        super.onStop();
    }
}
