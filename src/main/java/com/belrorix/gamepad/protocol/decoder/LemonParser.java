/*
 * Decodes fixed 16-byte frames into a GamepadDevice. parse searches the buffer for frame starts
 * and hands each complete frame whose type byte, at offset 3, is 4 to parseFrame. It returns how
 * many bytes remain from the position where scanning stopped. parseFrame fills sixteen buttons
 * from two bitmask bytes and six axes from single bytes, then syncs buttons and axes once per
 * frame.
 */
package com.belrorix.gamepad.protocol.decoder;

import com.belrorix.gamepad.device.GamepadDevice;
import com.belrorix.gamepad.protocol.parsing.FrameParser;

public class LemonParser extends FrameParser {
    private GamepadDevice device = null;

    public LemonParser(GamepadDevice device) {
        this.device = device;
    }

    /**
     * Maps an unsigned byte to -1..1, with 127 and 128 both at 0.0. For example, 1 gives -126/127,
     * 126 gives -1/127, 129 gives 1/127 and 254 gives 126/127; 0 and 255 clamp to -1.0 and 1.0.
     */
    private float normalizeStick(int normalized) {
        if (normalized <= 0) {
            return -1.0f;
        }
        if (normalized >= 255) {
            return 1.0f;
        }

        if (normalized < 127) {
            return ((float) (normalized - 127)) / 127.0f;
        }else if (normalized  > 128) {
            return ((float) (normalized - 128)) / 127.0f;
        }

        return 0.0f;
    }

    /**
     * Linear map from 0..255 to 0.0..1.0; e.g. 51 gives 0.2.
     */
    private float normalizeTrigger(int normalized) {
        if (normalized <= 0) {
            return 0.0f;
        }
        if (normalized >= 255) {
            return 1.0f;
        }
        return ((float) normalized) / 255.0f;
    }

    private void parseFrame(byte[] data, int offset) {
        // Buttons are active-low: (bit & 1) ^ 1 turns a clear bit into 1. Byte 5 fills buttons 6,
        // 4, 5, 7, 8, 9, 10, 11 from bit 0 up, so byte 5 = 254 sets button 6 to 1 and the other
        // seven to 0.
        device.buttonValues[6] = ((data[offset + 5] & 255) >> 0) & 1 ^ 1;
        device.buttonValues[4] = ((data[offset + 5] & 255) >> 1) & 1 ^ 1;
        device.buttonValues[5] = ((data[offset + 5] & 255) >> 2) & 1 ^ 1;
        device.buttonValues[7] = ((data[offset + 5] & 255) >> 3) & 1 ^ 1;
        device.buttonValues[8] = ((data[offset + 5] & 255) >> 4) & 1 ^ 1;
        device.buttonValues[9] = ((data[offset + 5] & 255) >> 5) & 1 ^ 1;
        device.buttonValues[10] = ((data[offset + 5] & 255) >> 6) & 1 ^ 1;
        device.buttonValues[11] = ((data[offset + 5] & 255) >> 7) & 1 ^ 1;
        device.buttonValues[15] = ((data[offset + 6] & 255) >> 0) & 1 ^ 1;
        device.buttonValues[14] = ((data[offset + 6] & 255) >> 1) & 1 ^ 1;
        device.buttonValues[12] = ((data[offset + 6] & 255) >> 2) & 1 ^ 1;
        device.buttonValues[13] = ((data[offset + 6] & 255) >> 3) & 1 ^ 1;
        device.buttonValues[2] = ((data[offset + 6] & 255) >> 4) & 1 ^ 1;
        device.buttonValues[1] = ((data[offset + 6] & 255) >> 5) & 1 ^ 1;
        device.buttonValues[3] = ((data[offset + 6] & 255) >> 6) & 1 ^ 1;
        device.buttonValues[0] = ((data[offset + 6] & 255) >> 7) & 1 ^ 1;
        // Bytes 8 to 11 feed the four stick axes and bytes 12 and 13 the two trigger axes; bytes
        // 2, 4, 7, 14 and 15 are not read.
        device.axisValues[0] = normalizeStick(data[8 + offset] & 255);
        device.axisValues[1] = normalizeStick(data[9 + offset] & 255);
        device.axisValues[2] = normalizeStick(data[10 + offset] & 255);
        device.axisValues[3] = normalizeStick(data[11 + offset] & 255);
        device.axisValues[4] = normalizeTrigger(data[12 + offset] & 255);
        device.axisValues[5] = normalizeTrigger(data[13 + offset] & 255);
        device.syncButtons();
        device.syncAxes();
    }

    @Override
    public int parse(byte[] data, int avail) {
        // Fewer than 16 bytes cannot hold a frame, so all of them are kept.
        if (avail < 16) {
            return avail;
        }
        int offset = 0;
        int n = avail;

        // frames start with 0xAA followed by a length byte of 14
        while (offset < avail) {
            if ((data[offset] & 255) != 170) {
                offset++;
            } else if (offset + 1 >= n) {
                return n - offset;
            } else {
                byte len = data[offset + 1];
                if (len != 14) {
                    offset++;
                } else if (len + 2 > n - offset) {
                    return n - offset;
                } else {
                    int type = data[offset + 3] & 255;
                    switch (type) {
                        case 4:
                            parseFrame(data, offset);
                            offset += 16;
                            break;
                        default:
                            // Unknown type: skip only the marker byte, since a real marker may lie
                            // inside.
                            offset++;
                    }
                }
            }
        }
        return n - offset;
    }

    @Override
    public String getName() {
        return "acme_pad";
    }
}
