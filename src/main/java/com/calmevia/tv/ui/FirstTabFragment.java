/*
 * Builds the My games tab from three parallel arrays indexed alike: tile id, title key and screen
 * to open. onCreateView wires the clicks, refresh relabels the tiles from onResume or from outside
 * callers, and onClick maps a tile back to its screen by index.
 */
package com.calmevia.tv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmevia.tv.R;
import com.calmevia.tv.storage.CommonUtils;

/**
 * The page of My games: tiles to the installed games, the played history and the collected games.
 */
public class FirstTabFragment extends Fragment implements View.OnClickListener {

	/**
	 * The three arrays must stay the same length and order: tile i shows TITLES[i] and opens
	 * SCREENS[i].
	 */
	private static final int[] TILES = { R.id.my_local, R.id.my_history, R.id.my_collect };
	private static final String[] TITLES = { "_str_mygames_local", "_str_mygames_history", "_str_mygames_collect" };
	private static final Class<?>[] SCREENS = { LocalActivity.class, HistoryActivity.class, CollectActivity.class };
	private View root;

	public static FirstTabFragment newInstance() {
		return new FirstTabFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_first_tab, container, false);
		for (int id : TILES)
			root.findViewById(id).setOnClickListener(this);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh(false);
	}

	/** Relabels the tiles in the app's language; with focus, the first tile takes the focus. */
	public void refresh(boolean focus) {
		// refresh can be called before onCreateView has inflated the view; in that case it does
		// nothing.
		if (root == null)
			return;
		String language = CommonUtils.getLanguage(getActivity());
		for (int i = 0; i < TILES.length; i++)
			((TextView) root.findViewById(TILES[i])).setText(CommonUtils.getLocalizedString(getActivity(), TITLES[i], language));
		// Focus moves only when nothing on the page already holds it, so a returning user stays on
		// the tile they left.
		if (focus && root.findFocus() == null)
			root.findViewById(TILES[0]).requestFocus();
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TILES.length; i++) {
			if (v.getId() == TILES[i])
				startActivity(new Intent(getActivity(), SCREENS[i]));
		}
	}
}
