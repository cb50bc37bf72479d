/*
 * Sets up the TTNet network stack from a NetworkConfig. a() installs the logging config, TTNet
 * dependency, Cronet adapter and cookie interceptor, and sets the first-request wait time to zero.
 * It then stores the application context and commits initTTNet to CancelableTaskManager, so the
 * heavy initialization runs as a submitted task. b() builds a TtnetHttpClient from whatever config
 * is stored at call time, so calling it before a() passes null. initTTNet picks a stub params
 * provider for processes whose name contains "miniapp" and the normal provider otherwise.
 */
package com.bytedance.ep.network

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.ep.basenetwork_ttnet.core.CronetDependAdapter
import com.bytedance.ep.basenetwork_ttnet.core.DebugSettings
import com.bytedance.ep.basenetwork_ttnet.core.RequestParamsProvider
import com.bytedance.ep.basenetwork_ttnet.core.TTNetDependImpl
import com.bytedance.ep.basenetwork_ttnet.core.TtnetCookieProvider
import com.bytedance.ep.basenetwork_ttnet.core.TtnetHttpClient
import com.bytedance.ep.network.config.NetworkConfig
import com.bytedance.ep.netbase.log.TTNetLogger
import com.bytedance.ep.utils.CancelableTaskManager
import com.bytedance.ttnet.TTNetInit
import com.bytedance.frameworks.baselib.network.http.NetworkParams
import com.ss.android.p.a.e.d
import com.ss.android.p.a.f.a
import com.ss.android.p.a.g.e

class TTNetInitializer : a {

    private var config: NetworkConfig? = null
    private var appContext: Context? = null

    override fun a(baseConfig: d?) {
        // A null or non-NetworkConfig argument leaves config null and returns before anything is
        // installed or scheduled.
        config = baseConfig as? NetworkConfig
        if (config == null) return
        TTNetLogger.onLogConfigCreate(config!!.getLogConfig())
        TTNetInit.setTTNetDepend(TTNetDependImpl(config))
        CronetDependAdapter.install(config)
        CronetDependAdapter.ensureInitialized()
        NetworkParams.setCookieShareInterceptor(TtnetCookieProvider(config))
        TTNetInit.setFirstRequestWaitTime(0);

        // Without a context holder, appContext stays null and the initialization task below is
        // never committed.
        if(config!!.getContextHolder() != null) {
            appContext = config!!.getContextHolder().context
        }

        // Initialize TTNet
        appContext?.let { context ->
            CancelableTaskManager.inst().commit {
                initTTNet(context)
            }
        }
    }

    override fun b(): e {
        return TtnetHttpClient(config)
    }

    /**
     * Its empty onRelease means release does nothing for the provider used in miniapp processes.
     */
    private class TTNetCoreStub(arg: NetworkConfig?) : RequestParamsProvider(arg) {
        override fun onRelease() {
        }
    }

    /**
     * The context parameter is used only for the process-name lookup; tryInitTTNet receives the
     * appContext field, which holds the same context when this runs.
     */
    private fun initTTNet(context: Context) {
        try {
            TTNetInit.preInitCronetKernel()
        } catch (t: Throwable) {
            Log.e("SuperbTTNetInit", Log.getStackTraceString(t))
        }

        if (getProcessName(context).contains("miniapp")) {
            // This branch passes one more trailing true than the normal branch.
            TTNetInit.tryInitTTNet(appContext, config!!.getApplication(), TTNetCoreStub(config), DebugSettings(appContext, config), config!!.getInitOption(), true, true)
        } else {
            TTNetInit.tryInitTTNet(appContext, config!!.getApplication(), RequestParamsProvider(config), DebugSettings(appContext, config), config!!.getInitOption(), true)
        }
    }

    /**
     * Returns "" when the process list is empty, has no entry for this pid, or throws. "" never
     * contains "miniapp", so those cases take the normal init branch.
     */
    private fun getProcessName(context: Context): String {
        val pid = android.os.Process.myPid()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return try {
            val runningAppProcessInfos = am.runningAppProcesses
            if (CollectionUtils.isEmpty(runningAppProcessInfos)) {
                return ""
            }
            for (appProcess in runningAppProcessInfos) {
                if (appProcess.pid == pid) {
                    return appProcess.processName
                }
            }
            ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
