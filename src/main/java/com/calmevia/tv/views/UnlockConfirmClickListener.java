/*
 * Performs the same answer check as UnlockAnswerClickListener, but runs the controller's primary
 * action, and does so before cancelling the dialog instead of after.
 */
package com.calmevia.tv.views;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calmevia.tv.R;
import com.calmevia.tv.storage.PreferenceUtil;
import com.calmevia.tv.widget.ToastUtil;

class UnlockConfirmClickListener implements View.OnClickListener {
	final GameDetailActivity owner;
	private final EditText answerInput;
	private final AlertDialog dialog;
	
	UnlockConfirmClickListener(GameDetailActivity activity ,EditText answer, AlertDialog alertDialog){
		owner = activity;
		answerInput = answer;
		dialog = alertDialog;
	}

	@Override
    public void onClick(View v) {
		// Each operand is from 1 to 1000, so the product is at most 1,000,000 and fits in an int;
		// the input is compared as exact text, so "0408" does not match 408.
		int product = owner.challengeFirst*owner.challengeSecond;	
        if (answerInput.getText().toString().equals(String.valueOf(product))){
            PreferenceUtil.putInt(owner, "isLockOpened", 0);
            owner.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            owner.gameController.runPrimaryAction(); 
            dialog.cancel();
            ToastUtil.makeText(owner, owner.getResources().getString(R.string._str_unlock_success), Toast.LENGTH_SHORT).show();
        }else{
            ToastUtil.makeText(owner, owner.getResources().getString(R.string._str_error_unlock_dialog), Toast.LENGTH_SHORT).show();
        }
    }
}
