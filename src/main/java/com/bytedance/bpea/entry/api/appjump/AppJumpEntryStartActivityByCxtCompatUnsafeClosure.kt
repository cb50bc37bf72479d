/*
 * Holds a context, an intent and an optional options bundle, and starts the activity through
 * ContextCompat each time it is invoked or launched.
 */
package com.bytedance.bpea.entry.api.appjump

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat

internal class AppJumpEntryStartActivityByCxtCompatUnsafeClosure(
    private val context: Context,
    private val intent: Intent,
    private val options: Bundle?
) : () -> Unit {
    override fun invoke() {
        launch()
    }

    fun launch() {
        ContextCompat.startActivity(context, intent, options)
    }
}
