/*
 * Pages through the server's skins on a background thread, adds each page to the list the
 * SkinAdapter shows and marks the stored choice. The grid's listeners drive further loading,
 * clicks and scroll redraws. Pictures are fetched by downloadImage off the main thread and
 * announced with the update_my_skin broadcast, which SkinUpdateReceiver turns into a new
 * background.
 */
package com.calmevia.tv.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calmevia.sdk.api.ChangeSkinApi;
import com.calmevia.sdk.model.ChangeSkin;
import com.calmevia.sdk.model.ChangeSkinWrapper;
import com.calmevia.tv.R;
import com.calmevia.tv.adapter.SkinAdapter;
import com.calmevia.tv.storage.CommonUtils;
import com.calmevia.tv.storage.PreferenceUtil;
import com.calmevia.tv.views.SkinListView;
import com.calmevia.tv.widget.CustomGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Skin screen: lists the server's backgrounds, four to a row. A click stores the choice and makes
 * the skin's picture the background of every screen, downloading it first when needed.
 */
public class ChangeSkinActivity extends BaseActivity implements SkinListView {

	Context context;
	String language;
	/**
	 * Shared with the adapter, so it changes only on the UI thread and each change is followed by
	 * notifyDataSetChanged.
	 */
	List<ChangeSkin> skins = new ArrayList<ChangeSkin>();
	SkinAdapter adapter;
	/** The thumbnails are redrawn through the screen itself once a scroll settles. */
	SkinListView iconLoader = this;
	private CustomGridView gridView;
	/** The page of skins to ask for next: 0 while one is on its way or when the server has no more. */
	int nextPage = 1;

	@Override
	protected View createContentView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_change_skin, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		language = CommonUtils.getLanguage(this);
		setScreenTitle(CommonUtils.getLocalizedString(this, "_str_setting_skin", language));
		adapter = new SkinAdapter(this, skins);
		gridView = (CustomGridView) findViewById(R.id.skin_grid);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ChangeSkinItemClickListener(this));
		gridView.setOnScrollListener(new ChangeSkinScrollListener(this));
		gridView.setOnEndRowListener(new ChangeSkinPageListener(this));
		loadNextPage();
	}

	/** Asks the server for page nextPage and adds its skins to the grid. */
	void loadNextPage() {
		// The page is copied and nextPage is zeroed before the thread starts, so nextPage reads 0
		// while the request runs. If the request throws, nothing sets it again and it stays 0.
		final int page = nextPage;
		nextPage = 0;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final ChangeSkinWrapper loaded = new ChangeSkinApi().getChangeSkinList(page);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// nextPage is restored from the server's answer on the UI thread, in
							// the same step that grows the list.
							nextPage = loaded.getNextPage();
							showSkins(loaded.getSkins());
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/** Adds a page of skins to those shown. */
	@Override
	public void showSkins(List<ChangeSkin> list) {
		skins.addAll(list);
		// The preference key is itself looked up as a localized string. A skin never chosen reads
		// -1, so nothing is marked unless some skin has id -1.
		int chosen = PreferenceUtil.getInt(this, CommonUtils.getLocalizedString(this, "_key_theme_style_id", language));
		// The whole list is rescanned, not just the new page, so the mark still lands when the
		// chosen skin arrives on a later page.
		for (int i = 0; i < skins.size(); i++) {
			if (skins.get(i).getId() == chosen)
				adapter.setSelectedPosition(i);
		}
		refresh();
		gridView.requestFocus();
	}

	/**
	 * Runs on SkinDownloadTask's thread: saves the picture as Downloads/mhtgame_bk<id>.png, where
	 * the base screen looks for it, then tells the open screens to show it.
	 */
	void downloadImage(String url, int id) {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		dir.mkdirs();
		// Example: skin 7 is saved as mhtgame_bk7.png, replacing any earlier file of that name.
		File file = new File(dir, "mhtgame_bk" + id + ".png");
		try {
			InputStream in = new URL(url).openStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;)
				out.write(buffer, 0, n);
			out.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			// A failed download deletes the partial file and sends no broadcast, so the screens
			// keep their old background.
			file.delete();
			return;
		}
		Intent intent = new Intent("intent.action.update_my_skin");
		intent.putExtra("extera.imageid", id);
		sendBroadcast(intent);
	}

	@Override
	public void refresh() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showProgress() {
	}

	@Override
	public boolean isGameInstalled(int position) {
		return false;
	}

	@Override
	public void setScreenTitle(String title) {
		((TextView) findViewById(R.id.skin_title)).setText(title);
	}

	@Override
	public int getColumnCount() {
		return 4;
	}

	@Override
	public int getRowCount() {
		// Rounds up to whole rows: 9 skins give (9+3)/4 = 3 rows, 8 skins give 2, and none give 0.
		return (skins.size() + 3) / 4;
	}
}
