/*
 * Singleton that tracks network quality from the current user's RTC quality map and the device
 * connection type, and publishes both as read-only LiveData. initialize stores the application
 * context and calls start once, until stop clears the started flag. start observes RTC quality and
 * registers a NetworkStateMonitor listener, and stop removes both. Quality updates go through
 * onTxQualityChanged into networkStatus, and connection changes reach networkListener, which posts
 * a networkType built by getNetworkInfo.
 */
package com.drariza.scene.base.network_monitor

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bytedance.common.utility.NetworkUtils
import com.drariza.scene.base.BaseLogger
import com.drariza.scene.base.extension.unMutable
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.network.NetworkStateMonitor
import com.edu.classroom.rtc.api.RtcApi

object NetworkMonitor {
    /**
     * Keeps initialize from starting twice; only stop resets it.
     */
    @Volatile
    private var isStarted = false
    /**
     * Set by initialize; while it is null, networkListener cannot post a network type.
     */
    private var appContext: Context? = null // 保存Application Context

    /** 底层网络类型 */
    private val mutableNetworkType = MutableLiveData<NetworkType>()
    val networkType = mutableNetworkType.unMutable()
    /** 网络连接状态 */
    private val mutableNetworkStatus = MutableLiveData<NetworkStatus>()
    val networkStatus = mutableNetworkStatus.unMutable()
    private val mutableRefreshSignal = MutableLiveData<Unit>()
    val refreshSignal: LiveData<Unit> = mutableRefreshSignal
    /** 缓存上一次的网络类型，避免重复触发 */
    private var currentNetworkType = NetworkUtils.NetworkType.UNKNOWN

    /**
     * Uses setValue, so it must run on the main thread; 1 or 2 give GOOD, 3 NORMAL, 4 BAD, 5
     * DISCONNECTED, and any other value, such as 0, gives UNKNOWN.
     */
    private fun onTxQualityChanged(txQuality: Int) {
        BaseLogger.INSTANCE.d("receive txQuality=$txQuality")
        mutableNetworkStatus.value = when (txQuality) {
            1, 2 -> NetworkStatus.GOOD
            3 -> NetworkStatus.NORMAL
            4 -> NetworkStatus.BAD
            5 -> NetworkStatus.DISCONNECTED
            else -> NetworkStatus.UNKNOWN
        }
        BaseLogger.INSTANCE.d("check should show bad tips txQuality=$txQuality, status=${mutableNetworkStatus.value}")
    }

    /**
     * 关闭实时网络监听方法
     */
    fun stop(
        context: Context,
        rtcManager: RtcApi?,
        lifecycleOwner: LifecycleOwner,
    ) {
        detachObservers(rtcManager, lifecycleOwner)
        isStarted = false // 记录当前状态为关闭
    }

    private fun detachObservers(rtcManager: RtcApi?, owner: LifecycleOwner) {
        val userId = ClassroomConfig.requireConfig().accountInfo.userId.invoke()
        // removeObservers(owner) drops every observer this owner holds on the quality LiveData,
        // not only the one added in start.
        rtcManager?.getUser(userId)?.qualityLiveData?.removeObservers(owner)
        BaseLogger.INSTANCE.d("network monitor stop")
        NetworkStateMonitor.removeListener(networkListener)
    }

    /**
     * 开启实时网络监听方法
     */
    fun start(
        context: Context,
        rtcManager: RtcApi?,
        lifecycleOwner: LifecycleOwner,
    ) {
        BaseLogger.INSTANCE.d("network monitor start")
        // 1.构建网络状态变更广播过滤器
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)

        // 2.响应RTC网络状态变化
        val userId = ClassroomConfig.requireConfig().accountInfo.userId.invoke()
        val appName = ClassroomConfig.requireConfig().appName
        rtcManager?.getUser(userId)?.qualityLiveData?.observe(lifecycleOwner, object : Observer<Map<String, Map<String, String>>> {
            override fun onChanged(t: Map<String, Map<String, String>>?) {
                if (t != null) {
                    // A missing app entry or T/R key ends the update without changing the status;
                    // a non-numeric value makes toInt throw.
                    val tx = t[appName]?.get("T")?.toInt() ?: return // 上行网络质量
                    val rx = t[appName]?.get("R")?.toInt() ?: return // 下行网络质量
                    // 计算综合的网络质量
                    val txQuality = maxOf(tx, rx)
                    onTxQualityChanged(txQuality)
                }
            }
        })
        NetworkStateMonitor.addListener(networkListener)
        NetworkStateMonitor.notifyNetworkChanged()
    }

    /**
     * Created lazily once and then reused, so start and detachObservers add and remove the same
     * instance.
     */
    private val networkListener by lazy {
        object : NetworkStateMonitor.NetworkChangeListener {
            override fun onNetworkChanged(connected: Boolean, type: NetworkUtils.NetworkType?) {
                // Only a non-null type that differs from the cached one updates the cache and
                // posts a new networkType; postValue allows this off the main thread.
                if (currentNetworkType != type && type != null) {
                    currentNetworkType = type
                    appContext?.let {
                        mutableNetworkType.postValue(getNetworkInfo(it).type)
                    }
                    NetworkStateMonitor.notifyNetworkChanged()
                } else {
                    NetworkStateMonitor.notifyNetworkChanged()
                }
            }
        }
    }

    /**
     * A false from j gives UNAVAILABLE; otherwise WIFI maps to WIFI, the four mobile types map to
     * MOBILE, and anything else, or null, maps to UNKNOWN.
     */
    fun getNetworkInfo(context: Context): NetworkSnapshot {
        val detailType = NetworkUtils.h(context)
        BaseLogger.INSTANCE.d("detailType=$detailType")
        val basicType =
            when {
                NetworkUtils.j(context) == false -> NetworkType.UNAVAILABLE
                detailType != null ->
                    when (detailType) {
                        NetworkUtils.NetworkType.WIFI -> NetworkType.WIFI
                        NetworkUtils.NetworkType.MOBILE, NetworkUtils.NetworkType.MOBILE_2G, NetworkUtils.NetworkType.MOBILE_3G, NetworkUtils.NetworkType.MOBILE_4G -> NetworkType.MOBILE
                        else -> NetworkType.UNKNOWN
                    }
                else -> NetworkType.UNKNOWN
            }
        // status is the last RTC value and stays null until the first quality update arrives.
        return NetworkSnapshot(basicType, mutableNetworkStatus.value).also {
            BaseLogger.INSTANCE.d("type=${it.type}, status=${it.status}")
        }
    }

    fun initialize(context: Context, rtcManager: RtcApi?, lifecycleOwner: LifecycleOwner) {
        appContext = context.applicationContext
        // appContext is refreshed on every call, even when monitoring is already running.
        if (isStarted) {
            return
        }
        isStarted = true
        start(context, rtcManager, lifecycleOwner)
    }

    fun isShowBadTips(): Boolean {
        return false
    }
}
