// Stand-in for the Timon privacy-compliance SDK (outside code), written from its callers: it holds the app's tourist and privacy-consent checks for the privacy hooks.
package com.bytedance.timonkit

import android.app.Application
import com.bytedance.timonbase.TimonConfig

/**
 * The app's privacy state as the privacy hooks read it. Until init the terms count as not
 * confirmed and the user as no tourist.
 */
object Timon {
    private var isTouristCheck: () -> Boolean = { false }
    private var privacyConfirmCheck: () -> Boolean = { false }
    var config: TimonConfig? = null
        private set

    fun setIsTourist(check: () -> Boolean) {
        isTouristCheck = check
    }

    fun setPrivacyConfirm(check: () -> Boolean) {
        privacyConfirmCheck = check
    }

    fun init(channel: String, aid: Int, deviceIdProvider: () -> String, application: Application, timonConfig: TimonConfig) {
        config = timonConfig
    }

    fun isTourist(): Boolean = isTouristCheck()

    fun isPrivacyConfirmed(): Boolean = privacyConfirmCheck()
}
