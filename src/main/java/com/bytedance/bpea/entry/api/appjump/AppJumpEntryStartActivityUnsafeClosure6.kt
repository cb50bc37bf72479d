/*
 * Captures a context, intent and optional options bundle, and starts the activity through the
 * context on each invocation.
 */
package com.bytedance.bpea.entry.api.appjump

import android.content.Context
import android.content.Intent
import android.os.Bundle

internal class AppJumpEntryStartActivityUnsafeClosure6(
    private val context: Context,
    private val intent: Intent,
    private val options: Bundle?
) : () -> Unit {
    override fun invoke() {
        launch()
    }

    fun launch() {
        context.startActivity(intent, options)
    }
}
