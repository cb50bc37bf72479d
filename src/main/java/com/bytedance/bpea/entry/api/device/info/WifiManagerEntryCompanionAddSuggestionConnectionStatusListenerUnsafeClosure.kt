/*
 * Holds a Wi-Fi manager, an executor and a listener, and when invoked registers the listener for
 * suggestion connection status callbacks on that executor.
 */
package com.bytedance.bpea.entry.api.device.info

import android.net.wifi.WifiManager
import java.util.concurrent.Executor

internal class WifiManagerEntryCompanionAddSuggestionConnectionStatusListenerUnsafeClosure constructor(
    private val manager: WifiManager,
    private val executor: Executor,
    private val listener: WifiManager.SuggestionConnectionStatusListener
) : () -> Unit {
    override fun invoke() = manager.addSuggestionConnectionStatusListener(executor, listener)
}
