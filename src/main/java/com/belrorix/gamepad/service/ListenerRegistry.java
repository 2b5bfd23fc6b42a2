/*
 * Keeps two cross-process callback lists for GamepadService: one of controller listeners and one
 * of GamepadMonitor status listeners. RemoteCallbackList tracks each remote binder and drops
 * entries whose process dies. Every add, remove and kill locks the list it touches, and a null
 * listener is ignored without locking.
 */
package com.belrorix.gamepad.service;

import android.os.RemoteCallbackList;

import com.belrorix.gamepad.GamepadMonitor;

/* <p>
 * Listener registry
 * </p>
 */
class ListenerRegistry {

    final GamepadService service;
    //记录注册的控制器监听列表 (不同进程创建)
    final RemoteCallbackList<com.bda.controller.e> controllerListeners
            = new RemoteCallbackList<com.bda.controller.e>();
    //记录注册的 GamepadMonitor 列表 (不同进程创建)
    final RemoteCallbackList<GamepadMonitor> statusListeners
            = new RemoteCallbackList<GamepadMonitor>();

    public ListenerRegistry(GamepadService context) {
        service = context;
    }

    /**
     * After kill, both lists unregister every callback and answer later register calls with false,
     * so this is the registry's final teardown.
     */
    public void killAll() {
        synchronized (controllerListeners) {
            controllerListeners.kill();
        }
        synchronized (statusListeners) {
            statusListeners.kill();
        }
    }


    /**
     * Returns RemoteCallbackList.register's result, which is false once killAll has run; a null
     * listener also yields false.
     */
    public boolean registerController(com.bda.controller.e listener, int id) {
        boolean result = false;
        if (null != listener) {
            synchronized (controllerListeners) {
                result = controllerListeners.register(listener);
            }
        }
        return result;
    }
    //注册
    public boolean registerStatus(GamepadMonitor listener, int id) {
        boolean result = false;
        if (null != listener) {
            synchronized (statusListeners) {
                result = statusListeners.register(listener);
            }
        }
        return result;
    }

    /**
     * Removing a listener that was never registered has no effect.
     */
    public void unregisterController(com.bda.controller.e listener, int id) {
        if (null != listener) {
            synchronized (controllerListeners) {
                controllerListeners.unregister(listener);
            }
        }
    }

    public void unregisterStatus(GamepadMonitor listener, int id) {
        if (null != listener) {
            synchronized (statusListeners) {
                statusListeners.unregister(listener);
            }
        }
    }
}
