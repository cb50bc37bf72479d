/*
 * Holds the three provider name strings, agora, byte and zego, as constants, with a method that
 * compares a given name against all three.
 */
package com.ss.video.rtc.oner.engine;

public class RtcProvider {
    public static final String AGORA = "agora";
    public static final String BYTE = "byte";
    public static final String ZEGO = "zego";

    public static boolean isValidProvider(String provider) {
        return !AGORA.equals(provider) && !BYTE.equals(provider) &&
                !ZEGO.equals(provider);
    }
}
