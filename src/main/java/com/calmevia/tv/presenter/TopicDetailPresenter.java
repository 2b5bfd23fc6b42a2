/*
 * resume, on its first call only, tells the view that loading began and fetches the first
 * PAGE_SIZE games of subjectId on an ApiCall thread. The answer is shown only while the presenter
 * is started, which start sets and stop clears. An answer arriving after stop is dropped, and the
 * view is not told that loading finished.
 */
package com.calmevia.tv.presenter;

import com.calmevia.sdk.api.SubjectApi;
import com.calmevia.sdk.model.GameWrapper;
import com.calmevia.tv.views.GamePresenterView;

/**
 * Loads a subject's games from the server (game.subject) once and shows them; a failed load shows
 * null.
 */
public class TopicDetailPresenter implements TopicPresenter {
    private static final int PAGE_SIZE = 50;
    private final GamePresenterView view;
    private final int subjectId;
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
        // Set before the call, so a failed load is not retried by a later resume.
        requested = true;
        view.onLoadStarted();
        new ApiCall<GameWrapper>() {
            @Override
            GameWrapper call() {
                return new SubjectApi().getSubjectGameList(subjectId, 1, PAGE_SIZE);
            }

            @Override
            void deliver(GameWrapper result) {
                if (started) {
                    view.onLoadFinished();
                    view.showGames(result != null ? result.getGames() : null);
                }
            }
        }.start();
    }

    @Override
    public void stop() {
        started = false;
    }
}
