/*
 * Captures an activity, intent, request code and optional options, and starts the activity for a
 * result through ActivityCompat on each invocation.
 */
package com.bytedance.bpea.entry.api.appjump

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityCompat

internal class AppJumpEntryStartActivityForResultByActCompatUnsafeClosure(
    private val activity: Activity,
    private val intent: Intent,
    private val requestCode: Int,
    private val options: Bundle?
) : () -> Unit {
    override fun invoke() {
        launch()
    }

    /**
     * The result later arrives on the captured activity under requestCode.
     */
    fun launch() {
        ActivityCompat.startActivityForResult(activity, intent, requestCode, options)
    }
}
