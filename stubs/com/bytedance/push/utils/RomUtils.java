// Stand-in for the push SDK's ROM checks (outside code), from the device's build properties.
package com.bytedance.push.utils;

import android.os.Build;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class RomUtils {
    private static final List<String> SPECIAL_ROMS = Arrays.asList("xiaomi", "huawei", "honor", "oppo", "vivo", "meizu");

    private RomUtils() {
    }

    /** A vendor ROM with its own background and notification rules. */
    public static boolean isSpecialRom() {
        return SPECIAL_ROMS.contains(Build.MANUFACTURER.toLowerCase(Locale.ROOT));
    }

    /** Whether the system limits services in the foreground (Android 8 on). */
    public static boolean isForegroundRestricted() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
