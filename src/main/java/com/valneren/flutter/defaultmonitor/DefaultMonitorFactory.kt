/*
 * Supplies the registry with a Marker by building a new DefaultMonitor on each create call.
 */
package com.valneren.flutter.defaultmonitor

import android.content.Context
import app.registry.Factory
import app.tagging.Marker

class DefaultMonitorFactory(context: Context) : Factory<Marker> {
    override fun create(): Marker {
        return DefaultMonitor()
    }
}
