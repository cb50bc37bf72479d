package com.edu.classroom.base.utils

import android.os.Build

/**
 * Window and keyboard traits of the device.
 */
object ImeUtils {
    /** OPPO and vivo keyboards may not report their height changes through the layout listener. */
    fun isOVDevice(): Boolean = Build.MANUFACTURER.equals("oppo", true) || Build.MANUFACTURER.equals("vivo", true)

    /** Transparent system bars drawn over by the content need API 21. */
    fun isImmersiveEnabled(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
}
