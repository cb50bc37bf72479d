/*
 * Captures a context and an intent, and starts the activity through that context whenever invoked.
 */
package com.bytedance.bpea.entry.api.appjump

import android.content.Context
import android.content.Intent

internal class AppJumpEntryStartActivityUnsafeClosure5(
    private val context: Context,
    private val intent: Intent
) : () -> Unit {
    override fun invoke() {
        launch()
    }

    fun launch() {
        context.startActivity(intent)
    }
}
