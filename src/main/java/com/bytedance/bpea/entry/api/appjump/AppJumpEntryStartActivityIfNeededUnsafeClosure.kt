/*
 * Captures an activity, intent and request code. When invoked, it calls startActivityIfNeeded and
 * returns that call's Boolean result unchanged.
 */
package com.bytedance.bpea.entry.api.appjump

import android.app.Activity
import android.content.Intent

internal class AppJumpEntryStartActivityIfNeededUnsafeClosure(
    private val activity: Activity,
    private val intent: Intent,
    private val requestCode: Int
) : () -> Boolean {
    override fun invoke(): Boolean {
        return launch()
    }

    fun launch(): Boolean {
        return activity.startActivityIfNeeded(intent, requestCode)
    }
}
