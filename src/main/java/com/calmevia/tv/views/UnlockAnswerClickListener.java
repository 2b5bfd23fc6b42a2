/*
 * Checks the typed answer to the multiplication challenge. On a match, it stores 0 under
 * isLockOpened, clears the title's drawables, closes the dialog and runs the controller's
 * secondary action; otherwise it shows an error toast and leaves the dialog open.
 */
package com.calmevia.tv.views;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calmevia.tv.R;
import com.calmevia.tv.storage.PreferenceUtil;
import com.calmevia.tv.widget.ToastUtil;

class UnlockAnswerClickListener implements View.OnClickListener {
	final GameDetailActivity owner;
	private final EditText answerInput;
	private final AlertDialog dialog;
	
	UnlockAnswerClickListener(GameDetailActivity activity ,EditText answer, AlertDialog alertDialog){
		owner = activity;
		answerInput = answer;
		dialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		int product = owner.challengeFirst * owner.challengeSecond;
		// The input must equal the product's decimal text exactly; for example, 12 and 34 need
		// "408", and surrounding spaces or a leading zero fail.
		if (answerInput.getText().toString().equals(String.valueOf(product))) {
			PreferenceUtil.putInt(owner, "isLockOpened", 0);
			owner.titleText.setCompoundDrawablesWithIntrinsicBounds(
					null, null, null, null);
			dialog.cancel();
			owner.gameController.runSecondaryAction();
			ToastUtil.makeText(owner,
					owner.getResources().getString(
							R.string._str_unlock_success),
					Toast.LENGTH_SHORT).show();
		} else {
			ToastUtil.makeText(owner,
					owner.getResources().getString(
							R.string._str_error_unlock_dialog),
					Toast.LENGTH_SHORT).show();
		}
	}
}
