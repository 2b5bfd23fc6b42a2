/*
 * Click handler for the dialog's change button. It draws two new operands from 1 to 1000 into the
 * fragment's shared fields and rewrites the prompt, so MathAnswerClickListener checks against the
 * new pair.
 */
package com.calmevia.tv.ui;

import android.view.View;
import android.widget.TextView;

class MathRefreshClickListener implements View.OnClickListener {
    final ManageFragment owner;
    private final TextView textView;

    MathRefreshClickListener(ManageFragment fragment, TextView textview) {
        owner = fragment;
        textView = textview;
    }

    @Override
    public void onClick(View v) {
        owner.operandA = (int) (Math.random() * 1000 + 1);
        owner.operandB = (int) (Math.random() * 1000 + 1);
        textView.setText(new StringBuilder().append(owner.operandA).append("×").append(owner.operandB).append("=?").toString());
    }
}
