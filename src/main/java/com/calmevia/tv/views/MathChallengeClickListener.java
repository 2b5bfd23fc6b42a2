/*
 * Draws a new multiplication challenge: both operands are stored on the activity, where the unlock
 * listeners read them, and shown as "a×b=?".
 */
package com.calmevia.tv.views;

import android.view.View;
import android.widget.TextView;

class MathChallengeClickListener implements View.OnClickListener {
	final GameDetailActivity owner;
	private final TextView challengeText;
	
	MathChallengeClickListener(GameDetailActivity activity, TextView challenge){
		owner = activity;
		challengeText = challenge;
	}

	@Override
    public void onClick(View v) {
		// Math.random() * 1000 lies in [0, 1000); the cast drops the fraction and the +1 shifts
		// the result, giving an operand from 1 to 1000.
		owner.challengeFirst = (int) (Math.random() * 1000) + 1;
		owner.challengeSecond = (int) (Math.random() * 1000) + 1;
		challengeText.setText(String.valueOf(owner.challengeFirst) + "×" + String.valueOf(owner.challengeSecond) + "=?");
    }
}
