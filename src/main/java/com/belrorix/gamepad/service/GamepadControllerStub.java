package com.belrorix.gamepad.service;

/* <p>
 * Controller service binder backed by GamepadService
 * </p>
 *
 */
class GamepadControllerStub extends com.bda.controller.i {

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

    @Override
    public void b(com.bda.controller.e listener, int action) {
        if (listener != null) {
            service.stateDispatcher.unregisterController(listener, action);
        }
    }

    @Override
    public float b(int motionRef, int action) {
        return service.gamepadCore.getAxisValue(1, action);
    }

    @Override
    public int e(int i, int i2) {
        return service.gamepadCore.getButton(1, i2);
    }

    @Override
    public void c(com.bda.controller.b listener, int action) {
        if (listener != null) {
            service.eventDispatcher.unregisterKeyListener(listener, action);
        }
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public void d(int i, int i2) {
        service.gamepadCore.sendFeedback(1, 1);
    }

    @Override
    public int c(int i, int i2) {
        return service.gamepadCore.getAxisRaw(1, i2);
    }

    @Override
    public int a(int i) {
        return service.gamepadCore.countDevices(i);
    }

    @Override
    public int a(int i, int i2) {
        // codes 98 and 99 are looked up as the following code
        switch (i2) {
            case 98:
                return service.gamepadCore.getButton(1, 99);
            case 99:
                return service.gamepadCore.getButton(1, 100);
            default:
                return service.gamepadCore.getButton(1, i2);
        }
    }
}
