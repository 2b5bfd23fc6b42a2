/*
 * Keeps the play history and the start/play buttons of GameDetailActivity in step with the current
 * game. Message 1 writes or refreshes the history row for the game's package through HistoryDao.
 * Message 2 shows either the start button or the play button, depending on the activity's
 * autoInstall flag. Any other message is ignored.
 */
package com.calmevia.tv.views;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calmevia.tv.db.HistoryDao;

class HistoryHandler
        extends Handler {
    HistoryHandler(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Only codes 1 and 2 do work: default returns at once, and case 2 is empty, so it falls
        // out of the switch into the button code below.
        switch (message.what) {
            default:
                return;
            case 1:
                ContentValues localContentValues = new ContentValues();
                localContentValues.put("gameId", activity.gameId);
                localContentValues.put("gameName", activity.game.getGameName());
                localContentValues.put("packageName", activity.game.getPackageName());
                localContentValues.put("packageSize", activity.game.getPackageSize());
                localContentValues.put("thumbnailUrl", activity.game.getThumbnailUrl());
                localContentValues.put("tvThumbnailUrl", activity.game.getTvThumbnailUrl());
                localContentValues.put("downloadTotal", activity.game.getDownCount());
                localContentValues.put("packageAddr", activity.game.getPackageAddr());
                // The time is stored in epoch milliseconds, so refreshing a row moves the game to
                // the time of this visit.
                localContentValues.put("time", Long.valueOf(System.currentTimeMillis()));
                System.out.println("System time=" + System.currentTimeMillis());
                HistoryDao mHistoryDao = new HistoryDao(activity);
                Cursor localCursor = mHistoryDao.queryAll();
                // Rows are matched by package name, not gameId, so at most one row per package is
                // kept: a match updates it, and no match after the whole scan inserts a new one.
                while (localCursor.moveToNext()) {
                    if (localCursor.getString(localCursor.getColumnIndexOrThrow("packageName")).equals(activity.game.getPackageName())) {
                        mHistoryDao.update(localContentValues, activity.game.getPackageName());
                        localCursor.close();
                        return;
                    }
                }
                mHistoryDao.insert(localContentValues);
                localCursor.close();
                return;
            case 2:
        }
        // If autoInstall is true the play button is shown and start is hidden; otherwise it is the
        // other way round.
        if (activity.autoInstall) {
            activity.startButton.setVisibility(View.GONE);
            activity.playButton.setVisibility(View.VISIBLE);
            return;
        }
        activity.startButton.setVisibility(View.VISIBLE);
        activity.playButton.setVisibility(View.GONE);
    }

    final GameDetailActivity activity;
}
