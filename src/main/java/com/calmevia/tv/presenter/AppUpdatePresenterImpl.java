/*
 * loadUpdates reads the installed packages on the calling thread. On an ApiCall thread it then
 * asks for the latest versions of all those package names at once, and fetches each game's details
 * one by one. The started flag, set by start and cleared by stop, decides whether the result
 * reaches the view, so a load that finishes after stop is dropped.
 */
package com.calmevia.tv.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.calmevia.sdk.api.GameApi;
import com.calmevia.sdk.api.VersionApi;
import com.calmevia.sdk.model.Game;
import com.calmevia.sdk.model.GameVersion;
import com.calmevia.sdk.model.GameVersionWrapper;
import com.calmevia.tv.views.AppUpdateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the installed games that the server has a newer version of: game.lastVersion gives the
 * latest version of each known game among the installed packages, and game.details the game of
 * each one newer than the installed version code. A failed load shows an empty list.
 */
public class AppUpdatePresenterImpl implements AppUpdateViewPresenter {
    private final Context context;
    private final AppUpdateView view;
    private boolean started;

    public AppUpdatePresenterImpl(Context context, AppUpdateView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
    }

    @Override
    public void loadUpdates() {
        // Package name to installed version code; it is filled before the thread starts and only
        // read by it afterwards.
        final Map<String, Integer> installed = new HashMap<String, Integer>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            installed.put(info.packageName, info.versionCode);
        }
        new ApiCall<List<Game>>() {
            @Override
            List<Game> call() {
                List<Game> games = new ArrayList<Game>();
                // The names go out as one comma-joined request, e.g. "a.b,c.d" for two packages;
                // an exception here or in any detail call loses the whole list, which ApiCall
                // turns into null.
                GameVersionWrapper latest = new VersionApi().getGameLastVersions(TextUtils.join(",", installed.keySet()));
                for (GameVersion version : latest.getVersions()) {
                    Game game = new GameApi().getGameDetail(version.getGameId());
                    // The game is matched back by its own package name; a game whose package is
                    // not installed is skipped.
                    Integer code = installed.get(game.getPackageName());
                    // Only a strictly greater server version counts: installed 5 with server 5 is
                    // no update, server 6 is.
                    if (code != null && version.getPackageVersion() > code) {
                        games.add(game);
                    }
                }
                return games;
            }

            @Override
            void deliver(List<Game> games) {
                if (started) {
                    // Null from a failed call becomes an empty list, so the view never receives
                    // null.
                    view.showGames(games != null ? games : new ArrayList<Game>());
                }
            }
        }.start();
    }

    /** The whole list comes in one load, so scrolling asks for nothing more. */
    @Override
    public void onScrollStart(int scrollPosition) {
    }
}
