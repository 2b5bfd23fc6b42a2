/*
 * Decodes a gamepad byte stream into a shared GamepadDevice. parse scans the buffer for three-byte
 * axis frames, two-byte button frames whose second byte complements the first, and two special
 * pairs for button 13. Each decoded value is written into the device's axis or button array and
 * followed at once by the matching sync call. Unknown bytes are skipped one at a time, and a
 * trailing partial frame is left unconsumed and counted in the return value.
 */
package com.belrorix.gamepad.protocol.decoder;

import com.belrorix.gamepad.device.GamepadDevice;
import com.belrorix.gamepad.protocol.parsing.FrameParser;

/**
 * Decoder for the lemon_200B input protocol.
 */
public class Lemon200BDecoder extends FrameParser {

	private GamepadDevice state = null;
	
	public Lemon200BDecoder(GamepadDevice state) {
		this.state = state;
	}
	
	
	/**
	 * Treats the byte as unsigned u in 0..255 and returns roughly (u - 128) / 127. For example,
	 * raw -1 (u 255) gives 127/127 = 1, raw 0 gives -127/127 = -1, and raw -127 (u 129) gives
	 * 1/127. Raw 127 and -128 (u 127 and 128) fail the range test and return 0, the centre.
	 */
	static float convertAxis(int i) {
		if ( i >= -127 && i < 127 ) {
			if ( i > -1 ) {
				return ((float)i - 127f) / 127f;
			}
			if ( i < 0 ) {
				return ((float)i + 128f) / 127f;
			}
			return ((float)i) / 127f;
		}
		
		return 0f;
	}

	@Override
	public int parse(byte[] buffer, int remaining) {
		
		// remaining counts the unread bytes starting at buffer[0]. The return value is how many bytes
		// were not consumed, such as a trailing partial axis frame.
		int pos = 0;
		while(remaining > 1) {
			
			int frameStart = pos;
			int channel = buffer[pos] & 0xFF;
			int data = buffer[pos + 1] & 0xFF;

			// 0xFF opens an axis frame whose second byte names the axis: 0x11 to 0x14 map to
			// axisValues 0 to 3. Any other id still calls syncAxes and consumes three bytes.
			if ( channel == 0xFF ) {
				if ( remaining < 3 ) {
					// Axis frame is incomplete, wait for more data.
					break;
				}
				// Process an axis for the pair.
				byte raw = buffer[pos + 2];
				switch(data) {
				case 0x11:
					state.axisValues[0] = convertAxis(raw);
					break;
				case 0x12:
					state.axisValues[1] = convertAxis(raw);
					break;
				case 0x13:
					state.axisValues[2] = convertAxis(raw);
					break;
				case 0x14:
					state.axisValues[3] = convertAxis(raw);
					break;
				}
				state.syncAxes();
				
				pos += 3;
			}
			else if ( (channel ^ data) == 0xFF ) {
				
				// Low nibble selects the button, a set high nibble means released.
				switch(data & 0xf) {
				// For example, 0xFA 0x05 presses button index 0 and 0xEA 0x15 releases it. A low
				// nibble of 0 matches no case, so the two bytes are consumed with no change.
				case 0x01:
					if ( (data & 0xF0) != 0 ) {
						state.buttonValues[7] = 0;
					}
					else {
						state.buttonValues[7] = 1;
					}
					state.syncButton(7);
					break;
				case 0x02:
					if ( (data & 0xF0) != 0 ) {
						state.buttonValues[1] = 0;
					}
					else {
						state.buttonValues[1] = 1;
					}
					state.syncButton(1);
					break;
				case 0x03:
					if ( (data & 0xF0) != 0 ) {
						state.buttonValues[3] = 0;
					}
					else {
						state.buttonValues[3] = 1;
					}
					state.syncButton(3);
					break;
				case 0x04:
					if ( (data & 0xF0) != 0 ) {
						state.buttonValues[2] = 0;
					}
					else {
						state.buttonValues[2] = 1;
					}
					state.syncButton(2);
					break;
				case 0x05:
					if ( (data & 0xF0) != 0 ) {
						state.buttonValues[0] = 0;
					}
					else {
						state.buttonValues[0] = 1;
					}
					state.syncButton(0);
					break;
				case 0x06:
					if ( (data & 0xF0) != 0 ) {
						state.buttonValues[9] = 0;
					}
					else {
						state.buttonValues[9] = 1;
					}
					state.syncButton(9);
					break;
				case 0x07:
					if ( (data & 0xF0) != 0 ) {
						state.buttonValues[8] = 0;
					}
					else {
						state.buttonValues[8] = 1;
					}
					state.syncButton(8);
					break;
				case 0x08:
					if ( (data & 0xF0) != 0 ) {
						state.buttonValues[6] = 0;
					}
					else {
						state.buttonValues[6] = 1;
					}
					state.syncButton(6);
					break;
				case 0x09:
					if ( (data & 0xF0) != 0 ) {
						state.buttonValues[4] = 0;
					}
					else {
						state.buttonValues[4] = 1;
					}
					state.syncButton(4);
					break;
				case 0x0A:
					if ( (data & 0xF0) != 0 ) {
						state.buttonValues[5] = 0;
					}
					else {
						state.buttonValues[5] = 1;
					}
					state.syncButton(5);
					break;
				case 0x0B:
					if ( (data & 0xF0) != 0 ) {
						state.buttonValues[14] = 0;
					}
					else {
						state.buttonValues[14] = 1;
					}
					state.syncButton(14);
					break;
				case 0x0C:
					if ( (data & 0xF0) != 0 ) {
						state.buttonValues[15] = 0;
					}
					else {
						state.buttonValues[15] = 1;
					}
					state.syncButton(15);
					break;
				case 0x0D:
					if ( (data & 0xF0) != 0 ) {
						state.buttonValues[10] = 0;
					}
					else {
						state.buttonValues[10] = 1;
					}
					state.syncButton(10);
					break;
				case 0x0E:
					if ( (data & 0xF0) != 0 ) {
						state.buttonValues[11] = 0;
					}
					else {
						state.buttonValues[11] = 1;
					}
					state.syncButton(11);
					break;
				case 0x0F:
					if ( (data & 0xF0) != 0 ) {
						state.buttonValues[12] = 0;
					}
					else {
						state.buttonValues[12] = 1;
					}
					state.syncButton(12);
					break;
				}
				pos += 2;
			}
			else {
				
				channel &= 0xff;
				data &= 0xff;
				
				// These pairs do not complement (0xA5 ^ 0x25 is 0x80, 0xE5 ^ 0x15 is 0xF0), so
				// they land here. Any other second byte after 0xA5 or 0xE5 only resyncs button 13
				// and still consumes two bytes.
				if ( channel == 0xA5 ) {
					if ( data == 0x25 ) {
						state.buttonValues[13] = 0;
					}
					state.syncButton(13);
					pos += 2;
				}
				else if ( channel == 0xE5 ) {
					if ( data == 0x15 ) {
						state.buttonValues[13] = 1;
					}
					state.syncButton(13);
					pos += 2;
				}
				else {
					// Not a known frame start, so drop one byte so that a stream joined mid-frame
					// can realign.
					pos++;
				}
			}
			
			// Subtracts this frame's bytes, keeping remaining equal to the count from pos onward,
			// so the unconsumed tail starts at buffer[pos].
			remaining -= pos - frameStart;
		}
		
		return remaining;
	}

	@Override
	public String getName() {
		return "lemon_200B";
	}

}
