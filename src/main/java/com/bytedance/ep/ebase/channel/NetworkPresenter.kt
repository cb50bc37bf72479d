/*
 * Implements the network channel's Presenter by passing each query to BaseNetworkUtils with the
 * application context. Exceptions are logged with their stack trace. registerPresenter installs
 * this object into NetworkChannelHandler, and the initialized flag makes every later call a no-op.
 */
package com.bytedance.ep.ebase.channel

import android.util.Log
import com.bytedance.ep.utils.ContextSupplier
import com.ss.android.socialbase.basenetwork.utils.BaseNetworkUtils

object NetworkPresenter : NetworkChannelHandler.Presenter {
    private var initialized = false

    override fun isMobile(): Boolean {
        return BaseNetworkUtils.isMobile(ContextSupplier.applicationContext)
    }

    override fun isWifi(): Boolean {
        return BaseNetworkUtils.isWifi(ContextSupplier.applicationContext)
    }

    override fun isNetworkAvailable(): Boolean {
        return BaseNetworkUtils.isNetworkAvailable(ContextSupplier.applicationContext)
    }

    fun registerPresenter() {
        if (initialized) {
            return
        }
        initialized = true
        NetworkChannelHandler.assignPresenter(this)
    }

    override fun getNetworkType(): Int {
        // Returns the enum's numeric value, the same kind of number onNetworkChange sends for the
        // current type.
        return BaseNetworkUtils.getNetworkType(ContextSupplier.applicationContext).value
    }

    override fun handleException(e: Throwable) {
        Log.e("NetworkPluginPresenter", Log.getStackTraceString(e))
    }
}
