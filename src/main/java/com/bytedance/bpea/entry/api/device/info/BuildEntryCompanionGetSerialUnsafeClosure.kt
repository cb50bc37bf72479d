/*
 * Returns the device serial and picks the source by SDK level: getSerialProxy on O and later,
 * which logs the tourist-mode flag and returns the placeholder "unknown" while that mode is on,
 * and the deprecated Build.SERIAL field on older levels.
 */
package com.bytedance.bpea.entry.api.device.info

import android.os.Build
import com.bytedance.ep.shell.TouristMode
import com.bytedance.ep.utils.log.Logger
import me.ele.lancet.base.annotations.Proxy
import me.ele.lancet.base.annotations.TargetClass

internal object BuildEntryCompanionGetSerialUnsafeClosure : () -> String? {
    override fun invoke(): String? {
        // Build.getSerial() exists only from API 26 (O), so older devices fall back to the static
        // field.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSerialProxy()
        } else {
            @Suppress("DEPRECATION")
            Build.SERIAL
        }
    }

    // Hooked replacement for Build.getSerial() that hides the serial in tourist mode
    @TargetClass("android.os.Build")
    @Proxy("getSerial")
    @JvmStatic
    fun getSerialProxy(): String {
        val isTourist = TouristMode.isTouristMode()
        Logger.i("AndroidOsBuildProxy", "tourist mode: $isTourist")
        // The check comes before Build.getSerial(), so the real serial is never read while tourist
        // mode is on.
        if (isTourist) {
            return "unknown"
        }
        return Build.getSerial()
    }
}
