/*
 * Shows finished downloads in a grid and lets the user act on them. onViewCreated wires the
 * header, clear-all button, DownloadManagerHelper and grid, then calls reloadCursor(0). That call
 * queries successful visible downloads, removes records whose file is gone, sets the clear-all
 * button from the count and builds the adapter. Between onStart and onStop a DownloadedObserver
 * calls reloadCursor(1) on each change under DownloadContract.CONTENT_URI. Clicking a successful
 * row opens a dialog whose buttons go to DownloadedActionListener, which reads localUriColumn,
 * downloadProvider, clearAllButton and the static downloadedCount from this class.
 */
package com.calmevia.tv.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.calmevia.providers.DownloadManagerHelper;
import com.calmevia.providers.DownloadQuery;
import com.calmevia.providers.downloads.DownloadContract;
import com.calmevia.tv.MessageEvent;
import com.calmevia.tv.R;
import com.calmevia.tv.adapter.DownloadAdapter;
import com.calmevia.tv.base.BaseFragment;
import com.calmevia.tv.storage.CommonUtils;
import com.calmevia.tv.storage.LogUtil;
import com.calmevia.tv.widget.CustomGridView;
import com.calmevia.tv.widget.EmptyView;

import java.io.File;
import java.net.URI;

public class DownloadedFragment extends BaseFragment {

	/**
	 * Log tag, also used by DownloadedActionListener.
	 */
	static final String TAG = DownloadedFragment.class.getSimpleName();

	private DownloadedObserver observer;

	private DownloadAdapter adapter;
	private Cursor cursor;

	private int idColumn;
	private int statusColumn;
	private int totalSizeColumn;
	private int bytesSoFarColumn;
	/**
	 * Package-private so DownloadedActionListener can read local_uri with it; it is a real index
	 * only after reloadCursor has run.
	 */
	int localUriColumn;
	private int mediaTypeColumn;
	private int reasonColumn;

	/**
	 * Read by GridClearFocusRunnable; set in onViewCreated.
	 */
	CustomGridView gridView;

	private TextView headerView;
	Button clearAllButton;
	/**
	 * Null until onViewCreated; every query, pause, resume and delete here goes through it.
	 */
	DownloadManagerHelper downloadProvider;

	@SuppressWarnings("unused")
	private Handler handler;

	/**
	 * Static, so one value is shared by all instances; reloadCursor sets it and
	 * DownloadedActionListener lowers it by one per delete.
	 */
	static int downloadedCount = 0;

    /**
     * Column indexes start at 0, the first column, until reloadCursor replaces them with indexes
     * looked up by name.
     */
    public DownloadedFragment() {
        super();
        observer = new DownloadedObserver(this);
        // columns id
        idColumn = 0;
        statusColumn = 0;
        totalSizeColumn = 0;
        bytesSoFarColumn = 0;
        localUriColumn = 0;
        mediaTypeColumn = 0;
        reasonColumn = 0;
        handler = new DownloadedHandler(this);
    }

	@Override
	@SuppressLint("NewApi")
	protected void onItemClicked(int index) {
		Cursor cursor = (Cursor) adapter.getItem(index);
		if (cursor != null) {
			long downloadId = cursor.getLong(idColumn);
			int status = cursor.getInt(statusColumn);
			// Only running, paused and successful rows react; any other status falls through and
			// does nothing.
			switch (status) {
			case DownloadManager.STATUS_RUNNING:
				pauseDownload(downloadId);
				break;

			case DownloadManager.STATUS_PAUSED:
				resumeDownload(downloadId);
				break;

			case DownloadManager.STATUS_SUCCESSFUL:
				// show runs before setContentView because showing installs the dialog's own
				// layout, which would otherwise replace the custom one.
				AlertDialog ad = new AlertDialog.Builder(getActivity(), 2131099656).create();
				ad.setOnShowListener(new DialogFocusListener(this, ad));
				ad.show();
				Window window = ad.getWindow();
				window.setContentView(2130903047);
				((TextView) window.findViewById(R.id.left_button)).setText(2131034417);
				// Each button gets its own DownloadedActionListener bound to this download id and
				// dialog.
				window.findViewById(R.id.left_button).setOnClickListener(
						new DownloadedActionListener(this, downloadId, ad));
				((TextView) window.findViewById(R.id.right_button)).setText(2131034416);
				window.findViewById(R.id.right_button).setOnClickListener(
						new DownloadedActionListener(this, downloadId, ad));

				break;
			}
		}
	}

	private void pauseDownload(long id) {
		downloadProvider.pause(id);
	}

	private void resumeDownload(long id) {
		downloadProvider.resume(id);
	}

	/**
	 * Walks every adapter row, re-queries that row's id among visible downloads to read local_uri,
	 * then removes the record and deletes the file if it exists. It changes neither
	 * downloadedCount nor the clear-all button itself.
	 */
	final void deleteDownloadedFiles() {
		for (int i = 0; i < adapter.getCount(); i++) {
			Cursor cursor = (Cursor) adapter.getItem(i);
			if (cursor != null) {
				long id = cursor.getLong(idColumn);
				DownloadQuery dmq = new DownloadQuery();
				dmq.setFilterById(id);
				dmq = dmq.setOnlyVisible(true);
				String filePath = null;
				try {
					// The local variable switches from the adapter's row cursor to the fresh query
					// result, so only the fresh cursor is closed in finally.
					cursor = downloadProvider.query(dmq);
					if (cursor.moveToFirst()) {
						filePath = cursor.getString(localUriColumn);
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				if (filePath != null) {
					String file = Uri.parse(filePath).getPath();
					LogUtil.log(TAG, "delete filePath:" + file);

					downloadProvider.delete(id);

					File fs = new File(file);

					if (fs.exists()) {
						fs.delete();
					}
				}

			}
		}
	}

	/**
	 * arg 0 builds a new adapter on the fresh cursor. Any other value, as sent by the observer,
	 * only refreshes the count, closes the fresh cursor and leaves the adapter on its own cursor,
	 * which it requeries.
	 */
	public void reloadCursor(int arg) {
		DownloadQuery dmq = new DownloadQuery();
		// Only successful, visible downloads are listed here.
		dmq.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
		dmq = dmq.setOnlyVisible(true);

		cursor = downloadProvider.query(dmq);
		if (cursor != null) {
			// Indexes are looked up by name on each load; getColumnIndexOrThrow throws
			// IllegalArgumentException if a column is missing.
			idColumn = cursor.getColumnIndexOrThrow("_id");
			statusColumn = cursor.getColumnIndexOrThrow("status");
			totalSizeColumn = cursor.getColumnIndexOrThrow("total_size");
			bytesSoFarColumn = cursor.getColumnIndexOrThrow("bytes_so_far");
			localUriColumn = cursor.getColumnIndexOrThrow("local_uri");
			mediaTypeColumn = cursor.getColumnIndexOrThrow("media_type");
			reasonColumn = cursor.getColumnIndexOrThrow("reason");
			System.out.println("11nDownloadedSize=" + cursor.getCount());
			// drop entries whose file no longer exists
			while (cursor.moveToNext()) {
				// File(URI) requires an absolute file URI, so local_uri must hold one; a null
				// value makes URI.create throw NullPointerException.
				File file = new File(URI.create(cursor.getString(localUriColumn)));
				if (!file.exists()) {
					downloadProvider.delete(cursor.getInt(idColumn));
				}
			}
			//重新载入
			cursor.close();
			// Queried again so the count excludes the records just removed; for example, 5 rows
			// with 2 missing files give a count of 3.
			cursor = downloadProvider.query(dmq);
			downloadedCount = cursor.getCount();
			// At zero the button is hidden and taken out of the focus order.
			if (downloadedCount != 0) {
				clearAllButton.setVisibility(View.VISIBLE);
				clearAllButton.setFocusable(true);
				clearAllButton.setFocusableInTouchMode(true);
			} else {
				clearAllButton.setVisibility(View.INVISIBLE);
				clearAllButton.setFocusable(false);
				clearAllButton.setFocusableInTouchMode(false);
			}

			if (arg == 0) {
				adapter = new DownloadAdapter(getActivity(), cursor);
				setAdapter(adapter);
				// Posted so the focus is cleared after the grid has taken the new adapter.
				gridView.post(new GridClearFocusRunnable(this));
			} else {
				cursor.close();
			}
		}

	}
	
	public void onEventMainThread(MessageEvent arg) {
		
	}

	public void applyLocalizedText(String language) {
		// Needs onViewCreated to have run, since headerView and the grid's empty view are set
		// there; texts are looked up by key for the given language through CommonUtils.
		headerView.setText(CommonUtils.getLocalizedString(getActivity(), "_str_manage_install_pack", language));
		EmptyView emptyView = (EmptyView)gridView.getEmptyView();
		emptyView.setTitle(CommonUtils.getStringId(getActivity(), "_str_downloaded_empty_text", language));
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Texts are reapplied on every resume, so the current language is shown when the fragment
		// returns.
		applyLocalizedText(CommonUtils.getLanguage(getActivity()));
	}

	@Override
	public void onStart() {
		ContentResolver cr = getActivity().getContentResolver();
		// The observer also covers descendant URIs of the content URI, because
		// notifyForDescendants is true.
		cr.registerContentObserver(DownloadContract.CONTENT_URI, true,
				observer);
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		ContentResolver cr = getActivity().getContentResolver();
		// Pairs with onStart, so observer reloads only happen while the fragment is started.
		cr.unregisterContentObserver(observer);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (adapter != null) {
			// Detaches the adapter from its cursor when the view goes away.
			adapter.changeCursor(null);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The header and clear-all views are found in the activity's layout, not in this
		// fragment's view.
		headerView = (TextView) getActivity().findViewById(R.id.header_text);
		clearAllButton = (Button) getActivity().findViewById(R.id.button_clearall);
		clearAllButton.setOnClickListener(new DownloadedClearAllListener(this));
		downloadProvider = new DownloadManagerHelper(getActivity().getContentResolver(), getActivity()
				.getPackageName());
		gridView = getGridView();

		final int PADDING_LEFT = getResources().getDimensionPixelSize(2131362061);
		LayoutParams gridParams = gridView.getLayoutParams();
		gridParams.height = (int) getResources().getDimension(2131362060);
		gridView.setHorizontalSpacing((int) getResources().getDimension(2131362267));
		gridView.setVerticalSpacing((int) getResources().getDimension(2131362064));
		gridView.setStretchMode(CustomGridView.STRETCH_SPACING_UNIFORM);

		setColumnCount(getResources().getInteger(2131296260));
		setPaddingLeft(PADDING_LEFT);
		// The empty view is added to the grid's parent, which must be a ViewGroup, and starts
		// hidden until the grid's empty-view handling shows it.
		View emptyText = new EmptyView(getActivity(), 2130903096, 2130837668, 2131034413);
		emptyText.setVisibility(View.GONE);
		((ViewGroup) gridView.getParent()).addView(emptyText);
		gridView.setEmptyView(emptyText);
		gridView.setPadding((int) getResources().getDimension(2131361806), (int)getResources().getDimension(2131361803), 0, 0);
		setColumnCount(getResources().getInteger(2131296260));
		setPaddingLeft(PADDING_LEFT);
		setDivider(new ColorDrawable(android.R.color.transparent));
		setScale(1.0f);
		
		setHorizontalGap(getResources().getInteger(2131296256));
		setVerticalGap(getResources().getInteger(2131296257));
		// Runs last so clearAllButton, downloadProvider and gridView are all set before the first
		// load.
		reloadCursor(0);
	}

}
