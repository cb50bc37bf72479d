/*
 * Captures an activity, intent and request code, and starts the activity for a result whenever
 * invoked or launched.
 */
package com.bytedance.bpea.entry.api.appjump

import android.app.Activity
import android.content.Intent

internal class AppJumpEntryStartActivityForResultUnsafeClosure(
    private val activity: Activity,
    private val intent: Intent,
    private val requestCode: Int
) : () -> Unit {
    override fun invoke() {
        launch()
    }

    fun launch() {
        activity.startActivityForResult(intent, requestCode)
    }
}
