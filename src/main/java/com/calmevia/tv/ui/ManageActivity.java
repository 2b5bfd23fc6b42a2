/*
 * Shows a management screen of tiles, most of which open their own activity, plus a lock tile that
 * sets or clears a child lock kept in preferences as "isLockOpened" and "lockPassword". All tiles
 * share one click listener and one focus listener, and the click listener switches on the view id.
 * With the lock off, the info dialog takes a new 6 to 16 character password. With the lock on, the
 * confirm dialog checks the stored password, and its other button swaps in a multiplication
 * question whose right answer also clears the lock. showLockState refreshes the lock tile after
 * each change and on every onResume.
 */
package com.calmevia.tv.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;
import android.content.DialogInterface.OnShowListener;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calmevia.tv.R;
import com.calmevia.tv.storage.CommonUtils;
import com.calmevia.tv.storage.PreferenceUtil;
import com.calmevia.tv.widget.ToastUtil;
import com.calmevia.tv.widget.ColorView;
import com.calmevia.tv.widget.ManagerColorView;
import com.umeng.analytics.MobclickAgent;

public class ManageActivity extends BaseActivity {
	Context activityContext;
	/**
	 * Static fields, reassigned in each onCreate, so after it runs they point at that instance's
	 * inflated views.
	 */
	private static ManagerColorView directColorView;
	private static ManagerColorView firstColorView;
	private static ManagerColorView secondColorView;
	private static ManagerColorView thirdColorView;
	private static ManagerColorView fourthColorView;
	private static ColorView colorView;
	private static ManagerColorView fifthColorView;
	private static ManagerColorView sixthColorView;
	static ManagerColorView lockColorView;
	/**
	 * The two factors of the math question, each in 1..1000: Math.random() is below 1, so
	 * (int)(r*1000) is 0..999 before the +1. showMathDialog and ChangeQuestionClickListener redraw
	 * them, and AnswerClickListener reads them at click time.
	 */
	int challengeA = (int) (Math.random() * 1000) + 1;
	int challengeB = (int) (Math.random() * 1000) + 1;

	/**
	 * Every tile gets the same click and focus listeners; only the direct, first and fifth tiles
	 * get key listeners, and all three of those record a left press the same way.
	 */
	private void bindListeners() {
		firstColorView.setOnClickListener(clickListener);
		secondColorView.setOnClickListener(clickListener);
		thirdColorView.setOnClickListener(clickListener);
		fourthColorView.setOnClickListener(clickListener);
		directColorView.setOnClickListener(clickListener);
		fifthColorView.setOnClickListener(clickListener);
		sixthColorView.setOnClickListener(clickListener);
		lockColorView.setOnClickListener(clickListener);
		colorView.setOnClickListener(clickListener);
		colorView.setOnFocusChangeListener(focusListener);
		firstColorView.setOnFocusChangeListener(focusListener);
		secondColorView.setOnFocusChangeListener(focusListener);
		thirdColorView.setOnFocusChangeListener(focusListener);
		fourthColorView.setOnFocusChangeListener(focusListener);
		directColorView.setOnFocusChangeListener(focusListener);
		fifthColorView.setOnFocusChangeListener(focusListener);
		sixthColorView.setOnFocusChangeListener(focusListener);
		lockColorView.setOnFocusChangeListener(focusListener);
		directColorView.setOnKeyListener(new DirectButtonKeyListener(this));

		firstColorView.setOnKeyListener(new FirstButtonKeyListener(this));

		fifthColorView.setOnKeyListener(new FifthButtonKeyListener(this));

	}

	/**
	 * The dialog is shown before its window content is set; window.setContentView then replaces
	 * the default layout, so the views below are looked up in math_test_dialog.
	 */
	final void showMathDialog() {
		AlertDialog dialog = new AlertDialog.Builder(activityContext, R.style.dialog_theme2).create();
		OnShowListener listener = new MathDialogShowListener(this);

		dialog.setOnShowListener(listener);
		dialog.show();

		// New factors are drawn for each opening; the question text below is built from them once.
		challengeA = (int) (Math.random() * 1000) + 1;
		challengeB = (int) (Math.random() * 1000) + 1;

		Window window = dialog.getWindow();
		window.setContentView(R.layout.math_test_dialog);

		TextView text = (TextView) window.findViewById(R.id.question_textview);
		EditText editText = (EditText) window.findViewById(R.id.answer_e);
		// An AlertDialog window whose content was not set through the builder keeps
		// FLAG_ALT_FOCUSABLE_IM, which keeps the soft keyboard away from the answer field;
		// clearing it lets the keyboard show.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		// With factors 12 and 34 the text reads "12×34=?" and the expected answer is "408".
		text.setText(challengeA + "\u00d7" + challengeB + "=?");

		window.findViewById(R.id.change_btn).setOnClickListener(new ChangeQuestionClickListener(this, text));

		// Here the button with id cancle_btn submits the answer to AnswerClickListener.
		window.findViewById(R.id.cancle_btn).setOnClickListener(new AnswerClickListener(this, editText, dialog));

	}

	/**
	 * Used while the lock is on: exit_btn swaps this dialog for the math question, and cancle_btn
	 * compares the typed password with the stored one.
	 */
	final void showConfirmDialog() {

		AlertDialog dialog = new AlertDialog.Builder(activityContext, R.style.dialog_theme2).create();

		OnShowListener listener = new ConfirmDialogShowListener(this);

		dialog.setOnShowListener(listener);
		dialog.show();

		Window window = dialog.getWindow();
		window.setContentView(R.layout.manager_confirm_dialog);

		window.findViewById(R.id.exit_btn).setOnClickListener(new ConfirmExitClickListener(this, dialog));

		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		window.findViewById(R.id.cancle_btn).setOnClickListener(new ConfirmOkClickListener(this, window, dialog));

	}

	/**
	 * Used while the lock is off: info_exit_btn only closes the dialog, and cancle_btn validates
	 * and stores a new password, then turns the lock on.
	 */
	final void showInfoDialog() {
		AlertDialog dialog = new AlertDialog.Builder(activityContext, R.style.dialog_theme2).create();

		OnShowListener listener = new InfoDialogShowListener(this);

		dialog.setOnShowListener(listener);
		dialog.show();

		Window window = dialog.getWindow();
		window.setContentView(R.layout.manager_info_dialog);

		window.findViewById(R.id.info_exit_btn).setOnClickListener(new InfoExitClickListener(this, dialog));

		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		window.findViewById(R.id.cancle_btn).setOnClickListener(new InfoOkClickListener(this, window, dialog));

	}

	/**
	 * Field initializers run at construction, before onCreate, so bindListeners finds both
	 * listeners ready.
	 */
	private View.OnFocusChangeListener focusListener = new ManageFocusChangeListener(this);
	private View.OnClickListener clickListener = new ManageClickListener(this);

	@Override
	protected View createContentView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_manage, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;

		colorView = (ColorView) findViewById(R.id.content_colorview);
		firstColorView = (ManagerColorView) findViewById(R.id.first_button);
		secondColorView = (ManagerColorView) findViewById(R.id.second_button);
		thirdColorView = (ManagerColorView) findViewById(R.id.third_button);
		fourthColorView = (ManagerColorView) findViewById(R.id.fourth_button);
		directColorView = (ManagerColorView) findViewById(R.id.background_button);
		fifthColorView = (ManagerColorView) findViewById(R.id.fifth_button);
		sixthColorView = (ManagerColorView) findViewById(R.id.sixth_button);
		lockColorView = (ManagerColorView) findViewById(R.id.lock_button);
		bindListeners();

		// A stored "direct" of 2 moves focus to the background tile on entry; the values 1 and -1
		// stored elsewhere in these files leave focus where the layout puts it.
		if (directColorView != null) {
			if (PreferenceUtil.getInt(activityContext, "direct") == 2) {
				directColorView.requestFocus();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ManageFragment");
	}

	@Override
	public void onResume() {
		// Running showLockState on each resume keeps the tile in step with the stored flag when
		// the screen comes back into view.
		super.onResume();
		showLockState();
		MobclickAgent.onPageStart("ManageFragment");
	}

	/** Shows the lock tile's icon and title for the stored isLockOpened. */
	final void showLockState() {
		int lockState = PreferenceUtil.getInt(activityContext, "isLockOpened");
		if (lockState == 1) {
			lockColorView.setIcon(getResources().getDrawable(R.drawable.ic_unlock));
			lockColorView.setTitle(getResources().getString(R.string.open_lock));

		} else {
			lockColorView.setIcon(getResources().getDrawable(R.drawable.ic_lock));
			lockColorView.setTitle(getResources().getString(R.string.close_lock));

		}
	}

	/** Turns the child lock off and closes the dialog that asked for it. */
	final void closeLock(AlertDialog dialog) {
		// Only the flag is cleared and the stored password is left in place; InfoOkClickListener
		// overwrites it the next time the lock is turned on.
		PreferenceUtil.putInt(this, "isLockOpened", 0);
		showLockState();
		dialog.cancel();
		ToastUtil.makeText(this, localized("_str_toast_lock_close_success"), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Resolves a key suffix in the language CommonUtils.getLanguage reports at call time, the same
	 * source MainActivity uses on resume.
	 */
	final String localized(String postfix) {
		return CommonUtils.getLocalizedString(this, postfix, CommonUtils.getLanguage(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/** Opens the screen of each tile, as the manage tab's menu does; the lock tile sets or clears the child lock. */
	static class ManageClickListener implements View.OnClickListener {
		final ManageActivity activity;

		ManageClickListener(ManageActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// screen stays null for the content tile, the lock tile and unknown ids, so only the
			// other seven tiles start an activity.
			Class<?> screen = null;
			switch (v.getId()) {
			case R.id.content_colorview:
				ToastUtil.makeText(activity, R.string.cloud_expired, Toast.LENGTH_SHORT).show();
				break;
			case R.id.first_button:
				screen = DownLoadingManageActivity.class;
				break;
			case R.id.second_button:
				screen = RubbishClearActivity.class;
				break;
			case R.id.third_button:
				screen = DownLoadedManageActivity.class;
				break;
			case R.id.fourth_button:
				screen = NeedUpdateActivity.class;
				break;
			case R.id.background_button:
				screen = MemoryClearActivity.class;
				break;
			case R.id.fifth_button:
				screen = SystemSettingActivity.class;
				break;
			case R.id.sixth_button:
				screen = UninstallAppActivity.class;
				break;
			case R.id.lock_button:
				// A stored 1 opens the confirm dialog; any other value opens the info dialog that
				// sets a password.
				if (PreferenceUtil.getInt(activity, "isLockOpened") == 1)
					activity.showConfirmDialog();
				else
					activity.showInfoDialog();
				break;
			default:
				break;
			}
			if (screen != null)
				activity.startActivity(new Intent(activity, screen));
		}
	}

	/**
	 * Invalidates the tile's parent on each focus gain or loss so the parent redraws; the cast
	 * requires every tile to sit inside a View parent.
	 */
	static class ManageFocusChangeListener implements View.OnFocusChangeListener {
		final ManageActivity activity;

		ManageFocusChangeListener(ManageActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			((View) v.getParent()).invalidate();
		}
	}

	/** A left press on the tile stores "direct" 1, as the manage tab's key listeners do. */
	static class DirectButtonKeyListener implements View.OnKeyListener {
		final ManageActivity activity;

		DirectButtonKeyListener(ManageActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Both press and release of the left key store 1, since the action is not checked;
			// returning false leaves the key to normal focus movement.
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
				PreferenceUtil.putInt(activity, "direct", 1);
			return false;
		}
	}

	/**
	 * Keeps the inherited left-key behaviour unchanged.
	 */
	static class FirstButtonKeyListener extends DirectButtonKeyListener {
		FirstButtonKeyListener(ManageActivity activity) {
			super(activity);
		}
	}

	static class FifthButtonKeyListener extends DirectButtonKeyListener {
		FifthButtonKeyListener(ManageActivity activity) {
			super(activity);
		}
	}

	/**
	 * onShow does nothing; this class and its two subclasses only fill each lock dialog's
	 * OnShowListener.
	 */
	static class MathDialogShowListener implements OnShowListener {
		MathDialogShowListener(ManageActivity activity) {
		}

		@Override
		public void onShow(DialogInterface dialog) {
		}
	}

	static class ConfirmDialogShowListener extends MathDialogShowListener {
		ConfirmDialogShowListener(ManageActivity activity) {
			super(activity);
		}
	}

	static class InfoDialogShowListener extends MathDialogShowListener {
		InfoDialogShowListener(ManageActivity activity) {
			super(activity);
		}
	}

	/**
	 * Writes the new factors into the activity's fields, so AnswerClickListener checks against the
	 * question now on screen.
	 */
	static class ChangeQuestionClickListener implements View.OnClickListener {
		final ManageActivity activity;
		private final TextView text;

		ChangeQuestionClickListener(ManageActivity activity, TextView text) {
			this.activity = activity;
			this.text = text;
		}

		@Override
		public void onClick(View v) {
			activity.challengeA = (int) (Math.random() * 1000) + 1;
			activity.challengeB = (int) (Math.random() * 1000) + 1;
			text.setText(activity.challengeA + "\u00d7" + activity.challengeB + "=?");
		}
	}

	/** The right product turns the lock off, as a forgotten password's question does on the manage tab. */
	static class AnswerClickListener implements View.OnClickListener {
		final ManageActivity activity;
		private final EditText answer;
		private final AlertDialog dialog;

		AnswerClickListener(ManageActivity activity, EditText answer, AlertDialog dialog) {
			this.activity = activity;
			this.answer = answer;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// The typed text is compared as a string with the decimal product, so surrounding
			// spaces or a leading zero count as wrong. The product is at most 1000*1000 = 1000000,
			// well within int, and a wrong answer keeps the dialog open.
			if (!answer.getText().toString().equals(String.valueOf(activity.challengeA * activity.challengeB))) {
				ToastUtil.makeText(activity, activity.localized("_str_toast_lock_key_error"), Toast.LENGTH_SHORT).show();
				return;
			}
			activity.closeLock(dialog);
		}
	}

	/** "Forgot the password": the confirm dialog gives way to the math question. */
	static class ConfirmExitClickListener implements View.OnClickListener {
		final ManageActivity activity;
		private final AlertDialog dialog;

		ConfirmExitClickListener(ManageActivity activity, AlertDialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// The confirm dialog is cancelled before the math dialog is built, so the two are not
			// open together.
			dialog.cancel();
			activity.showMathDialog();
		}
	}

	/** The stored password turns the lock off. */
	static class ConfirmOkClickListener implements View.OnClickListener {
		final ManageActivity activity;
		private final Window window;
		private final AlertDialog dialog;

		ConfirmOkClickListener(ManageActivity activity, Window window, AlertDialog dialog) {
			this.activity = activity;
			this.window = window;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// The password is read from the dialog window at click time and compared with equals,
			// which is exact in case and whitespace; a mismatch shows a toast and keeps the dialog
			// open.
			String password = ((EditText) window.findViewById(R.id.lock_password)).getText().toString();
			if (!password.equals(PreferenceUtil.getString(activity, "lockPassword"))) {
				ToastUtil.makeText(activity, activity.localized("_str_toast_lock_psd_input_error"), Toast.LENGTH_SHORT).show();
				return;
			}
			activity.closeLock(dialog);
		}
	}

	/**
	 * Closes the info dialog without touching the lock state.
	 */
	static class InfoExitClickListener implements View.OnClickListener {
		final ManageActivity activity;
		private final AlertDialog dialog;

		InfoExitClickListener(ManageActivity activity, AlertDialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.cancel();
		}
	}

	/** A password of 6 to 16 characters is stored and turns the lock on. */
	static class InfoOkClickListener implements View.OnClickListener {
		final ManageActivity activity;
		private final Window window;
		private final AlertDialog dialog;

		InfoOkClickListener(ManageActivity activity, Window window, AlertDialog dialog) {
			this.activity = activity;
			this.window = window;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			String password = ((EditText) window.findViewById(R.id.lock_password)).getText().toString();
			// Length counts chars, both ends inclusive: 6 and 16 pass, while 5 and 17 fail and
			// keep the dialog open. No other rule applies to the content.
			if (password.length() < 6 || password.length() > 16) {
				ToastUtil.makeText(activity, activity.localized("_str_toast_lock_psd_format_error"), Toast.LENGTH_SHORT).show();
				return;
			}
			// The password is stored before the flag, and the dialog closes before the tile is
			// refreshed and the success toast appears.
			PreferenceUtil.putString(activity, "lockPassword", password);
			PreferenceUtil.putInt(activity, "isLockOpened", 1);
			dialog.cancel();
			activity.showLockState();
			ToastUtil.makeText(activity, activity.localized("_str_toast_lock_open_success"), Toast.LENGTH_SHORT).show();
		}
	}
}
