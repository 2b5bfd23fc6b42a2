package com.calmevia.tv.presenter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calmevia.sdk.api.SubjectApi;
import com.calmevia.sdk.model.Game;
import com.calmevia.sdk.model.GameWrapper;
import com.calmevia.tv.views.GamePresenterView;

import java.util.List;

/**
 * Loads a subject's games from the server (game.subject) once and shows them; a failed load shows
 * null.
 */
public class TopicDetailPresenter implements TopicPresenter {
    private static final String TAG = "TopicDetailPresenter";
    private static final int PAGE_SIZE = 50;
    private final GamePresenterView view;
    private final int subjectId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    private boolean requested;

    public TopicDetailPresenter(GamePresenterView view, int subjectId) {
        this.view = view;
        this.subjectId = subjectId;
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void resume() {
        if (requested) {
            return;
        }
        requested = true;
        view.onLoadStarted();
        new Thread() {
            @Override
            public void run() {
                List<Game> games = null;
                try {
                    GameWrapper found = new SubjectApi().getSubjectGameList(subjectId, 1, PAGE_SIZE);
                    games = found != null ? found.getGames() : null;
                } catch (Exception e) {
                    Log.w(TAG, "subject " + subjectId + " failed: " + e);
                }
                final List<Game> result = games;
                handler.post(() -> {
                    if (started) {
                        view.onLoadFinished();
                        view.showGames(result);
                    }
                });
            }
        }.start();
    }

    @Override
    public void stop() {
        started = false;
    }
}
