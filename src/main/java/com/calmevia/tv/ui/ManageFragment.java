/*
 * Drives the management screen: a grid of focusable menu items whose clicks open other activities
 * or run a password lock kept in preferences, where "isLockOpened" equal to 1 means a password is
 * set. onCreate registers on the default EventBus and onDestroy unregisters; onViewCreated finds
 * the items and binds shared click, focus and key listeners; onResume and language events run
 * applyStrings to reload all titles and dialog texts. The show*Dialog methods inflate layouts
 * filled from those texts and hand their buttons to small listener classes, which read back
 * package-private fields such as lockItem, the toast texts and the two operands.
 */
package com.calmevia.tv.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calmevia.tv.MessageEvent;
import com.calmevia.tv.R;
import com.calmevia.tv.storage.CommonUtils;
import com.calmevia.tv.storage.PreferenceUtil;
import com.calmevia.tv.widget.ColorView;
import com.calmevia.tv.widget.ManagerColorView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class ManageFragment extends Fragment {

	private ColorView cloudItem;

	private ManagerColorView memoryItem;

	private ManagerColorView rubbishItem;

	private ManagerColorView uninstallItem;

	private ManagerColorView systemSettingItem;

	private ManagerColorView installPackItem;

	private ManagerColorView downloadItem;

	private ManagerColorView updateItem;

	/**
	 * Static so the lock listeners can update its icon and title through the class. It holds the
	 * view of whichever instance last ran onViewCreated, and onDestroy clears it.
	 */
	static ManagerColorView lockItem;

	private ManagerColorView aboutItem;

	private EventBus eventBus;

	private String currentLanguage;

	/**
	 * Title shown on lockItem when "isLockOpened" is 1; lockClosedText is shown otherwise.
	 * applyStrings refreshes both, and the lock listeners read them.
	 */
	String lockOpenedText;

	String lockClosedText;

	/**
	 * One focus listener and one click listener are shared by every menu item; the click listener
	 * tells the items apart by view ID.
	 */
	private View.OnFocusChangeListener focusListener = new FocusInvalidateListener(this);

	private View.OnClickListener clickListener = new MenuClickListener(this);

	/**
	 * Obtained in onCreate and used by the inflate* dialog builders, which run only later, from
	 * clicks.
	 */
	private LayoutInflater inflater;
	
	/**
	 * Dialog texts filled by the load*Strings methods during applyStrings. The inflate* builders
	 * read them, so applyStrings must have run before any dialog is built.
	 */
	private String noticeTitle;
	private String noticeContent;
	private String okText;
	private String cancelText;
	private String setPasswordTitle;
	private String setPasswordInput;
	private String setPasswordHint;
	private String rememberPasswordText;
	private String closeTitle;
	private String closeTip;
	private String closeOkText;
	private String forgetPasswordText;
	private String findTitle;
	private String changeText;
	/**
	 * Operands of the multiplication challenge, each from 1 to 1000: Math.random() is in [0,1), so
	 * times 1000 plus 1 casts to 1..1000. showMathDialog and MathRefreshClickListener re-roll
	 * them, and MathAnswerClickListener reads both at click time. The largest product, 1,000,000,
	 * fits in an int.
	 */
	int operandA = (int) (Math.random() * 1000 + 1);
	int operandB = (int) (Math.random() * 1000 + 1);
	/**
	 * Toast texts read by the lock listeners; all are set in applyStrings.
	 */
	String openSuccessToast;
	String formatErrorToast;
	String closeSuccessToast;
	String inputErrorToast;
	String keyErrorToast;

	/**
	 * Creates an instance with no arguments; all setup happens in the lifecycle callbacks.
	 */
	public static Fragment newInstance() {
		ManageFragment frag = new ManageFragment();
		return frag;
	}

	/**
	 * EventBus delivers MessageEvent here on the main thread because of the onEventMainThread
	 * name. It switches every visible text to the event's language.
	 */
	public void onEventMainThread(MessageEvent event) {
		currentLanguage = event.language;
		applyStrings(currentLanguage);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so language events reach this fragment
		// for its whole lifetime.
		eventBus = EventBus.getDefault();
		eventBus.register(this);
		// Kept for the dialog builders; onCreateView uses LayoutInflater.from instead.
		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the fragment framework attaches the returned view to its
		// container.
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_manage, null);
		return v;
	}

	@Override
	public void onDestroy() {
		Log.i("ken", "ManageFragment===onDestroy==>>>");
		super.onDestroy();
		eventBus.unregister(this);
		// Clears the static reference only when its view was created in this fragment's activity,
		// and leaves a view from another activity in place.
		if (lockItem != null && lockItem.getContext() == getActivity())
			lockItem = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page start and page end are reported to the analytics agent in pairs around the visible
		// period.
		MobclickAgent.onPageEnd("ManageFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the texts on every resume in the language stored for the activity, so a change
		// made while another screen was open shows up here.
		applyStrings(CommonUtils.getLanguage(getActivity()));
		MobclickAgent.onPageStart("ManageFragment");
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// cloudItem is a ColorView and the others are ManagerColorView; these casts must match the
		// widget types in the layout.
		cloudItem = (ColorView) view.findViewById(R.id.tvCloud);
		downloadItem = (ManagerColorView) view.findViewById(R.id.tvDownloading);
		rubbishItem = (ManagerColorView) view.findViewById(R.id.tvRubbishClear);
		installPackItem = (ManagerColorView) view.findViewById(R.id.tvDownloaded);
		updateItem = (ManagerColorView) view.findViewById(R.id.tvNeedUpate);
		memoryItem = (ManagerColorView) view.findViewById(R.id.tvSpeedUp);
		systemSettingItem = (ManagerColorView) view.findViewById(R.id.tvCommonSetting);
		uninstallItem = (ManagerColorView) view.findViewById(R.id.tvUninstall);
		// Also published through the static lockItem so the lock listeners can reach it.
		lockItem = (ManagerColorView) view.findViewById(R.id.tvLock);
		aboutItem = (ManagerColorView) view.findViewById(R.id.tvAboutUs);
		// Binding must come after the lookups above, since it dereferences every item field.
		bindListeners();
	}

	/**
	 * Attaches the shared click and focus listeners to all ten items. Key listeners go only to the
	 * memory, download and system-setting items, and each of them records a D-pad left press in
	 * the "direct" preference.
	 */
	private void bindListeners() {
		downloadItem.setOnClickListener(clickListener);
		rubbishItem.setOnClickListener(clickListener);
		installPackItem.setOnClickListener(clickListener);
		updateItem.setOnClickListener(clickListener);
		memoryItem.setOnClickListener(clickListener);
		systemSettingItem.setOnClickListener(clickListener);
		uninstallItem.setOnClickListener(clickListener);
		lockItem.setOnClickListener(clickListener);
		aboutItem.setOnClickListener(clickListener);
		cloudItem.setOnClickListener(clickListener);
		cloudItem.setOnFocusChangeListener(focusListener);
		downloadItem.setOnFocusChangeListener(focusListener);
		rubbishItem.setOnFocusChangeListener(focusListener);
		installPackItem.setOnFocusChangeListener(focusListener);
		updateItem.setOnFocusChangeListener(focusListener);
		memoryItem.setOnFocusChangeListener(focusListener);
		systemSettingItem.setOnFocusChangeListener(focusListener);
		uninstallItem.setOnFocusChangeListener(focusListener);
		lockItem.setOnFocusChangeListener(focusListener);
		aboutItem.setOnFocusChangeListener(focusListener);
		memoryItem.setOnKeyListener(new MemoryKeyListener(this));
		downloadItem.setOnKeyListener(new DownloadKeyListener(this));
		systemSettingItem.setOnKeyListener(new SystemSettingKeyListener(this));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// This hint can arrive before onViewCreated, while the item fields are still null.
			if (memoryItem != null) {
				if (PreferenceUtil.getInt(getActivity(), "direct") == 2) {
					memoryItem.requestFocus();
				}
			}
		}
	}

	/**
	 * Sets every item title, the lock item's icon and title, the dialog texts and the toast texts
	 * for language lan, each looked up by key through CommonUtils.getLocalizedString. It needs the
	 * item views assigned in onViewCreated.
	 */
	public void applyStrings(String lan) {
		downloadItem.setTitle(CommonUtils.getLocalizedString(getActivity(), "_str_manage_download", lan));
		rubbishItem.setTitle(CommonUtils.getLocalizedString(getActivity(), "_str_manage_rubbish", lan));
		installPackItem.setTitle(CommonUtils.getLocalizedString(getActivity(), "_str_manage_install_pack", lan));
		updateItem.setTitle(CommonUtils.getLocalizedString(getActivity(), "_str_manage_update_app", lan));
		memoryItem.setTitle(CommonUtils.getLocalizedString(getActivity(), "_str_manage_acc_speed", lan));
		systemSettingItem.setTitle(CommonUtils.getLocalizedString(getActivity(), "_str_manage_systemsetting", lan));
		uninstallItem.setTitle(CommonUtils.getLocalizedString(getActivity(), "_str_manage_uninstall", lan));
		aboutItem.setTitle(CommonUtils.getLocalizedString(getActivity(), "_str_manage_about_us", lan));
		cloudItem.setTitle(CommonUtils.getLocalizedString(getActivity(), "_str_manage_cloud", lan));
		lockOpenedText = CommonUtils.getLocalizedString(getActivity(), "_str_lock_opened", lan);
		lockClosedText = CommonUtils.getLocalizedString(getActivity(), "_str_lock_closed", lan);
		// The lock icon and title follow the stored state: 1 selects the opened text with
		// ic_img_liocka_press, and any other value selects the closed pair.
		if (PreferenceUtil.getInt(getActivity(), "isLockOpened") == 1) {
			lockItem.setIcon(getResources().getDrawable(R.drawable.ic_img_liocka_press));
			lockItem.setTitle(lockOpenedText);
		}else {
			lockItem.setIcon(getResources().getDrawable(R.drawable.ic_img_locka_press));
			lockItem.setTitle(lockClosedText);
		}
		
		// Texts are shared across these groups: the close-lock view reuses the set-password input
		// label and hint, and the set-password and find views reuse okText from the notice group.
		loadNoticeStrings(lan);
		loadSetPasswordStrings(lan);
		loadCloseLockStrings(lan);
		loadFindPasswordStrings(lan);
		formatErrorToast = CommonUtils.getLocalizedString(getActivity(), "_str_toast_lock_psd_format_error", lan);
		openSuccessToast = CommonUtils.getLocalizedString(getActivity(), "_str_toast_lock_open_success", lan);
		closeSuccessToast = CommonUtils.getLocalizedString(getActivity(), "_str_toast_lock_close_success", lan);
		inputErrorToast = CommonUtils.getLocalizedString(getActivity(), "_str_toast_lock_psd_input_error", lan);
		keyErrorToast = CommonUtils.getLocalizedString(getActivity(), "_str_toast_lock_key_error", lan);
	}

	private void loadNoticeStrings(String language_name) {
		noticeTitle = CommonUtils.getLocalizedString(getActivity(), "_str_dialog_lock_notice_title", language_name);
		noticeContent = CommonUtils.getLocalizedString(getActivity(), "_str_dialog_lock_notice_content", language_name);
		okText = CommonUtils.getLocalizedString(getActivity(), "_str_dialog_lock_ok", language_name);
		cancelText = CommonUtils.getLocalizedString(getActivity(), "_str_dialog_lock_cancel", language_name);
	}

	/**
	 * Fills the notice layout's title, content and two buttons; the caller wires up the buttons.
	 */
	private View inflateNoticeView(int layout) {
		View v = inflater.inflate(layout, null);
		TextView title = (TextView) v.findViewById(R.id.lock_title);
		TextView content = (TextView) v.findViewById(R.id.lock_content);
		Button cancel = (Button) v.findViewById(R.id.lock_cancel);
		Button ok = (Button) v.findViewById(R.id.lock_ok);
		title.setText(noticeTitle);
		content.setText(noticeContent);
		ok.setText(okText);
		cancel.setText(cancelText);
		return v;
	}

	// Lets MenuClickListener build the notice view from outside this class
	static View buildNoticeView(ManageFragment fragment, int layout) {
		return fragment.inflateNoticeView(layout);
	}
	
	private void loadSetPasswordStrings(String language_name) {
		setPasswordTitle = CommonUtils.getLocalizedString(getActivity(), "_str_dialog_lock_open_title", language_name);
		setPasswordInput = CommonUtils.getLocalizedString(getActivity(), "_str_dialog_lock_input_password", language_name);
		setPasswordHint = CommonUtils.getLocalizedString(getActivity(), "_str_dialog_lock_open_hint", language_name);
		rememberPasswordText = CommonUtils.getLocalizedString(getActivity(), "_str_dialog_lock_remeber_psd", language_name);
	}

	/**
	 * Fills the label, hint, remember prompt and buttons of the set-password layout, which must
	 * contain all six IDs looked up here.
	 */
	private View inflateSetPasswordView(int layout) {
		View v = inflater.inflate(layout, null);
		TextView title = (TextView) v.findViewById(R.id.lock_title);
		TextView input = (TextView) v.findViewById(R.id.lock_input);
		EditText password = (EditText) v.findViewById(R.id.lock_password);
		TextView remeberText = (TextView) v.findViewById(R.id.lock_remeber_prompt);
		Button cancel = (Button) v.findViewById(R.id.lock_cancel);
		Button ok = (Button) v.findViewById(R.id.lock_ok);
		title.setText(setPasswordTitle);
		input.setText(setPasswordInput);
		password.setHint(setPasswordHint);
		remeberText.setText(rememberPasswordText);
		ok.setText(okText);
		cancel.setText(cancelText);
		return v;
	}
	
	private void loadCloseLockStrings(String language_name) {
		closeTitle = CommonUtils.getLocalizedString(getActivity(), "_str_dialog_lock_close_title", language_name);
		closeTip = CommonUtils.getLocalizedString(getActivity(), "_str_dialog_lock_close_tip", language_name);
		closeOkText = CommonUtils.getLocalizedString(getActivity(), "_str_dialog_lock_ok_closed", language_name);
		forgetPasswordText = CommonUtils.getLocalizedString(getActivity(), "_str_dialog_lock_forget_psd", language_name);
	}

	/**
	 * The close-lock view takes its input label and hint from the set-password strings, and its OK
	 * text from closeOkText rather than okText.
	 */
	private View inflateCloseLockView(int layout) {
		View v = inflater.inflate(layout, null);
		TextView title = (TextView) v.findViewById(R.id.lock_title);
		TextView input = (TextView) v.findViewById(R.id.lock_input);
		EditText password = (EditText) v.findViewById(R.id.lock_password);
		TextView closeTipText = (TextView) v.findViewById(R.id.close_lock_tip);
		Button forgetPassword = (Button) v.findViewById(R.id.forget_password);
		Button ok = (Button) v.findViewById(R.id.lock_ok);
		title.setText(closeTitle);
		input.setText(setPasswordInput);
		password.setHint(setPasswordHint);
		closeTipText.setText(closeTip);
		ok.setText(closeOkText);
		forgetPassword.setText(forgetPasswordText);
		return v;
	}

	private void loadFindPasswordStrings(String language_name) {
		findTitle = CommonUtils.getLocalizedString(getActivity(), "_str_dialog_lock_findpsd_title", language_name);
		changeText = CommonUtils.getLocalizedString(getActivity(), "_str_dialog_lock_findpsd_change", language_name);
	}

	/**
	 * In the find-password view the math_prompt button gets changeText and is later wired to
	 * MathRefreshClickListener.
	 */
	private View inflateFindPasswordView(int layout) {
		View v = inflater.inflate(layout, null);
		TextView title = (TextView) v.findViewById(R.id.lock_title);
		Button ok = (Button) v.findViewById(R.id.lock_ok);
		Button change = (Button) v.findViewById(R.id.math_prompt);
		title.setText(findTitle);
		ok.setText(okText);
		change.setText(changeText);
		return v;
	}

	/**
	 * Shows the dialog first and then replaces its content: AlertDialog builds its own layout when
	 * first shown, so a setContentView made before show would be overwritten.
	 */
	final void showSetPasswordDialog() {
		AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.TransparentDialog).create();
		dialog.setOnShowListener(new SetPasswordShowListener(this));
		dialog.show();
		Window window = dialog.getWindow();
		View v = inflateSetPasswordView(R.layout.dialog_set_lock_password);
		window.setContentView(v);
		window.findViewById(R.id.lock_cancel).setOnClickListener(new SetPasswordCancelListener(this, dialog));
		// AlertDialog sets FLAG_ALT_FOCUSABLE_IM when it has no text field of its own; clearing
		// the flag lets the password EditText bring up the soft keyboard.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// OK checks the length and stores the password, looking up the EditText through window
		// when clicked.
		window.findViewById(R.id.lock_ok).setOnClickListener(new SetPasswordClickListener(this, window, dialog));
	}

	/**
	 * Same show-then-replace order as showSetPasswordDialog. OK checks the typed password, and the
	 * forget button switches to the math dialog.
	 */
	final void showCloseLockDialog() {
		AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.TransparentDialog).create();
		dialog.setOnShowListener(new CloseLockShowListener(this));
		dialog.show();
		Window window = dialog.getWindow();
		View v = inflateCloseLockView(R.layout.dialog_close_lock);
		window.setContentView(v);
		window.findViewById(R.id.forget_password).setOnClickListener(new ForgetLockClickListener(this, dialog));
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.findViewById(R.id.lock_ok).setOnClickListener(new OpenLockClickListener(this, window, dialog));
	}

	// Turns the lock off once the user solves a random multiplication
	final void showMathDialog() {
		AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.TransparentDialog).create();
		dialog.setOnShowListener(new MathShowListener(this));
		dialog.show();
		// Fresh operands each time the dialog opens, written before the prompt text below is built
		// from them.
		operandA = (int) (Math.random() * 1000 + 1);
		operandB = (int) (Math.random() * 1000 + 1);
		Window window = dialog.getWindow();
		View v = inflateFindPasswordView(R.layout.dialog_input_random);
		window.setContentView(v);
		TextView operand = (TextView) window.findViewById(R.id.operand);
		EditText answer = (EditText) window.findViewById(R.id.lock_answer);
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// Shows a prompt such as "12×34=?", whose expected answer is 408.
		operand.setText(new StringBuilder().append(operandA).append("×").append(operandB).append("=?").toString());
		// Refresh re-rolls the shared operands, and the answer check reads them at click time, so
		// checking uses whichever pair is currently displayed.
		window.findViewById(R.id.math_prompt).setOnClickListener(new MathRefreshClickListener(this, operand));
		window.findViewById(R.id.lock_ok).setOnClickListener(new MathAnswerClickListener(this, answer, dialog));
	}
    
}
