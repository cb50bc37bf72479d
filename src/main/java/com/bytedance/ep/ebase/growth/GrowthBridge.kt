/*
 * Answers GrowthCallback.onResult by registering the given listener with GrowthSystemPlugin.
 */
package com.bytedance.ep.ebase.growth

import com.bytedance.ep.ebase.flutter.GrowthSystemPlugin
import com.bytedance.ep.i_growth.GrowthCallback

object GrowthBridge : GrowthCallback {
    override fun onResult(listener: (String) -> Unit) {
        GrowthSystemPlugin.registerListener(listener)
    }
}
