/*
 * Captures an androidx Fragment and an intent, and starts the activity from that fragment when
 * invoked.
 */
package com.bytedance.bpea.entry.api.appjump

import android.content.Intent
import androidx.fragment.app.Fragment

internal class AppJumpEntryStartActivityUnsafeClosure7(
    private val fragment: Fragment,
    private val intent: Intent
) : () -> Unit {
    override fun invoke() {
        launch()
    }

    fun launch() {
        fragment.startActivity(intent)
    }
}
