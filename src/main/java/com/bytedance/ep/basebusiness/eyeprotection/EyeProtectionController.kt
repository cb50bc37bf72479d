/*
 * Forwards the app-wide eye protection switch to EyeProtectionManager, exposed as static methods
 * for Java callers. The animated flag goes through unchanged.
 */
package com.bytedance.ep.basebusiness.eyeprotection

import com.bytedance.ep.eyeprotection.EyeProtectionManager

/** Turns eye protection on or off for the whole app (the Flutter side's switch). */
object EyeProtectionController {
    @JvmStatic
    fun setProtectionMode(enabled: Boolean, animated: Boolean) {
        EyeProtectionManager.setEnabled(enabled, animated)
    }

    @JvmStatic
    fun isProtectionMode(): Boolean = EyeProtectionManager.isEnabled()
}
