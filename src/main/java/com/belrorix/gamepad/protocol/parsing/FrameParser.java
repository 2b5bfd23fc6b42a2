/*
 * Common type for the decoders; each parse returns how many trailing bytes remain unconsumed.
 */
package com.belrorix.gamepad.protocol.parsing;

public abstract class FrameParser {
    public abstract String getName();

    public abstract int parse(byte[] buffer, int avail);
}
