/*
 * Decodes a byte stream from a gamepad into a GamepadDevice's axisValues and buttonValues, calling
 * syncAxes or syncButton after each update. parse scans records in order and returns how many
 * trailing bytes it could not yet use, so the caller can keep them for the next read. There are
 * three kinds of record: three-byte axis records opened by 255, two-byte button records whose
 * first byte is the bitwise complement of the second, and two channels that set button 13. Bytes
 * matching none of these are skipped one at a time until a record lines up.
 */
package com.belrorix.gamepad.protocol.decoder;

import com.belrorix.gamepad.device.GamepadDevice;
import com.belrorix.gamepad.protocol.parsing.FrameParser;

public class BluetoothGamepadParser extends FrameParser {

    private GamepadDevice device = null;

    public BluetoothGamepadParser(GamepadDevice device) {
        this.device = device;
    }

    /**
     * Takes a signed byte. Values 0 to 126 map from -1.0 up to -1/127, and -127 to -1 map from
     * 1/127 up to 1.0, so the raw byte reads as centred between 127 and 128; -128 and 127 both
     * give 0.0. Example: 0 gives (0-127)/127 = -1.0, and -1 (255 unsigned) gives 127/127 = 1.0.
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
        // At least two bytes are needed to classify a record, so a single leftover byte is
        // returned to the caller.
        while (avail - offset > 1) {
            int channel = buffer[offset + 0] & 255;
            int data = buffer[offset + 1] & 255;
            if (channel == 255) {
                // An axis record needs three bytes; with only two left the loop stops and both are
                // reported as unconsumed.
                if (avail - offset < 3) {
                    break;
                }
                byte value = buffer[offset + 2];

                // Ids 17 to 20 select axes 0 to 3; any other id still consumes three bytes and
                // calls syncAxes without changing an axis.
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
                    // Channel 165 clears button 13 only when data is 37, and 229 sets it only when
                    // data is 21. Both channels consume two bytes and sync button 13 whatever the
                    // data.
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
                        // Unrecognised pair: advance one byte so a record starting at the second
                        // byte can still be found.
                        offset++;
                        break;
                }
            } else {
                // button events: low nibble selects the button, a set high nibble means released
                switch (data & 15) {
                    // Low nibble 0 carries no button: data 16 calls onStartup and other values are
                    // consumed without effect. The other nibbles map to buttons out of order, e.g.
                    // nibble 2 drives button 1 and nibble 5 drives button 0.
                    case 0:
                        if ((data & 240) != 80 && (data & 240) == 16) {
                            device.onStartup();
                        }
                        break;
                    // Example: bytes 254, 1 (254 ^ 1 = 255) set button 4 to 1, while bytes 238, 17
                    // have a high nibble of 1 and set it to 0.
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
                // Every complement pair consumes two bytes, including those with an unhandled data
                // value.
                offset += 2;
            }
        }
        // Example: 255, 17, 0, 7 sets axis 0 to toAxis(0) = -1.0, consumes three bytes and returns
        // 1 for the lone trailing 7.
        return avail - offset;
    }

    @Override
    public String getName() {
        return "Bluetooth Gamepad";
    }
}
