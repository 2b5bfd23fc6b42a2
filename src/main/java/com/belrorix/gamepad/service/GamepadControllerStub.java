/*
 * Exposes a GamepadService to binder clients by overriding the com.bda.controller.i methods.
 * Listener registration and removal go to the service's eventDispatcher or stateDispatcher.
 * Button, axis, feedback and device-count queries go to its gamepadCore. Every listener method
 * ignores a null listener, and the no-argument a() and b() do nothing.
 */
package com.belrorix.gamepad.service;

/* <p>
 * Controller service binder backed by GamepadService
 * </p>
 *
 */
class GamepadControllerStub extends com.bda.controller.i {

    /**
     * Set once by the constructor and read by every forwarding override, so a stub built with null
     * fails on its first forwarded call.
     */
    GamepadService service = null;

    GamepadControllerStub(GamepadService service) {
        this.service = service;
    }


    @Override
    public void a() {

    }

    @Override
    public void b() {

    }

    @Override
    public void a(com.bda.controller.b listener, int action) {
        if (listener != null) {
            service.eventDispatcher.registerKeyListener(listener, action);
        }
    }

    @Override
    public void a(com.bda.controller.e listener, int action) {
        if (listener != null) {
            service.stateDispatcher.registerController(listener, action);
        }
    }


    @Override
    public void b(com.bda.controller.b listener, int action) {
        if (listener != null) {
            service.eventDispatcher.registerMotionListener(listener, action);
        }
    }

    /**
     * Unlike a(e, action), which registers, this overload removes the listener from
     * stateDispatcher.
     */
    @Override
    public void b(com.bda.controller.e listener, int action) {
        if (listener != null) {
            service.stateDispatcher.unregisterController(listener, action);
        }
    }

    @Override
    public float b(int controllerId, int axis) {
        return service.gamepadCore.getAxisValue(1, axis);
    }

    /**
     * Key codes reach getButton unchanged here; only a(int, int) below remaps codes.
     */
    @Override
    public int e(int controllerId, int keyCode) {
        return service.gamepadCore.getButton(1, keyCode);
    }

    @Override
    public void c(com.bda.controller.b listener, int action) {
        if (listener != null) {
            service.eventDispatcher.unregisterKeyListener(listener, action);
        }
    }

    /**
     * Always returns false without consulting any service state.
     */
    @Override
    public boolean c() {
        return false;
    }

    @Override
    public void d(int controllerId, int message) {
        service.gamepadCore.sendFeedback(1, 1);
    }

    @Override
    public int c(int controllerId, int state) {
        return service.gamepadCore.getAxisRaw(1, state);
    }

    @Override
    public int a(int info) {
        return service.gamepadCore.countDevices(info);
    }

    @Override
    public int a(int controllerId, int keyCode) {
        // codes 98 and 99 are looked up as the following code
        switch (keyCode) {
            case 98:
                return service.gamepadCore.getButton(1, 99);
            case 99:
                return service.gamepadCore.getButton(1, 100);
            // Every other code, including 100, is looked up as given. For example, keyCode 98
            // reads getButton(1, 99) and keyCode 99 reads getButton(1, 100), so callers passing 99
            // and 100 read the same button.
            default:
                return service.gamepadCore.getButton(1, keyCode);
        }
    }
}
