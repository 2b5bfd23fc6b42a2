/*
 * Drives the memory-clear display from a worker thread. It counts the shown percentage down to
 * zero in ten 300 ms steps, then counts it back up while removing two tasks every third step, and
 * ends on the real available-memory percentage. Each change is posted to the activity's handler,
 * which alone touches the views, and the activity closes three seconds after the last update.
 */
package com.calmevia.tv.ui;

import android.os.Message;

class MemoryClearThread extends Thread {

	final MemoryClearActivity activity;
	Message message;
	int step;

	MemoryClearThread(MemoryClearActivity ac) {
		activity = ac;
		// Each of the ten steps moves the percentage by a tenth, rounded down by integer division;
		// e.g. 57 gives a step of 5.
		step = activity.memoryPercent / 10;
	}

	@Override
	public void run() {
		for (int i = 0; i < 10; i++) {

			try {
				sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			activity.memoryPercent = activity.memoryPercent - step;
			// Rounding leaves a remainder (57 - 10 * 5 = 7), so the last step forces the value to
			// zero.
			if (i >= 9) {
				activity.memoryPercent = 0;
			}
			Message message = Message.obtain();
			if (message == null) {
				message = new Message();
			}
			message.what = 1;
			activity.handler.sendMessage(message);
		}

		message = Message.obtain();
		if (message == null) {
			message = new Message();
		}
		message.what = 2;
		activity.handler.sendMessage(message);

		int tempSize = activity.tasks.size();
		for (int i = 0; i < 10; i++) {

			try {
				sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			if (i % 3 == 0 && tempSize > 1) {
				activity.tasks.remove(0);
				activity.tasks.remove(0);
				tempSize--;
				tempSize--;

				if (i >= 9) {
					activity.tasks.removeAll(activity.tasks);
				}
				Message message = Message.obtain();
				if (message == null) {
					message = new Message();
				}
				message.what = 0;
				activity.handler.sendMessage(message);
			}
			activity.memoryPercent = activity.memoryPercent + step;
			if (i >= 9) {
				// The count-up is replaced by available memory as a percent of total; 100L keeps
				// the product in long arithmetic before the division.
				activity.memoryPercent = (int) (MemoryClearActivity
						.getAvailableMemory(activity) * 100L / MemoryClearActivity
						.getTotalMemory());
			}
			Message msg = Message.obtain();
			if (msg == null) {
				msg = new Message();
			}
			msg.what = 1;
			activity.handler.sendMessage(msg);
		}

		Message mess = Message.obtain();
		if (mess == null) {
			mess = new Message();
		}
		mess.what = 3;
		activity.handler.sendMessage(mess);

		try {
			// The final state stays on screen for three seconds before the activity closes.
			sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		activity.finish();
	}

}
