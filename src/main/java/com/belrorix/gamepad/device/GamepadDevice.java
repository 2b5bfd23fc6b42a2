/*
 * Keeps one paired pad's connection and its last reported input. Callers construct it, call
 * start() to connect the socket, then startThread() to register and launch the reader; stop()
 * closes the socket so the reader's loop ends. The decoder writes the live arrays, and the sync
 * methods compare them with the last values sent, so only changes become key or motion events.
 * When run() ends it clears running, reports the disconnect and then removes the device.
 */
package com.belrorix.gamepad.device;

import android.bluetooth.BluetoothSocket;

import com.belrorix.gamepad.protocol.decoder.BluetoothGamepadParser;
import com.belrorix.gamepad.protocol.decoder.F600Parser;
import com.belrorix.gamepad.protocol.decoder.Lemon200BDecoder;
import com.belrorix.gamepad.protocol.decoder.LemonParser;
import com.belrorix.gamepad.protocol.parsing.FrameParser;
import com.belrorix.gamepad.service.BluetoothDeviceWrapper;
import com.belrorix.gamepad.service.GamepadService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * One pad over an RFCOMM socket. A reader thread hands its bytes to the decoder named like the
 * pad; the decoder fills buttonValues and axisValues and syncs them, and every change goes to the
 * service's EventDispatcher under this device's handle. When the stream ends the device leaves
 * the handle map.
 */
public class GamepadDevice implements Runnable {
    /** Serial Port Profile, the service the pads answer on. */
    static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /** Key code of each button slot, in key code order (the order of LemonParser's bits). */
    static final int[] KEY_CODES = {19, 20, 21, 22, 96, 97, 99, 100, 102, 103, 104, 105, 106, 107, 108, 109};
    /** Axis id of each axis slot, as in GamePadDevice. */
    static final int[] AXIS_IDS = {0, 1, 11, 14, 17, 18};
    /** The state that StateEvents with action 1 (connected) or 0 (disconnected) report. */
    static final int STATE_CONNECTION = 1;

    /**
     * Starts at 0; startThread sends the connected event with whatever value it holds after
     * gamepadCore.addDevice.
     */
    public int handle = 0;
    /**
     * Slot i holds the value for AXIS_IDS[i].
     */
    public final float[] axisValues = new float[6];
    /**
     * Slot i belongs to KEY_CODES[i]; 1 means pressed.
     */
    public final int[] buttonValues = new int[16];
    /**
     * Last values dispatched. syncAxes and syncButton compare these with the live arrays, so only
     * changes are sent.
     */
    private final float[] sentAxes = new float[6];
    private final int[] sentButtons = new int[16];
    final GamepadService service;
    final BluetoothDeviceWrapper device;
    private BluetoothSocket socket;
    /**
     * Volatile because the reader thread clears it while other threads read it through isRunning
     * and getSwitch.
     */
    private volatile boolean running = false;

    public GamepadDevice(GamepadService service, BluetoothDeviceWrapper device) {
        this.service = service;
        this.device = device;
    }

    /**
     * Must come before startThread, since run() reads this socket. If connect throws, running
     * stays false.
     */
    public void start() throws IOException {
        socket = device.createServiceSocket(SERIAL_PORT);
        socket.connect();
        running = true;
    }

    /**
     * Takes a handle, reports the pad connected and starts reading. DeviceManager calls this
     * outside its address lock, so the handle map's lock is never taken inside that one.
     */
    public void startThread() {
        service.gamepadCore.addDevice(this);
        service.eventDispatcher.dispatchStateEvent(handle, STATE_CONNECTION, 1);
        // The connected event goes out before the reader thread exists, so any events the reader
        // dispatches come after it.
        new Thread(this, "GamepadDevice " + getAddress()).start();
    }

    /**
     * Closing the socket ends the reader thread, which releases the handle; doing it here could
     * deadlock with DeviceManager.stopAll.
     */
    public void stop() throws IOException {
        running = false;
        socket.close();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        FrameParser parser = parserFor(getName());
        byte[] buffer = new byte[1024];
        int tail = 0;
        try {
            InputStream in = socket.getInputStream();
            int n;
            // Each read fills the space after the carried bytes; -1 at end of stream ends the
            // loop. Example: with 3 bytes kept and 20 read, avail is 23; if parse returns 5, bytes
            // 18 to 22 move to 0 to 4 and the next read lands at index 5.
            while ((n = in.read(buffer, tail, buffer.length - tail)) >= 0) {
                int avail = tail + n;
                // The result counts the trailing bytes that parse did not consume; they are kept
                // for the next round.
                tail = parser.parse(buffer, avail);
                System.arraycopy(buffer, avail - tail, buffer, 0, tail);
            }
        } catch (IOException e) {
            // the pad or stop() closed the socket
        }
        // Running is cleared before the disconnect event, so getSwitch reports 0 to anyone asking
        // while it is handled. removeDevice comes last, so the device stays registered while the
        // event is dispatched.
        running = false;
        service.eventDispatcher.dispatchStateEvent(handle, STATE_CONNECTION, 0);
        service.gamepadCore.removeDevice(this);
    }

    FrameParser parserFor(String name) {
        // Exact name match, first one wins. A null or unknown name matches none and falls back to
        // BluetoothGamepadParser.
        for (FrameParser parser : new FrameParser[] {new F600Parser(this), new Lemon200BDecoder(this), new LemonParser(this)}) {
            if (parser.getName().equals(name)) {
                return parser;
            }
        }
        return new BluetoothGamepadParser(this);
    }

    public String getAddress() {
        return device.getAddress();
    }

    public String getName() {
        return device.getName();
    }

    public float getAxis(int axisId) {
        for (int i = 0; i < AXIS_IDS.length; i++) {
            if (AXIS_IDS[i] == axisId) {
                return axisValues[i];
            }
        }
        // An axis id not in AXIS_IDS reads as 0.
        return 0.0f;
    }

    /**
     * The key action for a key code: 0 (down) while pressed, else 1 (up).
     */
    public int getButton(int keyCode) {
        for (int i = 0; i < KEY_CODES.length; i++) {
            if (KEY_CODES[i] == keyCode) {
                return buttonValues[i] == 1 ? 0 : 1;
            }
        }
        // A key code this pad does not have always reports up.
        return 1;
    }

    /**
     * The action of a state: 1 for the connection while running, else 0.
     */
    public int getSwitch(int state) {
        return state == STATE_CONNECTION && running ? 1 : 0;
    }

    public void syncButton(int index) {
        if (buttonValues[index] != sentButtons[index]) {
            sentButtons[index] = buttonValues[index];
            // Example: slot 4 pressed sets buttonValues[4] to 1, so key 96 goes out with action 0;
            // on release it goes out with action 1.
            service.eventDispatcher.dispatchKeyEvent(handle, KEY_CODES[index], buttonValues[index] == 1 ? 0 : 1);
        }
    }

    public void syncButtons() {
        for (int i = 0; i < buttonValues.length; i++) {
            syncButton(i);
        }
    }

    public void syncAxes() {
        // Arrays.equals compares floats by their bit patterns, so any changed axis sends all six
        // values in one event.
        if (!Arrays.equals(axisValues, sentAxes)) {
            System.arraycopy(axisValues, 0, sentAxes, 0, sentAxes.length);
            // The clone gives the dispatcher its own array, so later writes to sentAxes do not
            // change an event already handed out.
            service.eventDispatcher.dispatchMotionEvent(handle, AXIS_IDS, sentAxes.clone(), new int[0], new float[0]);
        }
    }

    /**
     * The pad announces that it is up: report it connected.
     */
    public void onStartup() {
        // This can repeat the connected event that startThread already sent.
        service.eventDispatcher.dispatchStateEvent(handle, STATE_CONNECTION, 1);
    }
}
