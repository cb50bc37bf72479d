/*
 * Factory that builds a new AppLogBridge around the stored Context on every create call.
 */
package com.valneren.flutter.defaultapplog

import android.content.Context
import host.bridge.core.applog.Bridge
import app.registry.Factory

class DefaultAppLogFactory(private val context: Context): Factory<Bridge> {
    override fun create(): Bridge {
        return AppLogBridge(context)
    }
}
