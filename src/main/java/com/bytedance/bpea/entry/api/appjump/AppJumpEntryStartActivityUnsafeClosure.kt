/*
 * Captures an activity and an intent, and starts that activity each time the object is invoked.
 */
package com.bytedance.bpea.entry.api.appjump

import android.app.Activity
import android.content.Intent

internal class AppJumpEntryStartActivityUnsafeClosure(
    private val activity: Activity,
    private val intent: Intent
) : () -> Unit {
    override fun invoke() {
        launch()
    }

    fun launch() {
        activity.startActivity(intent)
    }
}
