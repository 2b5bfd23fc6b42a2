/*
 * DetailView that is also given a list of ChangeSkin items to show.
 */
package com.calmevia.tv.views;

import com.calmevia.sdk.model.ChangeSkin;

import java.util.List;

public interface SkinListView extends DetailView {

    public abstract void showSkins(List<ChangeSkin> skins);
}
