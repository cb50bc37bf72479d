/*
 * Forwards each connection change to Dart as an "onNetworkChange" call on the plugin's method
 * channel. The argument is the new type's value; the old type is not sent.
 */
package com.bytedance.ep.ebase.network

import com.bytedance.ep.utils.NetworkChangeManager
import com.ss.android.socialbase.basenetwork.utils.BaseNetworkUtils

/** Tells the plugin's Flutter side of each change of the connection type. */
class NetworkChangeCallback(private val plugin: NetworkPlugin) : NetworkChangeManager.NetworkChangeListener {
    override fun onNetworkChange(newNetworkType: BaseNetworkUtils.NetworkType, oldNetworkType: BaseNetworkUtils.NetworkType) {
        plugin.methodChannel.invokeMethod("onNetworkChange", newNetworkType.value)
    }
}
