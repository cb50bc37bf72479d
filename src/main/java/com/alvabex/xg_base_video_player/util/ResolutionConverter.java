/*
 * Maps Flutter's definition index to the engine's Resolution and back through one table, so the
 * two directions cannot drift apart.
 */
package com.alvabex.xg_base_video_player.util;

import com.ss.ttvideoengine.Resolution;

/**
 * Definitions as the Flutter side numbers them (0 standard, 1 high, 2 super high, 3 extremely
 * high, 4 4K) and the engine's Resolution.
 */
public class ResolutionConverter {
    private static final Resolution[] BY_INDEX = {Resolution.Standard, Resolution.High, Resolution.SuperHigh,
            Resolution.ExtremelyHigh, Resolution.FourK};

    public static Resolution toResolution(int index) {
        // Any index outside 0..4, e.g. 5 or -1, gives Resolution.Auto.
        return index >= 0 && index < BY_INDEX.length ? BY_INDEX[index] : Resolution.Auto;
    }

    /**
     * A Resolution missing from the table, such as Auto, gives -1, and toResolution maps -1 back
     * to Auto.
     */
    public static int fromResolution(Resolution resolution) {
        for (int i = 0; i < BY_INDEX.length; i++) {
            if (BY_INDEX[i] == resolution) {
                return i;
            }
        }
        return -1;
    }

    /**
     * fromIndex and toIndex are other names for toResolution and fromResolution.
     */
    public static Resolution fromIndex(int index) {
        return toResolution(index);
    }

    public static int toIndex(Resolution resolution) {
        return fromResolution(resolution);
    }
}
