/*
 * Captures an androidx Fragment, intent, request code and optional options bundle, and starts the
 * activity for a result on each invocation.
 */
package com.bytedance.bpea.entry.api.appjump

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

internal class AppJumpEntryStartActivityForResultUnsafeClosure6(
    private val fragment: Fragment,
    private val intent: Intent,
    private val requestCode: Int,
    private val options: Bundle?
) : () -> Unit {
    override fun invoke() {
        launch()
    }

    fun launch() {
        fragment.startActivityForResult(intent, requestCode, options)
    }
}
