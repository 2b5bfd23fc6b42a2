package com.calmevia.tv.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnShowListener;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calmevia.tv.R;
import com.calmevia.tv.storage.PreferenceUtil;
import com.calmevia.tv.widget.ColorView;
import com.calmevia.tv.widget.ManagerColorView;
import com.umeng.a.b_2;

/**
 * Management screen of tile buttons. It also shows the multiplication challenge, confirm and info
 * dialogs.
 */
public class ManageActivity extends BaseActivity {
	Context activityContext;
	/**
	 * These views are static, so each onCreate reassigns them to the newest instance's views.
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
	 * Operands range from 1 to 1000, so the product is at most 1 000 000 and fits in an int.
	 */
	int challengeA = (int) (Math.random() * 1000) + 1;
	int challengeB = (int) (Math.random() * 1000) + 1;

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

	final void showMathDialog() {
		AlertDialog dialog = new AlertDialog.Builder(activityContext, R.style.dialog_theme2).create();
		OnShowListener listener = new MathDialogShowListener(this);

		dialog.setOnShowListener(listener);
		dialog.show();

		// Fresh operands are drawn each time the dialog is shown.
		challengeA = (int) (Math.random() * 1000) + 1;
		challengeB = (int) (Math.random() * 1000) + 1;

		Window window = dialog.getWindow();
		// This must follow show(). The AlertDialog installs its own content when it is created,
		// which would replace a layout set earlier.
		window.setContentView(R.layout.math_test_dialog);

		TextView text = (TextView) window.findViewById(R.id.question_textview);
		EditText editText = (EditText) window.findViewById(R.id.answer_e);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the answer field in this dialog raise the soft
		// keyboard.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		// Renders e.g. "12×34=?".
		text.setText(challengeA + "\u00d7" + challengeB + "=?");

		window.findViewById(R.id.change_btn).setOnClickListener(new ChangeQuestionClickListener(this, text));

		// The button with id cancle_btn is bound to the answer handler, which receives the input
		// field and the dialog.
		window.findViewById(R.id.cancle_btn).setOnClickListener(new AnswerClickListener(this, editText, dialog));

	}

	final void showConfirmDialog() {

		AlertDialog dialog = new AlertDialog.Builder(activityContext, R.style.dialog_theme2).create();

		OnShowListener listener = new ConfirmDialogShowListener(this);

		dialog.setOnShowListener(listener);
		dialog.show();

		Window window = dialog.getWindow();
		window.setContentView(R.layout.manager_confirm_dialog);

		window.findViewById(R.id.exit_btn).setOnClickListener(new ConfirmExitClickListener(this, dialog));

		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		// Here too the cancle_btn id carries the confirming action.
		window.findViewById(R.id.cancle_btn).setOnClickListener(new ConfirmOkClickListener(this, window, dialog));

	}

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

		if (directColorView != null) {
			// Focus moves to the background tile only when the stored "direct" equals 2.
			// MainActivity resets it to -1 on every key press.
			if (PreferenceUtil.getInt(activityContext, "direct") == 2) {
				directColorView.requestFocus();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		b_2.b("ManageFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		int bool = PreferenceUtil.getInt(activityContext, "isLockOpened");
		// Only the stored value 1 shows the unlocked icon and title. Any other value shows the
		// locked state.
		if (bool == 1) {
			lockColorView.setIcon(getResources().getDrawable(R.drawable.ic_unlock));
			lockColorView.setTitle(getResources().getString(R.string.open_lock));

		} else {
			lockColorView.setIcon(getResources().getDrawable(R.drawable.ic_lock));
			lockColorView.setTitle(getResources().getString(R.string.close_lock));

		}
		b_2.a("ManageFragment");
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
}
