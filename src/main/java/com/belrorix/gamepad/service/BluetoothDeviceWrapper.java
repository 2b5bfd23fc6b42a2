/*
 * Wraps a non-null BluetoothDevice and calls some BluetoothDevice methods and a BluetoothSocket
 * constructor through reflection. The lookups run once when the class loads and leave a field null
 * when the platform lacks that member. Each call therefore checks its field first and throws
 * NoSuchMethodException when it is null. Exceptions from a reflected call are unwrapped to their
 * cause and rethrown without being declared.
 */
package com.belrorix.gamepad.service;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.ParcelUuid;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

public class BluetoothDeviceWrapper {

    public final BluetoothDevice device;

    public BluetoothDeviceWrapper(BluetoothDevice device) {
            if (device == null) throw new NullPointerException();
            this.device = device;
    }

    /**
     * Finds public methods, including inherited ones, and returns null on any lookup failure, so
     * static initialisation cannot fail on a platform missing the method.
     */
    private static Method findMethod(Class<?> type, String name, Class<?>[] paramTypes) {
            Method m = null;
            try {
                    m = type.getMethod(name, paramTypes);
            } catch (Exception e) {
            }
            return m;
    }

    /**
     * Unlike findMethod, it searches declared constructors of any visibility and makes the match
     * accessible. Any failure, including a refused setAccessible, yields null.
     */
    private static Constructor<?> findConstructor(Class<?> type, Class<?>[] paramTypes) {
            Constructor<?> c;
            try {
                    c = type.getDeclaredConstructor(paramTypes);
                    if (!c.isAccessible()) {
                            c.setAccessible(true);
                    }
            } catch (Exception e) {
                    c = null;
            }
            return c;
    }

    private static final Method createRfcommSocketMethod = findMethod(BluetoothDevice.class, "createRfcommSocket", new Class<?>[] { int.class });
    private static final Method createInsecureRfcommSocketMethod = findMethod(BluetoothDevice.class, "createInsecureRfcommSocket", new Class<?>[] { int.class });

    /**
     * Opens an RFCOMM socket on a given channel number rather than by service UUID. When the
     * reflected call throws, its cause is rethrown if it is an Exception, so an IOException can
     * escape even though it is not declared.
     */
    public BluetoothSocket createRfcommSocket(int channel) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            try {
                    if (createRfcommSocketMethod == null) {
                            throw new NoSuchMethodException("createRfcommSocket");
                    }
                    try {
                            return (BluetoothSocket) createRfcommSocketMethod.invoke(device, channel);
                    } catch (InvocationTargetException iTE) {
                            if (iTE.getCause() instanceof Exception)
                                    throw (Exception) iTE.getCause();

                            throw iTE;
                    }
            } catch (Throwable thrown) {
                    throw rethrow(thrown);
            }
    }

    /**
     * Uses the public API, which finds the channel from the UUID's service record instead of
     * taking a channel number.
     */
    public BluetoothSocket createServiceSocket(UUID uuid) throws IOException {
            return device.createRfcommSocketToServiceRecord(uuid);
    }

    private static final Method setPinMethod = findMethod(BluetoothDevice.class, "setPin", new Class<?>[] { byte[].class });
    private static final Method setPasskeyMethod = findMethod(BluetoothDevice.class, "setPasskey", new Class<?>[] { int.class });
    /**
     * Matched by this exact seven-parameter signature and null when no declared constructor has
     * it.
     */
    private static final Constructor<?> socketConstructor = findConstructor(BluetoothSocket.class,
                    new Class<?>[] { int.class, int.class, boolean.class, boolean.class, BluetoothDevice.class, int.class, ParcelUuid.class });

    public String getAddress() {
            return device.getAddress();
    }

    /**
     * Uses the same lookup check and unwrapping as createRfcommSocket, applied to the insecure
     * variant.
     */
    public BluetoothSocket createInsecureRfcommSocket(int channel) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            try {
                    if (createInsecureRfcommSocketMethod == null) {
                            throw new NoSuchMethodException("createInsecureRfcommSocket");
                    }
                    try {
                            return (BluetoothSocket) createInsecureRfcommSocketMethod.invoke(device, channel);
                    } catch (InvocationTargetException iTE) {
                            if (iTE.getCause() instanceof Exception)
                                    throw (Exception) iTE.getCause();

                            throw iTE;
                    }
            } catch (Throwable thrown) {
                    throw rethrow(thrown);
            }
    }

    private static final Method createBondMethod = findMethod(BluetoothDevice.class, "createBond", new Class<?>[0]);
    private static final Method removeBondMethod = findMethod(BluetoothDevice.class, "removeBond", new Class<?>[0]);
    private static final Method cancelBondMethod = findMethod(BluetoothDevice.class, "cancelBondProcess", new Class<?>[0]);

    public String getName() {
            return device.getName();
    }

    @Override
    public String toString() {
            return device.toString();
    }

    // Rethrows any throwable unchanged, bypassing checked exception declarations.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The generic cast lets a checked Throwable pass as unchecked. The method always
            // throws, and its RuntimeException return type only lets callers write throw
            // rethrow(x) so the compiler sees that path end.
            throw (T) thrown;
    }
}
