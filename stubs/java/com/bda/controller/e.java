// Stand-in for the controller SDK's monitor interface (com.bda.controller.e, not served by any
// registry): GamepadService only keeps these in a callback list.
package com.bda.controller;

import android.os.IInterface;

public interface e extends IInterface {
}
