/*
 * Host-side hooks: whether push is enabled, and device registration with a schema.
 */
package com.bytedance.ep.i_push

import android.content.Context

interface PushHelper {
    fun isPushEnabled(): Boolean
    fun registerDevice(applicationContext: Context, targetSchema: String)
}
