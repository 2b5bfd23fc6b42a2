/*
 * Robolectric tests of ConnectActivity with two bonded pads, bound to the real GamepadService. The
 * helpers row and click read a row's name and state text and drive the main looper while service
 * threads connect. The tests cover a successful connect, a connect that fails on a closed socket,
 * and asking the system to enable Bluetooth when it is off or turning on.
 */
package com.calmevia.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calmevia.tv.R;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The connect screen lists the bonded pads and connects them through the real GamepadService. */
@RunWith(RobolectricTestRunner.class)
public class ConnectActivityTest {
    /**
     * Address of the first bonded pad, shared with the failure test, which closes that pad's
     * socket.
     */
    static final String PAD = "00:11:22:33:44:55";
    final Application app = RuntimeEnvironment.getApplication();
    final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    @Before
    public void bondTwoPads() {
        // bindService then resolves GamepadService through the manifest and runs it
        System.setProperty("robolectric.bindRealServices", "true");
        // LinkedHashSet keeps the insertion order, so the set lists the Bluetooth Gamepad before
        // the F600.
        Set<BluetoothDevice> bonded = new LinkedHashSet<>();
        bonded.add(pad(PAD, "Bluetooth Gamepad"));
        bonded.add(pad("00:11:22:33:44:66", "F600 Gamepad"));
        shadowOf(adapter).setBondedDevices(bonded);
    }

    @After
    public void bindStandIns() {
        // Cleared after each test so other tests get Robolectric's default service binding again.
        System.clearProperty("robolectric.bindRealServices");
    }

    BluetoothDevice pad(String mac, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        return device;
    }

    /** The name and state that the screen's row shows. */
    static String row(ConnectActivity activity, int position) {
        ListView list = activity.findViewById(R.id.listView_connect_device);
        // A fresh row view is built from the adapter each time, so the text reflects the adapter's
        // current data.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.connect_device_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.connect_device_state)).getText();
    }

    /** Clicks the row, then lets the service's threads and the screen run for a while. */
    static void click(ConnectActivity activity, int position, String until) throws InterruptedException {
        ListView list = activity.findViewById(R.id.listView_connect_device);
        // The item id passed is the position itself.
        list.performItemClick(null, position, position);
        // At most 100 rounds of 20 ms, about two seconds, and it returns quietly on timeout. The
        // caller's assertion decides the result, which lets the failure test wait for a state that
        // never comes.
        for (int i = 0; i < 100 && !row(activity, position).equals(until); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsBondedPadsAndConnectsOneOnClick() throws Exception {
        shadowOf(adapter).setEnabled(true);
        ConnectActivity activity = Robolectric.setupActivity(ConnectActivity.class);
        // Drains posts queued during setup before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bluetooth Gamepad Not connected", row(activity, 0));
        assertEquals("F600 Gamepad Not connected", row(activity, 1));
        click(activity, 0, "Bluetooth Gamepad Connected");
        assertEquals("Bluetooth Gamepad Connected", row(activity, 0));
        assertEquals("F600 Gamepad Not connected", row(activity, 1));
    }

    @Test
    public void failedConnectShowsPadNotConnected() throws Exception {
        shadowOf(adapter).setEnabled(true);
        // Robolectric hands out one socket for every device and service; a closed one refuses to connect
        adapter.getRemoteDevice(PAD).createRfcommSocketToServiceRecord(UUID.randomUUID()).close();
        ConnectActivity activity = Robolectric.setupActivity(ConnectActivity.class);
        // Waits for a connect that cannot happen, so the whole two seconds pass before the row is
        // checked.
        click(activity, 0, "Bluetooth Gamepad Connected");
        assertEquals("Bluetooth Gamepad Not connected", row(activity, 0));
    }

    @Test
    public void bluetoothOffAsksToEnableIt() {
        shadowOf(adapter).setState(BluetoothAdapter.STATE_OFF);
        Robolectric.setupActivity(ConnectActivity.class);
        // BaseActivity may toast about the network as well
        assertTrue(ShadowToast.showedToast(app.getString(R.string.open_bluetooth)));
        // Turning on, not yet on: the system is asked to enable it
        shadowOf(adapter).setState(BluetoothAdapter.STATE_TURNING_ON);
        // A second activity is set up while the adapter is turning on, and its request to enable
        // Bluetooth is read.
        ShadowActivity.IntentForResult request =
                shadowOf(Robolectric.setupActivity(ConnectActivity.class)).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        // The enable request is started with request code 1.
        assertEquals(1, request.requestCode);
    }
}
