// Stand-in for the Oner RTC SDK (outside code): 16-bit PCM sample conversions, low byte first.
package com.ss.video.rtc.oner.utils;

public class ByteUtils {
    public static short byteToShort(byte low, byte high) {
        return (short) ((high << 8) | (low & 0xff));
    }

    public static byte[] shortToByte(short value) {
        return new byte[] {(byte) value, (byte) (value >> 8)};
    }
}
