/*
 * Shows one picture fetched from the event API: onCreateView builds a scroll view holding an image
 * view, and every onResume starts an EventImageThread. That thread asks EventApi for the picture
 * address and posts it to the main-looper handler, where showEventImage passes it to ImageLoader.
 * Any failure leaves the address null, and the image stays unchanged.
 */
package com.calmevia.tv.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.calmevia.sdk.api.EventApi;
import com.calmevia.sdk.model.EventImageUrlWrapper;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The third tab: the server's current event picture (event.index) in a scroll view, which the main
 * screen scrolls back to the top when focus comes down from the tab bar.
 */
public class ThirdTabFragment extends Fragment {
	/** The scroll view of the most recently created tab. */
	public static ScrollView contentView;
	ImageView eventImage;
	final Handler handler = new Handler(Looper.getMainLooper());

	public static Fragment newInstance() {
		return new ThirdTabFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = new ScrollView(getActivity());
		eventImage = new ImageView(getActivity());
		// Lets the image keep its aspect ratio when it is scaled to fit the scroll view.
		eventImage.setAdjustViewBounds(true);
		contentView.addView(eventImage);
		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new thread starts on each resume, so returning to the tab fetches the address again.
		new EventImageThread(this).start();
	}

	void showEventImage(String url) {
		if (url != null && eventImage != null) {
			ImageLoader.getInstance().displayImage(url, eventImage);
		}
	}

	/** Fetches the current event's picture address and hands it to the tab on the main thread. */
	static class EventImageThread extends Thread {
		final ThirdTabFragment fragment;

		EventImageThread(ThirdTabFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {
			String url = null;
			try {
				EventImageUrlWrapper wrapper = new EventApi().getEventImageUrl();
				// A null wrapper or a null nested value throws here and is caught, which leaves
				// url null.
				url = wrapper.getEventImageUrl().getImageUrl();
			} catch (Exception e) {
				e.printStackTrace();
			}
			final String found = url;
			fragment.handler.post(new Runnable() {
				@Override
				public void run() {
					fragment.showEventImage(found);
				}
			});
		}
	}
}
