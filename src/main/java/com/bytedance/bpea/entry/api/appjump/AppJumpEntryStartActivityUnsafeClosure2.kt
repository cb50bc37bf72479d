/*
 * Captures an activity, intent and optional options bundle, and starts the activity with those
 * options whenever invoked.
 */
package com.bytedance.bpea.entry.api.appjump

import android.app.Activity
import android.content.Intent
import android.os.Bundle

internal class AppJumpEntryStartActivityUnsafeClosure2(
    private val activity: Activity,
    private val intent: Intent,
    private val options: Bundle?
) : () -> Unit {
    override fun invoke() {
        launch()
    }

    fun launch() {
        activity.startActivity(intent, options)
    }
}
