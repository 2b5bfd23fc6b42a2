/*
 * Thin wrappers over Toast.makeText that return the toast without showing it. makeTextFromResource
 * looks the string up through the context and then calls the String overload, which gives the same
 * result as the int overload.
 */
package com.calmevia.tv.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes the app's toasts; the caller shows them.
 */
public class ToastUtil {

	public static Toast makeText(Context context, String text, int duration) {
		return Toast.makeText(context, text, duration);
	}

	public static Toast makeText(Context context, int resId, int duration) {
		return Toast.makeText(context, resId, duration);
	}

	public static Toast makeTextFromResource(Context context, int resId, int duration) {
		return makeText(context, context.getString(resId), duration);
	}
}
