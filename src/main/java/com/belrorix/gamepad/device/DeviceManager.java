/*
 * Tracks Bluetooth gamepads for a GamepadService. Connect and disconnect requests pass through
 * connectToDevice, which queues the address in pendingQueue and posts a ConnectTask to the
 * service's eventHandler (connect) or inputHandler (disconnect). That task then calls connect or
 * disconnect here, which create or stop GamepadDevice instances held in devicesByAddress. A second
 * registry, devices, maps slot handles assigned by addDevice to devices, and the axis, button,
 * name and address getters read that map. init registers a DeviceReceiver for Bluetooth
 * broadcasts, and shutdown unregisters it and queues a disconnect for each slot-registered device.
 */
package com.belrorix.gamepad.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.belrorix.gamepad.service.BluetoothDeviceWrapper;
import com.belrorix.gamepad.service.DebugFlags;
import com.belrorix.gamepad.service.GamepadService;

import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DeviceManager {
    protected final GamepadService service;
    /**
     * Null when the hardware has no Bluetooth; init, connect and shutdown test for this before
     * using it.
     */
    protected final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Maps slot handle to device; filled by addDevice and emptied by removeDevice, with every
     * access synchronized on the map itself.
     */
    private final HashMap<Integer, GamepadDevice> devices = new HashMap();
    /**
     * Devices created by connect, keyed by address and guarded by the map's own monitor; entries
     * leave only through disconnect.
     */
    private final HashMap<String, GamepadDevice> devicesByAddress = new HashMap();
    /**
     * Handles in use. Allocation starts at bit 1, so handle 0 is never assigned and removeDevice
     * uses it to mark a device with no slot.
     */
    private final BitSet slots = new BitSet();
    /**
     * Holds one address per ConnectTask posted by connectToDevice, and each task polls one entry
     * when it ends. It is a concurrent queue because tasks poll it outside the manager's lock.
     */
    final Queue<String> pendingQueue = new ConcurrentLinkedQueue<>();
    protected boolean connecting = false;
    private volatile boolean running = false;
    /**
     * Addresses a connect task has connected. An ACL disconnect or unbonding of one of these
     * queues a disconnect.
     */
    final Set<String> connectedAddresses = new HashSet();
    /**
     * Addresses of slot-registered devices, kept in step with devices by addDevice and
     * removeDevice.
     */
    private final Set<String> knownAddresses = new HashSet();
    private HashMap<String, Integer> addressIndex = new HashMap();
    Boolean busy = false;
    /**
     * Registered by init and unregistered by shutdown, both only when an adapter exists.
     */
    private BroadcastReceiver receiver = new DeviceReceiver(this);


    public DeviceManager(GamepadService service) {
        this.service = service;
    }

    public synchronized void onResume() {

    }

    synchronized void onBonded(BluetoothDevice device) {
    }

    synchronized void onUnbonded(BluetoothDevice device) {
        // 10 is BluetoothDevice.BOND_NONE
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            // Removing the address before queueing the disconnect means a following
            // ACL_DISCONNECTED broadcast for the same device finds it absent and does not queue a
            // second one.
            if (this.connectedAddresses.contains(device.getAddress())) {
                this.connectedAddresses.remove(device.getAddress());
                connectToDevice(device.getAddress(), false, 0);
            }
        }
    }

    public synchronized void onPause() {

    }

    /**
     * Broadcasts the failure, with its message and toString, through the application context, then
     * runs disconnect so any device registered under the address is stopped and dropped.
     */
    private void reportError(Exception e, String address) {
        if (DebugFlags.debugLogging) {
            Log.v("DeviceManager", e.toString());
        }
        Intent intent = new Intent("com.belrorix.gamepad.error");
        intent.putExtra("message", e.getMessage());
        intent.putExtra("stacktrace", e.toString());
        this.service.getApplicationContext().sendBroadcast(intent);
        disconnect(address);

    }


    public void sendFeedback(int deviceNumber, int code) {
        // Sends the device's current raw switch value for code as a state event; an unknown handle
        // sends 0.
        this.service.eventDispatcher.dispatchStateEvent(deviceNumber, code, getAxisRaw(deviceNumber, code));
    }

    /**
     * Stops the device under address if it is running. The finally block drops the address from
     * devicesByAddress even when stop throws. A null or unregistered address only logs.
     */
    synchronized void disconnect(String address) {
        try {
            Log.v("DeviceManager", "disconnect " + address);
            GamepadDevice device = null;
            synchronized (this.devicesByAddress) {
                if (!(address == null || !this.devicesByAddress.containsKey(address))) {
                    device = this.devicesByAddress.get(address);
                }
                if (device != null && device.isRunning()) {
                    device.stop();
                }
            }
        } catch (Exception e) {
            reportError(e, address);
        } finally {
            synchronized (this.devicesByAddress) {
                if (!(address == null || !this.devicesByAddress.containsKey(address))) {
                    this.devicesByAddress.remove(address);
                }
            }
        }
    }

    private void stopAll() {
        if (DebugFlags.debugLogging) {
            Log.v("DeviceManager", "stop devices.");
        }
        // This empties the bookkeeping only; tasks already posted still run and each polls an
        // entry.
        this.pendingQueue.clear();
        synchronized (this.devices) {
            for (GamepadDevice device : this.devices.values()) {
                // Each disconnect is only queued here and runs later on inputHandler; the devices
                // lock is held while connectDevice takes the manager lock.
                connectDevice(device.getAddress(), false);
            }
        }
    }

    public float getAxisValue(int deviceNumber, int code) {
        synchronized (this.devices) {
            float f;
            GamepadDevice device = this.devices.get(deviceNumber);
            if (device != null) {
                f = device.getAxis(code);
            } else {
                f = 0.0f;
            }
            return f;
        }
    }

    public void init() {
        if (DebugFlags.debugLogging) {
            Log.v("DeviceManager", "DeviceManager : Init().");
        }
        // Without an adapter no receiver is registered, and shutdown skips unregistering under the
        // same test, so the two stay paired.
        if (this.adapter == null) {
            if (DebugFlags.debugLogging) {
                Log.v("DeviceManager", "No Bluetooth hardware.");
            }
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        filter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
        filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        filter.addAction("android.bluetooth.device.action.FOUND");
        filter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
        this.service.registerReceiver(this.receiver, filter);
    }

    public String getAddress(int deviceNumber) {
        synchronized (this.devices) {
            String str;
            GamepadDevice device = this.devices.get(deviceNumber);
            if (device != null) {
                str = device.getAddress();
            } else {
                str = null;
            }
            return str;
        }
    }

    public void addDevice(GamepadDevice device) {
        synchronized (this.slots) {
            // Takes the lowest free handle from 1 up: with 1 and 3 taken, the device gets 2.
            device.handle = this.slots.nextClearBit(1);
            this.slots.set(device.handle);
        }
        synchronized (this.devices) {
            this.devices.put(device.handle, device);
        }
        this.knownAddresses.add(device.getAddress());
    }

    /**
     * Returns false when the connect failed, true when the device runs.
     */
    public boolean connect(String address) {
        try {
            // A blank address, a missing adapter or a disabled adapter becomes an exception, so
            // these cases take the same reportError path as failures while starting a device.
            if (address == null || address.trim().length() == 0) {
                throw new Exception("No device selected, please select a device");
            } else if (this.adapter == null) {
                throw new Exception("Bluetooth is not supported on this device.");
            } else if (!this.adapter.isEnabled()) {
                throw new Exception("Bluetooth is currently turned off.");
            } else {
                GamepadDevice d = null;
                GamepadDevice newDevice;
                synchronized (this.devicesByAddress) {
                    if (!(address == null || !this.devicesByAddress.containsKey(address))) {
                        d = this.devicesByAddress.get(address);
                    }
                    // An already running device counts as success and no second instance is made.
                    if (d != null && d.isRunning()) {
                        return true;
                    }
                    newDevice = new GamepadDevice(this.service, new BluetoothDeviceWrapper(this.adapter.getRemoteDevice(address)));
                    newDevice.start();
                    // The device is registered only after start returns, so a start that throws
                    // leaves nothing under the address.
                    this.devicesByAddress.put(address, newDevice);
                }
                // Runs after the devicesByAddress lock is released.
                newDevice.startThread();
                return true;
            }
        } catch (Exception e) {
            reportError(e, address);
            // Dropping the address keeps ACL or unbond events from queueing a disconnect for a
            // device that never came up.
            this.connectedAddresses.remove(address);
            return false;
        }
    }


    public synchronized void connectDevice(final String address, final boolean connect) {
        connectToDevice(address, connect, 0);
    }

    /**
     * Cancels any running discovery, records the address in pendingQueue, then posts a
     * ConnectTask. Connects go to eventHandler and disconnects to inputHandler. A null address is
     * ignored.
     */
    public synchronized void connectToDevice(final String address, final boolean connect, final int action) {
        try {
            if (DebugFlags.debugLogging) {
                Log.v("DeviceManager", "connectToDevice : connect to " + address);
            }
            if (address != null) {
                if (this.adapter.isDiscovering()) {
                    this.adapter.cancelDiscovery();
                }
                if (connect) {
                    // getRemoteDevice throws IllegalArgumentException for a malformed address; the
                    // catch below prints it, so nothing is queued or posted.
                    new BluetoothDeviceWrapper(this.adapter.getRemoteDevice(address));

                    this.pendingQueue.add(address);
                    this.service.eventHandler.post(new ConnectTask(this, address, connect));
                } else {
                    this.pendingQueue.add(address);
                    this.service.inputHandler.post(new ConnectTask(this, address, connect));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks devices in the HashMap's key order and returns the handle of the index-th entry. An
     * index past the end gives 0, which no registered device holds.
     */
    public int slotAt(int index) {
        synchronized (this.devices) {
            int i = 0;
            for (Integer integer : this.devices.keySet()) {
                GamepadDevice device = this.devices.get(integer);
                int slot = device.handle;
                if (i == index) {
                    return slot;
                }
                i++;
            }
        }
        return 0;
    }

    /**
     * Types 1 and 2 both give the number of slot-registered devices; any other type gives 0.
     */
    public int countDevices(int type) {
        switch (type) {
            case 1:
                synchronized (this.devices) {
                    type = this.devices.size();
                }
                return type;
            case 2:
                synchronized (this.devices) {
                    type = this.devices.size();
                }
                return type;
            default:
                return 0;
        }
    }

    public int getStatus(int deviceNumber) {
        return 0;
    }

    public int getButton(int deviceNumber, int code) {
        synchronized (this.devices) {
            GamepadDevice device = this.devices.get(deviceNumber);
            if (device != null) {
                return device.getButton(code);
            } else {
                // An unknown handle reads as 1.
                return 1;
            }
        }
    }

    public int getAxisRaw(int deviceNumber, int code) {
        synchronized (this.devices) {
            GamepadDevice device = this.devices.get(deviceNumber);
            if (device != null) {
                return device.getSwitch(code);
            } else {
                return 0;
            }
        }
    }

    public String getName(int deviceNumber) {
        synchronized (this.devices) {
            String str;
            GamepadDevice device = this.devices.get(deviceNumber);
            if (device != null) {
                str = device.getName();
            } else {
                str = null;
            }
            return str;
        }
    }

    public void shutdown() {
        if (this.adapter != null) {
            this.service.unregisterReceiver(this.receiver);
            stopAll();
        }
    }

    /**
     * Frees the slot for reuse by addDevice and resets the handle to 0. devicesByAddress is left
     * untouched, so a connection under the same address keeps running.
     */
    public void removeDevice(GamepadDevice input) {
        synchronized (this.devices) {
            this.devices.remove(Integer.valueOf(input.handle));
        }
        synchronized (this.slots) {
            this.slots.clear(input.handle);
            input.handle = 0;
        }
        this.knownAddresses.remove(input.getAddress());
    }
}
