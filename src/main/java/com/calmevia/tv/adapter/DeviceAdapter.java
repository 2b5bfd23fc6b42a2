/*
 * A list adapter over the caller's Device list that shows each row's name and a connected or
 * disconnected label.
 */
package com.calmevia.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calmevia.tv.R;
import com.calmevia.tv.model.Device;

import java.util.ArrayList;

/**
 * Rows of the connect screen: the pad's name and whether it is connected (state 2).
 */
public class DeviceAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The list is held as given, not copied. Changes the caller makes show up once
	 * notifyDataSetChanged runs.
	 */
	private ArrayList<Device> devices;

	public DeviceAdapter(Context context, ArrayList<Device> devices) {
		this.context = context;
		this.devices = devices;
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old texts until both are set again below, so every bind must
		// set both of them.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.connect_device_item, parent, false);
		}
		Device device = devices.get(position);
		((TextView) convertView.findViewById(R.id.connect_device_name)).setText(device.getName());
		((TextView) convertView.findViewById(R.id.connect_device_state)).setText(
				device.getState() == 2 ? R.string.connect_device_connected : R.string.connect_device_disconnected);
		return convertView;
	}
}
