/*
 * LoadingView that is also handed a list of Subject items through setTopSubject.
 */
package com.calmevia.tv.views;

import com.calmevia.sdk.model.Subject;

import java.util.List;

public interface SubjectListView extends LoadingView {
    public abstract void setTopSubject(List<Subject> subjects);
}
