/*
 * Drives the gamepad service end to end under Robolectric: a test binds it through
 * GamepadConnector, GamePadClient or the com.bda.controller action, connects a pad on a shadowed
 * Bluetooth adapter, and writes raw frames into the socket the service reads. Listener callbacks
 * land in one blocking queue, and next pulls the first item of the wanted type, so each test
 * asserts events in the order they arrive. Connection statuses collect in statuses in callback
 * order. bindRealServices must be set before any bind, and idle must run after one, because
 * connection callbacks come through the main looper.
 */
package com.belrorix.gamepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.hardware.input.InputManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.view.InputDevice;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowInputManager;

import com.belrorix.gamepad.service.GamepadService;

/** Apps bind the real GamepadService and get the events decoded from a pad's frames. */
@RunWith(RobolectricTestRunner.class)
public class GamepadServiceTest {
    /**
     * The one pad address: pad connects it, and connectorGetsBluetoothGamepadEvents expects the
     * connector to give it back.
     */
    static final String MAC = "00:11:22:33:44:55";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Statuses passed to the connect and bind callbacks, in call order; tests compare the whole
     * list, so one extra callback fails them.
     */
    final List<Integer> statuses = new ArrayList<>();
    /**
     * Shared by all three listener methods, so keys, motions and states keep a single arrival
     * order that next then filters.
     */
    final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    final GamePadListener listener = new GamePadListener() {
        public void onKeyEvent(KeyEvent event) { events.add(event); }
        public void onMotionEvent(MotionEvent event) { events.add(event); }
        public void onStateEvent(StateEvent event) { events.add(event); }
    };

    /** A game built on the controller SDK. */
    static class Game extends Binder implements com.bda.controller.b {
        /**
         * Each Game keeps its own queue, so the test can tell which of two registered games an
         * event went to.
         */
        final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
        /**
         * Returns the Binder itself, so the object handed to the controller is the same one that
         * queues events.
         */
        public IBinder asBinder() { return this; }
        public void a(com.bda.controller.KeyEvent event) { events.add(event); }
        public void a(com.bda.controller.MotionEvent event) { events.add(event); }
        public void a(com.bda.controller.StateEvent event) { events.add(event); }
    }

    /**
     * Runs before every test, so tests that bind without connector() also get the real service.
     */
    @Before
    public void bindRealServices() {
        // bindService then resolves the service through the manifest and runs it
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void bindStandIns() {
        // System properties are JVM-wide; clearing the property keeps later test classes on
        // Robolectric's default binding.
        System.clearProperty("robolectric.bindRealServices");
    }

    static void idle() {
        // Runs every task queued on the main looper, where bind results and connection callbacks
        // are delivered; without it the connector's status callback would not have fired yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        // The cast keeps the low eight bits, so 0xFF becomes -1 and frames can be written as
        // unsigned hex.
        for (int i = 0; i < b.length; i++) b[i] = (byte) values[i];
        return b;
    }

    static <T> T next(BlockingQueue<Object> queue, Class<T> type) throws InterruptedException {
        // Waits up to five seconds for each item and drops items of other types for good, so
        // asking for a later type first loses the earlier ones.
        for (Object o; (o = queue.poll(5, TimeUnit.SECONDS)) != null; ) {
            if (type.isInstance(o)) return type.cast(o);
        }
        // Reached only when the queue stays empty for five seconds.
        throw new AssertionError("no " + type.getName());
    }

    /** Our MotionEvent has no getters: its parcel gives the axis values. */
    static float axis(MotionEvent event, int axis) {
        // Reads the parcel in the order this helper expects: a long and an int skipped, then a
        // count followed by that many pairs of axis id and float value.
        Parcel p = Parcel.obtain();
        event.writeToParcel(p, 0);
        // Rewinds so the reads start where writeToParcel began writing.
        p.setDataPosition(0);
        p.readLong();
        p.readInt();
        for (int n = p.readInt(); n > 0; n--) {
            int id = p.readInt();
            float value = p.readFloat();
            // The first pair whose id matches wins.
            if (id == axis) return value;
        }
        throw new AssertionError("no axis " + axis);
    }

    GamepadConnector connector() {
        GamepadConnector connector = GamepadConnector.create(app);
        // connect must return true, meaning the bind was accepted; the idle then lets the
        // connection callback run.
        assertTrue(connector.connect((status, text) -> statuses.add(status)));
        idle();
        return connector;
    }

    /** Connects the bonded pad named name through the connector; returns the stream it sends on. */
    OutputStream pad(GamepadConnector connector, String name) throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Enabled first, since aFailedConnectIsNotBroadcastAsConnected shows that a disabled
        // adapter ends in an error broadcast.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        // Besides the frame bytes, the name is what the connector tests vary between pads.
        shadowOf(device).setName(name);
        // Asks the connector to act on MAC with true; the service then reads from the socket whose
        // feeder is returned below.
        connector.setOption(MAC, true);
        // Robolectric hands out one socket for every device and service
        return shadowOf(device.createRfcommSocketToServiceRecord(UUID.randomUUID())).getInputStreamFeeder();
    }

    void assertKey(int keyCode, int action) throws InterruptedException {
        // Skips non-key items, so a key that arrives after a motion must be asserted before that
        // motion is asked for.
        KeyEvent key = next(events, KeyEvent.class);
        assertEquals(keyCode, key.getKeyCode());
        assertEquals(action, key.getAction());
    }

    @Test
    public void connectorGetsBluetoothGamepadEvents() throws Exception {
        GamepadConnector connector = connector();
        // The listener goes on before the frame is written, so no event is emitted while nobody
        // listens.
        connector.registerEventListener(listener, null);
        pad(connector, "Bluetooth Gamepad").write(bytes(0xEF, 0x10, 0xFA, 0x05, 0xFF, 0x11, 0x00));
        // The frame must yield a state event, then a key, then a motion, in that order, or next
        // drops the earlier ones.
        StateEvent state = next(events, StateEvent.class);
        assertEquals(1, state.getState());
        assertEquals(1, state.getCode());
        assertKey(19, 0);
        MotionEvent motion = next(events, MotionEvent.class);
        assertEquals(-1f, axis(motion, 0), 0);
        // The connector's lookups: key 2 reads 1 after the frame, getButtonState(0) leads back to
        // MAC, and the motion's device id to the name set in pad.
        assertEquals(1, connector.getKeyState(2));
        assertEquals(MAC, connector.getDeviceName(connector.getButtonState(0)));
        assertEquals("Bluetooth Gamepad", connector.getButtonName(motion.getDeviceId()));
        // Exactly one status, so connect called back once.
        assertEquals(List.of(36865), statuses);
    }

    @Test
    public void connectorGetsF600Events() throws Exception {
        GamepadConnector connector = connector();
        connector.registerEventListener(listener, null);
        pad(connector, "F600 Gamepad").write(bytes(0xFD, 0x02, 0x0D, 0xF2, 0xFF, 0x12, 0xFF));
        // One frame gives both actions of key 20, 0 before 1, then a motion on axis 1.
        assertKey(20, 0);
        assertKey(20, 1);
        assertEquals(1f, axis(next(events, MotionEvent.class), 1), 0);
    }

    @Test
    public void connectorGetsLemon200BEvents() throws Exception {
        GamepadConnector connector = connector();
        connector.registerEventListener(listener, null);
        pad(connector, "lemon_200B").write(bytes(0xFE, 0x01, 0xE5, 0x15, 0xFF, 0x13, 0x40));
        assertKey(100, 0);
        assertKey(107, 0);
        // -63f / 127 is about -0.496; the tolerance covers float rounding of that division.
        assertEquals(-63f / 127, axis(next(events, MotionEvent.class), 11), 1e-6);
    }

    @Test
    public void connectorGetsLemonFrameEvents() throws Exception {
        GamepadConnector connector = connector();
        connector.registerEventListener(listener, null);
        // A sixteen-byte frame from a pad whose name matches none of the other tests.
        pad(connector, "acme_pad").write(bytes(0xAA, 0x0E, 0, 4, 0, 0xFF, 0x7F, 0,
                0x80, 0x80, 0x80, 0x80, 0xFF, 0, 0, 0));
        assertKey(19, 0);
        assertEquals(1f, axis(next(events, MotionEvent.class), 17), 0);
    }

    @Test
    public void connectReportsFailedBind() {
        // Makes bindService refuse this action, so connect fails inside the call.
        shadowOf(app).declareActionUnbindable("com.belrorix.gamepad.IGamePadManager");
        assertFalse(GamepadConnector.create(app).connect((status, text) -> statuses.add(status)));
        // The failure status is reported without any idle, during connect itself.
        assertEquals(List.of(36864), statuses);
    }

    @Test
    public void bindingWithoutAnActionLeavesTheServiceWorking() {
        ServiceConnection none = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) { }
            public void onServiceDisconnected(ComponentName name) { }
        };
        // An explicit bind with a do-nothing connection creates the service before the connector
        // binds by action.
        app.bindService(new Intent(app, GamepadService.class), none, Context.BIND_AUTO_CREATE);
        idle();
        connector();
        // The connector still gets its single status though another client already holds the
        // service.
        assertEquals(List.of(36865), statuses);
    }

    @Test
    public void aFailedConnectIsNotBroadcastAsConnected() throws Exception {
        // With Bluetooth off, the connect attempt must end in the error broadcast only.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        List<String> actions = new ArrayList<>();
        IntentFilter filter = new IntentFilter("com.belrorix.gamepad.connected");
        filter.addAction("com.belrorix.gamepad.error");
        // Listens for both actions, so a wrong connected broadcast would show up in actions.
        app.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) { actions.add(intent.getAction()); }
        }, filter);
        // Creates the service directly, without binding, so gamepadCore and eventHandler can be
        // reached.
        GamepadService service = Robolectric.setupService(GamepadService.class);
        service.gamepadCore.connectDevice(MAC, true);
        CountDownLatch done = new CountDownLatch(1);
        // The countdown is queued behind anything connectDevice put on eventHandler, so when the
        // latch opens that work has run.
        service.eventHandler.post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Broadcasts are delivered through the main looper, so they reach the receiver only here.
        idle();
        assertEquals(List.of("com.belrorix.gamepad.error"), actions);
    }

    @Test
    public void clientGetsEvents() throws Exception {
        GamePadClient client = GamePadClient.create(app);
        // The client binds first and the connector made by connector() second, hence two equal
        // statuses.
        assertTrue(client.bind((status, text) -> statuses.add(status)));
        idle();
        // Set after idle, so the listener goes onto a bound client.
        client.setListener(listener, null);
        pad(connector(), "F600 Gamepad").write(bytes(0xFA, 0x05, 0xFF, 0x11, 0x00));
        assertKey(19, 0);
        assertEquals(-1f, axis(next(events, MotionEvent.class), 0), 0);
        assertEquals(List.of(36865, 36865), statuses);
    }

    @Test
    public void controllerServiceGetsKeyMotionAndStateEvents() throws Exception {
        // A one-element array lets the anonymous connection hand the binder out.
        IBinder[] binder = new IBinder[1];
        // setPackage ties the action to this app so bindService can resolve it.
        Intent intent = new Intent("com.bda.controller.IControllerService").setPackage(app.getPackageName());
        assertTrue(app.bindService(intent, new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) { binder[0] = service; }
            public void onServiceDisconnected(ComponentName name) { }
        }, Context.BIND_AUTO_CREATE));
        idle();
        // The cast works because the real service, bound in process, hands over its own binder
        // object.
        com.bda.controller.i controller = (com.bda.controller.i) binder[0];
        Game legacy = new Game();
        Game game = new Game();
        // The two games go in through different calls; from one frame legacy then gets a state and
        // key 98, game a state, key 99 and a motion.
        controller.a(legacy, 5);
        controller.b(game, 5);
        pad(connector(), "Bluetooth Gamepad").write(bytes(0xF7, 0x08, 0xFF, 0x11, 0x00));
        assertEquals(1, next(game.events, com.bda.controller.StateEvent.class).action);
        assertEquals(99, next(game.events, com.bda.controller.KeyEvent.class).keyCode);
        assertEquals(-1f, next(game.events, com.bda.controller.MotionEvent.class).axisValues[0], 0);
        assertEquals(1, next(legacy.events, com.bda.controller.StateEvent.class).state);
        assertEquals(98, next(legacy.events, com.bda.controller.KeyEvent.class).keyCode);
        assertEquals(0, controller.a(1, 98));
        assertEquals(1, controller.c(1, 1));
    }

    @Test
    public void rescanReleasesPadsOfRemovedInputDevices() {
        // The shadow InputManager lets the test add and remove a device that
        // InputDevice.getDeviceIds then reports.
        ShadowInputManager inputManager = shadowOf(app.getSystemService(InputManager.class));
        InputDevice device = ShadowInputDevice.makeInputDeviceNamed("pad");
        inputManager.addInputDevice(device);
        // InputDeviceObserver takes this snapshot when an event node goes
        GamePadClient.deviceIds = InputDevice.getDeviceIds();
        // A pad mapped from the device's id; its deviceId 3 must be reset once the device is gone.
        GamePadDevice pad = new GamePadDevice();
        pad.deviceId = 3;
        GamePadClient.gamepadsByDeviceId.put(device.getId(), pad);
        inputManager.removeInputDevice(device.getId());
        // The task runs on the test thread here, so its effects can be checked right after.
        new DeviceRescanTask(new InputDeviceObserver("/dev/input")).run();
        assertEquals(0, pad.deviceId);
        // These are static fields of GamePadClient, so the task clearing them also keeps this pad
        // from later tests.
        assertTrue(GamePadClient.gamepadsByDeviceId.isEmpty());
        assertEquals(0, GamePadClient.deviceIds.length);
    }
}
