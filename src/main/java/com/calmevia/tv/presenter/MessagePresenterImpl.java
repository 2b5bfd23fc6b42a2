/*
 * load shows the loading state and starts a SubjectCall each time it is called; the answer returns
 * on the main thread through deliver. started, set by start and cleared by stop, gates every view
 * call there, so after stop the view is not even told that loading ended.
 */
package com.calmevia.tv.presenter;

import android.content.Context;

import com.calmevia.sdk.api.FirstPageApi;
import com.calmevia.sdk.model.Subject;
import com.calmevia.sdk.model.SubjectWrapper;
import com.calmevia.tv.views.SubjectListView;

import java.util.List;

/**
 * Fetches the first page's subjects (index.subject) and hands them to the view while it is
 * started; a failed call tells the view that loading failed.
 */
public class MessagePresenterImpl implements MessagePresenter {
	private final SubjectListView view;
	boolean started;

	/**
	 * The context is not kept.
	 */
	public MessagePresenterImpl(Context context, SubjectListView view) {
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
	public void load() {
		view.onStartLoading();
		new SubjectCall(this).start();
	}

	void deliver(List<Subject> subjects) {
		if (!started) {
			return;
		}
		view.onStopLoading();
		if (subjects == null) {
			view.onLoadFailed();
		} else {
			// Only a non-null list reaches setTopSubject; an empty list still goes there.
			view.setTopSubject(subjects);
		}
	}

	static class SubjectCall extends ApiCall<List<Subject>> {
		final MessagePresenterImpl presenter;

		SubjectCall(MessagePresenterImpl presenter) {
			this.presenter = presenter;
		}

		@Override
		List<Subject> call() {
			SubjectWrapper wrapper = new FirstPageApi().getRecommendSubjectList();
			// A null wrapper ends the same way as a thrown exception: null, then onLoadFailed.
			return wrapper != null ? wrapper.getSubjects() : null;
		}

		@Override
		void deliver(List<Subject> result) {
			presenter.deliver(result);
		}
	}
}
