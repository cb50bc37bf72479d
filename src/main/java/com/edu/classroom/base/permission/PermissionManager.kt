/*
 * Singleton that checks runtime permissions and tracks requests. requestPermissions asks only for
 * the missing ones and, when a callback is given, queues it keyed by that set. The host must
 * forward the activity's results to onRequestPermissionsResult. That method reports permissions
 * that will no longer be prompted for to a handler, then answers every queued callback whose set
 * the result covers.
 */
package com.edu.classroom.base.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Checks and requests runtime permissions. A request goes to the fragment's activity, whose
 * onRequestPermissionsResult hands the result back here; the request's callback is then told.
 */
class PermissionManager private constructor() {
    /**
     * Every read and write locks this list itself; each entry pairs the requested set with its
     * callback.
     */
    private val pendingCallbacks = mutableListOf<Pair<Set<String>, PermissionCallback>>()

    fun hasPermission(context: Context?, permission: String): Boolean =
        context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun hasPermissions(context: Context?, permissions: Array<String>): Boolean =
        permissions.all { hasPermission(context, it) }

    fun requestPermissions(fragment: Fragment, permissions: Array<String>, callback: PermissionCallback?) {
        // With no attached activity the request is dropped and the callback never hears back.
        val activity = fragment.activity ?: return
        val missing = permissions.filterNot { hasPermission(activity, it) }
        // If everything is already granted, the callback runs at once on the caller's thread and
        // nothing is queued.
        if (missing.isEmpty()) {
            callback?.onPermissionGranted()
            return
        }
        callback?.let { synchronized(pendingCallbacks) { pendingCallbacks += missing.toSet() to it } }
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
    }

    /**
     * Takes no request code, so the caller decides which results are passed here.
     */
    fun onRequestPermissionsResult(
        activity: Activity,
        permissions: Array<out String>,
        grantResults: IntArray,
        deniedHandler: PermissionDeniedHandler?
    ) {
        // A missing grant entry counts as denied, since getOrNull gives null.
        val denied = permissions.filterIndexed { index, _ -> grantResults.getOrNull(index) != PackageManager.PERMISSION_GRANTED }
        // A permission that is denied and has no rationale to show is one the system will no
        // longer prompt for.
        val neverAsk = denied.filterNot { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        if (neverAsk.isNotEmpty()) {
            deniedHandler?.onPermissionDenied(activity, "", neverAsk.toTypedArray(), null, null)
        }
        val answered = synchronized(pendingCallbacks) {
            // An entry is answered when this result holds all its permissions. Take queued
            // {CAMERA} and {CAMERA, RECORD_AUDIO}, with a result for both where audio is denied:
            // the first is granted, and the second gets onPermissionDenied with RECORD_AUDIO. An
            // empty result answers nothing, since queued sets are never empty.
            pendingCallbacks.filter { (requested, _) -> permissions.toSet().containsAll(requested) }
                .also { pendingCallbacks.removeAll(it) }
        }
        // Callbacks run after the lock is released.
        for ((requested, callback) in answered) {
            val firstDenied = denied.firstOrNull { it in requested }
            if (firstDenied == null) callback.onPermissionGranted() else callback.onPermissionDenied(firstDenied)
        }
    }

    companion object {
        private const val REQUEST_CODE = 0x7e01
        private val instance = PermissionManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
