/*
 * Captures an androidx Fragment, intent and request code, and starts the activity for a result
 * each time it is invoked.
 */
package com.bytedance.bpea.entry.api.appjump

import android.content.Intent
import androidx.fragment.app.Fragment

internal class AppJumpEntryStartActivityForResultUnsafeClosure5(
    private val fragment: Fragment,
    private val intent: Intent,
    private val requestCode: Int
) : () -> Unit {
    override fun invoke() {
        launch()
    }

    fun launch() {
        fragment.startActivityForResult(intent, requestCode)
    }
}
