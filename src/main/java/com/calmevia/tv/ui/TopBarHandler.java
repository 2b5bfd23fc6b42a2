/*
 * Updates the top bar. Message 1 refreshes the time and date texts. Message 2 passes arg1, the
 * signal level from TopBarNetworkReceiver, to updateSignalIcon.
 */
package com.calmevia.tv.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.calmevia.tv.R;

class TopBarHandler extends Handler {

	final TopBarFragment fragment;
	
	TopBarHandler( TopBarFragment fragment ) {
		this.fragment = fragment;
	}
	

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 更新时间
		case 1:
			// Any failure, such as the fragment having no activity, is swallowed and the texts
			// keep their last values.
			try {
				String timeStr = fragment.getCurrentTime();
				fragment.timeText.setText(timeStr);
				TextView dateTextView = (TextView) fragment.getActivity().findViewById(R.id.dateText);
				dateTextView.setText(fragment.getCurrentDate() + "");
			} catch (Exception e) {
			}
			break;
		// 更新wifi图标
		case 2:
			fragment.updateSignalIcon( msg.arg1 );
			break;
		default:
			break;
		}
	}
}
