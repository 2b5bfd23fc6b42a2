/*
 * Lists the Bluetooth devices already paired with this box and hands gamepad input to a connector.
 * onCreate builds the device list from the adapter's bonded devices, asks for Bluetooth to be
 * turned on when it is not enabled, attaches the listeners and then starts the gamepad connection.
 * onDestroy disconnects it. Row clicks, the help button and gamepad events each go to their own
 * listener class, which receives this activity. Gamepad events are delivered through handler.
 */
package com.calmevia.tv.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calmevia.tv.R;
import com.calmevia.tv.adapter.DeviceAdapter;
import com.calmevia.tv.model.Device;
import com.calmevia.tv.widget.ScaleImageView;
import com.belrorix.gamepad.GamepadConnector;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Set;

/**
 * 蓝牙手柄连接
 * 
 *
 */
public class ConnectActivity extends BaseActivity {
    private TextView emptyTextView;

    /**
     * Created in onCreate and disconnected in onDestroy; setupBluetooth registers an event
     * listener on it, so it must exist before that call.
     */
    GamepadConnector gamepadManager = null;
    /**
     * Set when the system enable request could not be started, and reset before each attempt.
     */
    private boolean enableFailed = false;

    private BluetoothAdapter bluetoothAdapter;

    private ListView deviceListView;
    DeviceAdapter deviceAdapter;
    /**
     * Backing list shared with deviceAdapter, so the adapter must be notified after each change.
     */
    ArrayList<Device> devices;

    RelativeLayout rootLayout;
    private ScaleImageView scaleImageView;
    private View.OnClickListener clickListener = new ConnectClickListener(this);
    private View.OnFocusChangeListener focusChangeListener = new ConnectFocusListener(this);

    /**
     * Passed along with the gamepad event listener so that events arrive through it.
     */
    Handler handler = new ConnectHandler(this);

    @Override
	protected View createContentView() {
		return LayoutInflater.from(this).inflate(R.layout.connect_layout, null);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setupBluetooth, which registers a listener on this connector.
        gamepadManager = GamepadConnector.create(this);
        // Null when the hardware has no Bluetooth; the list then stays empty and the empty text
        // keeps its layout visibility.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        deviceListView = (ListView) findViewById(R.id.listView_connect_device);
        emptyTextView = (TextView) findViewById(R.id.connect_device_empty_text);
        scaleImageView = (ScaleImageView) findViewById(R.id.btn_connect_help);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);

        devices = new ArrayList<Device>();        
        deviceAdapter = new DeviceAdapter(this, devices);
        deviceListView.setAdapter(deviceAdapter);

        // Runs after the views are found, because it attaches listeners to deviceListView and
        // scaleImageView.
        setupBluetooth();

        if (bluetoothAdapter != null) {
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
            if (pairedDevices.size() == 0) {
                emptyTextView.setVisibility(View.VISIBLE);
            }
            for (BluetoothDevice device : pairedDevices) {
                Device info = new Device();
                info.setMac(device.getAddress());
                info.setName(device.getName());

                // Every paired device is added with state 1.
                info.setState(1);

                devices.add(info);
                deviceAdapter.notifyDataSetChanged();
            }
        }

        // The connection starts only after setupBluetooth has registered the event listener, so
        // early events are not missed.
        gamepadManager.connect(new ConnectStateListener(this));
    }

    private void setupBluetooth() {
        // When the state is exactly STATE_OFF, only a hint is shown. Any other not-enabled state,
        // such as turning on or off, opens the system enable dialog.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {

                Toast.makeText(this, getResources().getString(R.string.open_bluetooth),
                        Toast.LENGTH_SHORT).show();
            } else {
                try {
                    enableFailed = false;
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // Request code 1 identifies this request in the activity result.
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                    // If the dialog cannot be started, the flag is set and the same hint is shown
                    // as when Bluetooth is off.
                    e.printStackTrace();
                    enableFailed = true;
                    Toast.makeText(this, getResources().getString(R.string.open_bluetooth),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
       
        // The listeners below are attached whether or not Bluetooth is present or enabled.
        deviceListView.setOnItemClickListener(itemClickListener);

        gamepadManager.registerEventListener(new GamepadEventListener(this), handler);

        scaleImageView.setOnFocusChangeListener(focusChangeListener);
        scaleImageView.setOnClickListener(clickListener);

    }

    // 为每个设备添加点击事件
    private AdapterView.OnItemClickListener itemClickListener = new DeviceClickListener(this);

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ConnectActivity"); 
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ConnectActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // gamepadManager is null only if onCreate stopped before assigning it.
        if (gamepadManager != null) {
            gamepadManager.disconnect();
        }

    }

}
