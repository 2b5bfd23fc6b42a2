/*
 * Lists previously played games from the local database in a grid. onCreate reads every history
 * row into Game objects, closes the cursor and fills the grid through GameAdapter. An empty-tip
 * view is added beside the grid and shows while the list has no items. The database helper stays
 * open until onDestroy closes it. Item clicks go to a listener that receives this activity.
 */
package com.calmevia.tv.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calmevia.sdk.model.Game;
import com.calmevia.tv.R;
import com.calmevia.tv.adapter.GameAdapter;
import com.calmevia.tv.db.DatabaseHelper;
import com.calmevia.tv.widget.CustomGridView;
import com.calmevia.tv.widget.EmptyTipView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity {
    private DatabaseHelper dbHelper;
    /**
     * Filled once in onCreate and not reloaded on resume.
     */
    List<Game> games;
    private CustomGridView gridView;
    private GameAdapter gameAdapter;

    private void setupListeners() {
        gridView.setOnItemClickListener(new HistoryItemClickListener(this));
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.history_layout, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        games = new ArrayList<Game>();
        dbHelper = new DatabaseHelper(this);
        // Every row is read before the cursor is closed, so the list is complete before the
        // adapter is built.
        Cursor cursor = dbHelper.queryHistory();
        while (cursor.moveToNext()) {
            Game game = new Game();
            // Each lookup throws if the column is missing from the query result, which ends
            // onCreate with an exception.
            long gameId = cursor.getInt(cursor.getColumnIndexOrThrow("gameId"));
            String gameName = cursor.getString(cursor.getColumnIndexOrThrow("gameName"));
            float packageSize = cursor.getFloat(cursor.getColumnIndexOrThrow("packageSize"));
            String packageName = cursor.getString(cursor.getColumnIndexOrThrow("packageName"));
            String thumUrlString = cursor.getString(cursor.getColumnIndexOrThrow("thumbnailUrl"));
            String tvThumUrlString = cursor.getString(cursor.getColumnIndexOrThrow("tvThumbnailUrl"));
            long downloadTotal = cursor.getLong(cursor.getColumnIndexOrThrow("downloadTotal"));
            String packageAddrString=cursor.getString(cursor.getColumnIndexOrThrow("packageAddr"));
            // gameId is read with getInt and narrowed back to int here.
            game.setGameId((int) gameId);
            game.setGameName(gameName);
            game.setPackageSize(packageSize);
            game.setPackageName(packageName);
            game.setThumbnailUrl(thumUrlString);
            game.setTvThumbnailUrl(tvThumUrlString);
            game.setDownCount(downloadTotal);
            game.setPackageAddr(packageAddrString);
            games.add(game);
        }
        cursor.close();

        gridView = (CustomGridView) findViewById(R.id.history_game_gridview);
        gameAdapter = new GameAdapter(this, games, R.layout.app_item,
                (int) getResources().getDimension(R.dimen.gamegrid_item_margin_left));
        gridView.setAdapter(gameAdapter);

        // 没有历史记录时显示的提示
        View emptyView = new EmptyTipView(this, R.layout.error_dialog, R.drawable.empty_game,
                R.string.game_dialog_no_history_content);
        // Starts hidden; setEmptyView shows it only while the adapter is empty.
        emptyView.setVisibility(View.GONE);
        android.widget.LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // A top margin of one grid item height places the tip below where the first row would be.
        p.setMargins(0, (int) getResources().getDimension(R.dimen.gamegrid_item_height), 0, 0);
        emptyView.setLayoutParams(p);
        // The tip goes into the grid's parent, which must be a ViewGroup; the LinearLayout params
        // set above fit a LinearLayout parent.
        ViewGroup pv = (ViewGroup) gridView.getParent();
        pv.addView(emptyView);
        gridView.setEmptyView(emptyView);

        setupListeners();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closed only here, because the helper created in onCreate is kept for the life of the
        // activity.
        dbHelper.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HistoryActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HistoryActivity");
        MobclickAgent.onPause(this);
    }
}
