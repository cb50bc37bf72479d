/*
 * Captures a platform android.app.Fragment with an intent and request code, and starts the
 * activity for a result when invoked.
 */
package com.bytedance.bpea.entry.api.appjump

import android.app.Fragment
import android.content.Intent

internal class AppJumpEntryStartActivityForResultUnsafeClosure3(
    private val fragment: Fragment,
    private val intent: Intent,
    private val requestCode: Int
) : () -> Unit {
    override fun invoke() {
        launch()
    }

    fun launch() {
        fragment.startActivityForResult(intent, requestCode)
    }
}
