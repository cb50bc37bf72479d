/*
 * Captures a platform android.app.Fragment and an intent, and starts the activity from that
 * fragment when invoked.
 */
package com.bytedance.bpea.entry.api.appjump

import android.app.Fragment
import android.content.Intent

internal class AppJumpEntryStartActivityUnsafeClosure3(
    private val fragment: Fragment,
    private val intent: Intent
) : () -> Unit {
    override fun invoke() {
        launch()
    }

    fun launch() {
        return fragment.startActivity(intent)
    }
}
