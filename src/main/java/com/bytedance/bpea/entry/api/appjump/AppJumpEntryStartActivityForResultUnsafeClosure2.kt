/*
 * Captures an activity, intent, request code and optional options bundle, and starts the activity
 * for a result on every invocation.
 */
package com.bytedance.bpea.entry.api.appjump

import android.app.Activity
import android.content.Intent
import android.os.Bundle

internal class AppJumpEntryStartActivityForResultUnsafeClosure2(
    private val activity: Activity,
    private val intent: Intent,
    private val requestCode: Int,
    private val options: Bundle?
) : () -> Unit {
    override fun invoke() {
        launch()
    }

    fun launch() {
        activity.startActivityForResult(intent, requestCode, options)
    }
}
