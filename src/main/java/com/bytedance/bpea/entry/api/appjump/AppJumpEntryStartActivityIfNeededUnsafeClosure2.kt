/*
 * Captures an activity, intent, request code and optional options bundle. It calls
 * startActivityIfNeeded and hands back the platform's Boolean result unchanged.
 */
package com.bytedance.bpea.entry.api.appjump

import android.app.Activity
import android.content.Intent
import android.os.Bundle

internal class AppJumpEntryStartActivityIfNeededUnsafeClosure2(
    private val activity: Activity,
    private val intent: Intent,
    private val requestCode: Int,
    private val options: Bundle?
) : () -> Boolean {
    override fun invoke(): Boolean {
        return launch()
    }

    fun launch(): Boolean {
        return activity.startActivityIfNeeded(intent, requestCode, options)
    }
}
