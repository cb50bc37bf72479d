/*
 * Tracks the device network type and notifies registered listeners when it changes. init reads the
 * current type and registers a connectivity broadcast receiver on the application context. On each
 * broadcast the type is read again. Only when it differs from the stored type is the stored value
 * updated and every listener called with the new and old types. The first listener added triggers
 * init if it has not run yet.
 */
package com.bytedance.ep.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.bytedance.ep.utils.log.Logger
import com.ss.android.socialbase.basenetwork.utils.BaseNetworkUtils
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

object NetworkChangeManager {
    fun interface NetworkChangeListener {
        fun onNetworkChange(
            newNetworkType: BaseNetworkUtils.NetworkType,
            oldNetworkType: BaseNetworkUtils.NetworkType,
        )
    }

    /**
     * The set is backed by a ConcurrentHashMap, so listeners can be added or removed while a
     * notification iterates over them without a ConcurrentModificationException. Adding the same
     * listener twice keeps a single entry.
     */
    private val listenerList: MutableSet<NetworkChangeListener> =
        Collections.newSetFromMap(ConcurrentHashMap())

    private var networkType: BaseNetworkUtils.NetworkType =
        BaseNetworkUtils.NetworkType.NONE

    private var inited = false

    fun init(context: Context) {
        val applicationContext = context.applicationContext
        networkType = BaseNetworkUtils.getNetworkType(applicationContext)

        try {
            applicationContext.registerReceiver(
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        notifyNetworkTypeChange(applicationContext)
                    }
                },
                IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
            )
        } catch (ignore: Exception) {
        }
        inited = true
    }

    private fun notifyNetworkTypeChange(context: Context) {
        val newNetworkType = BaseNetworkUtils.getNetworkType(context)
        val oldNetworkType = networkType
        if (oldNetworkType == newNetworkType) {
            return
        }
        // The stored type is updated before any listener runs. In a debug build, a rethrown
        // exception therefore leaves the remaining listeners unnotified for this change.
        networkType = newNetworkType
        listenerList.forEach {
            try {
                it.onNetworkChange(newNetworkType, oldNetworkType)
            } catch (e: Exception) {
                if (AppUtils.isApkInDebug(context)) {
                    // Throw exception only on debug
                    throw e
                } else {
                    Logger.e(
                        "NetworkChangeManager",
                        "failed to handle network change, listener=$it",
                        e
                    )
                }
            }
        }
    }

    fun addNetworkChangeListener(listener: NetworkChangeListener) {
        if (!inited) {
            // The context comes from ContextSupplier here, so a listener added before any explicit
            // init still gets a registered receiver.
            init(ContextSupplier.applicationContext)
        }
        listenerList.add(listener)
    }

    fun removeNetworkChangeListener(listener: NetworkChangeListener) {
        listenerList.remove(listener)
    }
}
