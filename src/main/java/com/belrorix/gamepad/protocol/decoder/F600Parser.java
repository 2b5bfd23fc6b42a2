/*
 * Turns a gamepad's byte stream into axis and button values on a GamepadDevice, syncing the device
 * after each change. parse walks the buffer record by record and returns the number of trailing
 * bytes left for a later call. A 255 byte opens a three-byte axis record, and a pair whose bytes
 * are each other's bitwise complement is a button record. Channels 165 and 229 drive button 13.
 * Anything else is skipped byte by byte until a record lines up.
 */
package com.belrorix.gamepad.protocol.decoder;

import com.belrorix.gamepad.device.GamepadDevice;
import com.belrorix.gamepad.protocol.parsing.FrameParser;

public class F600Parser extends FrameParser {

    private GamepadDevice device = null;

    public F600Parser(GamepadDevice device) {
        this.device = device;
    }

    /**
     * Input is a signed byte. Values 0 to 126 give (v-127)/127, from -1.0 to -1/127, and -127 to
     * -1 give (v+128)/127, from 1/127 to 1.0. -128 and 127 fall outside and give 0.0. Example: 100
     * gives -27/127, about -0.213.
     */
    static float toAxis(int value) {
        if (value < -127 || value >= 127) {
            return 0.0f;
        }
        if (value > -1) {
            return ((float) (value - 127)) / 127.0f;
        }
        if (value < 0) {
            return ((float) (value + 128)) / 127.0f;
        }
        return ((float) value) / 127.0f;
    }

    @Override
    public int parse(byte[] buffer, int avail) {
        int offset = 0;
        // Each record has at least two bytes, so one leftover byte ends the loop and is returned.
        while (avail - offset > 1) {
            int channel = buffer[offset + 0] & 255;
            int data = buffer[offset + 1] & 255;
            if (channel == 255) {
                // An axis record cut off after two bytes stops parsing, and the two bytes count as
                // unconsumed.
                if (avail - offset < 3) {
                    break;
                }
                byte value = buffer[offset + 2];

                // Axis ids 17 to 20 fill axes 0 to 3; any other id is still consumed as three
                // bytes and syncAxes is still called.
                switch (data) {
                    case 17:
                        device.axisValues[0] = toAxis(value);
                        break;
                    case 18:
                        device.axisValues[1] = toAxis(value);
                        break;
                    case 19:
                        device.axisValues[2] = toAxis(value);
                        break;
                    case 20:
                        device.axisValues[3] = toAxis(value);
                        break;
                    default:
                        break;
                }
                device.syncAxes();
                offset += 3;
            } else if ((channel ^ data) != 255) {
                switch (channel & 255) {
                    // Button 13 is cleared only by data 37 on channel 165 and set only by data 21
                    // on channel 229. Any data on these channels consumes two bytes and syncs
                    // button 13.
                    case 165:
                        if ((data & 255) == 37) {
                            device.buttonValues[13] = 0;
                        }
                        device.syncButton(13);
                        offset += 2;
                        break;
                    case 229:
                        if ((data & 255) == 21) {
                            device.buttonValues[13] = 1;
                        }
                        device.syncButton(13);
                        offset += 2;
                        break;
                    default:
                        // Skip one byte so a record beginning at the next byte is not lost.
                        offset++;
                        break;
                }
            } else {
                // button events: low nibble selects the button, a set high nibble means released
                switch (data & 15) {
                    // Low nibble 0 has no case, so such pairs are consumed without effect. Nibbles
                    // map to buttons out of order, e.g. 2 to button 1 and 5 to button 0. Example:
                    // 250, 5 (250 ^ 5 = 255) sets button 0 to 1, and 170, 85 sets it to 0.
                    case 1:
                        if ((data & 240) != 0) {
                            device.buttonValues[4] = 0;
                        } else {
                            device.buttonValues[4] = 1;
                        }
                        device.syncButton(4);
                        break;
                    case 2:
                        if ((data & 240) != 0) {
                            device.buttonValues[1] = 0;
                        } else {
                            device.buttonValues[1] = 1;
                        }
                        device.syncButton(1);
                        break;
                    case 3:
                        if ((data & 240) != 0) {
                            device.buttonValues[3] = 0;
                        } else {
                            device.buttonValues[3] = 1;
                        }
                        device.syncButton(3);
                        break;
                    case 4:
                        if ((data & 240) != 0) {
                            device.buttonValues[2] = 0;
                        } else {
                            device.buttonValues[2] = 1;
                        }
                        device.syncButton(2);
                        break;
                    case 5:
                        if ((data & 240) != 0) {
                            device.buttonValues[0] = 0;
                        } else {
                            device.buttonValues[0] = 1;
                        }
                        device.syncButton(0);
                        break;
                    case 6:
                        if ((data & 240) != 0) {
                            device.buttonValues[9] = 0;
                        } else {
                            device.buttonValues[9] = 1;
                        }
                        device.syncButton(9);
                        break;
                    case 7:
                        if ((data & 240) != 0) {
                            device.buttonValues[8] = 0;
                        } else {
                            device.buttonValues[8] = 1;
                        }
                        device.syncButton(8);
                        break;
                    case 8:
                        if ((data & 240) != 0) {
                            device.buttonValues[6] = 0;
                        } else {
                            device.buttonValues[6] = 1;
                        }
                        device.syncButton(6);
                        break;
                    case 9:
                        if ((data & 240) != 0) {
                            device.buttonValues[7] = 0;
                        } else {
                            device.buttonValues[7] = 1;
                        }
                        device.syncButton(7);
                        break;
                    case 10:
                        if ((data & 240) != 0) {
                            device.buttonValues[5] = 0;
                        } else {
                            device.buttonValues[5] = 1;
                        }
                        device.syncButton(5);
                        break;
                    case 11:
                        if ((data & 240) != 0) {
                            device.buttonValues[14] = 0;
                        } else {
                            device.buttonValues[14] = 1;
                        }
                        device.syncButton(14);
                        break;
                    case 12:
                        if ((data & 240) != 0) {
                            device.buttonValues[15] = 0;
                        } else {
                            device.buttonValues[15] = 1;
                        }
                        device.syncButton(15);
                        break;
                    case 13:
                        if ((data & 240) != 0) {
                            device.buttonValues[10] = 0;
                        } else {
                            device.buttonValues[10] = 1;
                        }
                        device.syncButton(10);
                        break;
                    case 14:
                        if ((data & 240) != 0) {
                            device.buttonValues[11] = 0;
                        } else {
                            device.buttonValues[11] = 1;
                        }
                        device.syncButton(11);
                        break;
                    case 15:
                        if ((data & 240) != 0) {
                            device.buttonValues[12] = 0;
                        } else {
                            device.buttonValues[12] = 1;
                        }
                        device.syncButton(12);
                        break;
                    default:
                        break;
                }
                // Two bytes are consumed for every complement pair, handled or not.
                offset += 2;
            }
        }
        // Example: 255, 18, 127 sets axis 1 to 0.0, since 127 is out of range for toAxis, and
        // returns 0.
        return avail - offset;
    }

    @Override
    public String getName() {
        return "F600 Gamepad";
    }
}
