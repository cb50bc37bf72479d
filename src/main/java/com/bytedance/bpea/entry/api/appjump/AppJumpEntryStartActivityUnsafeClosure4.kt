/*
 * Captures a platform android.app.Fragment, intent and optional options bundle, and starts the
 * activity from that fragment on invocation.
 */
package com.bytedance.bpea.entry.api.appjump

import android.app.Fragment
import android.content.Intent
import android.os.Bundle

internal class AppJumpEntryStartActivityUnsafeClosure4(
    private val fragment: Fragment,
    private val intent: Intent,
    private val options: Bundle?
) : () -> Unit {
    override fun invoke() {
        launch()
    }

    fun launch() {
        fragment.startActivity(intent, options)
    }
}
