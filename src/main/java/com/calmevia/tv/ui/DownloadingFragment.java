/*
 * Lists pending, running and paused downloads in a grid and lets the user pause, resume or delete
 * them. onViewCreated sets up the header, DownloadManagerHelper and grid, then calls
 * reloadCursor(0), which builds the adapter. Between onStart and onStop a DownloadingObserver
 * calls reloadCursor(1) on each provider change, which refreshes only the static downloadingCount.
 * Clicking a running or paused row shows a dialog built by inflateDialogView with label ids that
 * applyDialogTexts loads on resume. Both dialog buttons go to DownloadingActionListener, which
 * calls back into pauseDownload, resumeDownload or deleteDownload.
 */
package com.calmevia.tv.ui;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.calmevia.tv.widget.CustomGridView;
import com.calmevia.tv.widget.EmptyView;

import java.lang.reflect.Field;

public class DownloadingFragment extends BaseFragment {
	/**
	 * Public and static, so one value is shared by all instances; each reloadCursor call sets it.
	 */
	public static int downloadingCount = 0;

	/**
	 * Column indexes stay 0 until reloadCursor reads them from the query cursor.
	 */
	private int idColumn;
	private int statusColumn;
	private int totalSizeColumn;
	private int bytesSoFarColumn;
	private int localUriColumn;
	private int mediaTypeColumn;
	private int reasonColumn;

	private DownloadAdapter adapter;
	private Cursor cursor;

	private TextView headerView;

	private DownloadManagerHelper downloadProvider;

	@SuppressWarnings("unused")
	private Handler handler;
	private DownloadingObserver observer;

	private TextView dialogTitleView;

	/**
	 * String resource ids set by applyDialogTexts; they are 0 until onResume has run.
	 */
	private int pauseLabelId;
	private int resumeLabelId;
	private int deleteLabelId;

	/**
	 * Package-private for DownloadingDialogFocusListener; each inflateDialogView call replaces it,
	 * so it points at the newest dialog's left button.
	 */
	Button primaryButton;
	private Button secondaryButton;

	private String dialogTitle;

	CustomGridView gridView;

	public DownloadingFragment() {
		super();
		observer = new DownloadingObserver(this);

		// columns id
		idColumn = 0;
		statusColumn = 0;
		totalSizeColumn = 0;
		bytesSoFarColumn = 0;
		localUriColumn = 0;
		mediaTypeColumn = 0;
		reasonColumn = 0;

		this.handler = new DownloadingHandler(this);

	}

	@Override
	protected void onItemClicked(int index) {
		Cursor cursor = (Cursor) adapter.getItem(index);
		if (cursor != null) {
			long id = cursor.getLong(idColumn);
			int status = cursor.getInt(statusColumn);
			// -1 means no action; every status other than running or paused keeps it.
			int labelId = -1;
			switch (status) {

				case DownloadManager.STATUS_RUNNING:
					labelId = pauseLabelId;
					break;

				case DownloadManager.STATUS_PAUSED:
					labelId = resumeLabelId;
					break;

				default:
					break;

			}
			// A dialog appears only for running or paused rows and only once a label id above 0 is
			// loaded; before applyDialogTexts runs, both ids are 0 and nothing is shown.
			if (labelId > 0) {
				AlertDialog dialog = new AlertDialog.Builder(getActivity(), 2131099656).create();
				dialog.setOnShowListener(new DownloadingDialogFocusListener(this, dialog));
				dialog.show();
				// Content is set after show so the dialog's own layout does not replace it;
				// inflating also points primaryButton and secondaryButton at this dialog's
				// buttons.
				dialog.getWindow().setContentView(inflateDialogView(2130903047));
				// The inflated view labels the left button resume; for a running row this replaces
				// it with pause.
				primaryButton.setText(labelId);
				// The row status is passed as the action, so the listener picks pause or resume
				// from the status the row had when clicked.
				primaryButton.setOnClickListener(new DownloadingActionListener(this, id, status, dialog));
				secondaryButton.setOnClickListener(new DownloadingActionListener(this, id, status, dialog));
			}
		}
	}

	void pauseDownload(long id) {
		// IllegalArgumentException from the helper is swallowed here and in resumeDownload, and
		// the listener still cancels its dialog afterwards.
		try {
			downloadProvider.pause(id);
		} catch (IllegalArgumentException e) {
		}
	}

	void resumeDownload(long id) {
		try {
			downloadProvider.resume(id);

		} catch (IllegalArgumentException e) {
		}
	}

	void deleteDownload(long id) {
		// The single id is wrapped in an array for the helper's remove, which takes several ids.
		long[] ids = { id };
		downloadProvider.remove(ids);

	}

	private void applyDialogTexts(String language) {

		dialogTitle = CommonUtils.getLocalizedString(getActivity(), "_str_dialog_title", language);

		resumeLabelId = CommonUtils.getStringId(getActivity(), "_str_downloading_dialog_resume", language);
		pauseLabelId = CommonUtils.getStringId(getActivity(), "_str_downloading_dialog_pause", language);
		deleteLabelId = CommonUtils.getStringId(getActivity(), "_str_downloading_dialog_delete", language);

	}

	/**
	 * Inflates layoutType with no parent; the layout must contain dialog_title, left_button and
	 * right_button, or the setText calls throw NullPointerException.
	 */
	private View inflateDialogView(int layoutType) {
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(layoutType, null);

		dialogTitleView = (TextView) view.findViewById(R.id.dialog_title);
		primaryButton = (Button) view.findViewById(R.id.left_button);
		secondaryButton = (Button) view.findViewById(R.id.right_button);

		dialogTitleView.setText(dialogTitle);
		primaryButton.setText(resumeLabelId);
		secondaryButton.setText(deleteLabelId);

		return view;
	}

	public void reloadCursor(int arg) {
		DownloadQuery dmq = new DownloadQuery();
		// OR-ing the bit-flag status constants gives 1 | 2 | 4 = 7, the set of statuses this list
		// shows.
		dmq.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED);

		try {
			// set the query's private field "c" to "_id" via reflection
			Field f = DownloadQuery.class.getDeclaredField("c");
			f.setAccessible(true);
			f.set(dmq, "_id");
		} catch (NoSuchFieldException e) {
			// If the field is missing or cannot be set, the stack trace is printed and the query
			// runs without that change.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		dmq = dmq.setOnlyVisible(true);

		cursor = downloadProvider.query(dmq);

		if (cursor != null) {
			idColumn = cursor.getColumnIndexOrThrow("_id");
			statusColumn = cursor.getColumnIndexOrThrow("status");
			totalSizeColumn = cursor.getColumnIndexOrThrow("total_size");
			bytesSoFarColumn = cursor.getColumnIndexOrThrow("bytes_so_far");
			localUriColumn = cursor.getColumnIndexOrThrow("local_uri");
			mediaTypeColumn = cursor.getColumnIndexOrThrow("media_type");
			reasonColumn = cursor.getColumnIndexOrThrow("reason");

			// The count is taken before the branch, so both the first load and observer reloads
			// refresh it.
			downloadingCount = cursor.getCount();

			// 0 builds the adapter on this cursor. Other values, as sent by the observer, keep the
			// old adapter, which requeries its own cursor, and only update the field and count; this
			// cursor is then closed.
			if (arg == 0) {

				adapter = new DownloadAdapter(getActivity(), cursor);
				setAdapter(adapter);

				// Posted so the focus is cleared after the grid has taken the new adapter.
				gridView.post(new DownloadingClearFocusRunnable(this));
			} else {
				cursor.close();
				Log.e("DownLoadingFragment", "handleDownloadsChanged " + arg);
			}
		}

	}

	public void onEventMainThread(MessageEvent arg) {
		
	}

	public void applyLocalizedText(String language) {
		headerView.setText(CommonUtils.getLocalizedString(getActivity(), "_str_manage_download", language));
		EmptyView emptyView = (EmptyView)gridView.getEmptyView();
		emptyView.setTitle(CommonUtils.getStringId(getActivity(), "_str_downloading_empty_text", language));
		// Dialog texts are reloaded along with the header, so the label ids follow the current
		// language.
		applyDialogTexts(language);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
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
			adapter.changeCursor(null);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		headerView = (TextView) getActivity().findViewById(R.id.header_text);

		// The helper is created here, so reloadCursor must not run before onViewCreated.
		downloadProvider = new DownloadManagerHelper(getActivity().getContentResolver(), getActivity()
				.getPackageName());

		gridView = getGridView();

		final int PADDING_LEFT = getResources().getDimensionPixelSize(2131362061);
		LayoutParams gridParams = gridView.getLayoutParams();
		gridParams.height = (int) getResources().getDimension(2131362060);
		gridView.setHorizontalSpacing((int) getResources().getDimension(2131362267));
		gridView.setVerticalSpacing((int) getResources().getDimension(2131362064));
		gridView.setStretchMode(CustomGridView.STRETCH_SPACING_UNIFORM);
		gridView.setPadding((int) getResources().getDimension(2131361806),
				(int) getResources().getDimension(2131361819), 0, 0);
		setColumnCount(getResources().getInteger(2131296260));
		setPaddingLeft(PADDING_LEFT);

		setDivider(new ColorDrawable(android.R.color.transparent));
		setScale(1.0f);

		setHorizontalGap(getResources().getInteger(2131296256));
		setVerticalGap(getResources().getInteger(2131296257));

		// The empty view is added to the grid's parent, which must be a ViewGroup, and starts
		// hidden until the grid's empty-view handling shows it.
		View emptyText = new EmptyView(getActivity(), 2130903096, 2130837668, 2131034414);
		emptyText.setVisibility(View.GONE);
		((ViewGroup) gridView.getParent()).addView(emptyText);
		gridView.setEmptyView(emptyText);

		// The first load runs only after gridView and downloadProvider are set.
		reloadCursor(0);
	}



}
