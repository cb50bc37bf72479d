/*
 * Reports whether the running Android platform is API level 18 (Jelly Bean MR2) or newer.
 */
package com.edu.classroom.channel.monitor2;

import android.os.Build;

public class BuildVersion {
    public static boolean isJellyBeanMr2OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
