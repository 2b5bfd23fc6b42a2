/*
 * Works like MathChallengeClickListener: it replaces the activity's two operands with new values
 * from 1 to 1000 and shows them as "a×b=?", so an answer to the earlier pair no longer matches.
 */
package com.calmevia.tv.views;

import android.view.View;
import android.widget.TextView;

class MathChallengeRefreshClickListener implements View.OnClickListener {
	final GameDetailActivity owner;
	private final TextView challengeText;
	
	MathChallengeRefreshClickListener(GameDetailActivity activity, TextView challenge){
		owner = activity;
		challengeText = challenge;
	}
	
	@Override
    public void onClick(View v) {
		owner.challengeFirst = (int) (Math.random() * 1000) + 1;
		owner.challengeSecond = (int) (Math.random() * 1000) + 1;
		challengeText.setText(String.valueOf(owner.challengeFirst) + "×" + String.valueOf(owner.challengeSecond) + "=?");
    }
}
