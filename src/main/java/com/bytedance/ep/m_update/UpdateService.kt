package com.bytedance.ep.m_update

import android.content.Context
import com.bytedance.ep.i_update.IUpdateService
import com.bytedance.ep.i_update.UpdateCallback
import com.bytedance.news.common.service.manager.annotation.ServiceImplFactory
import kotlin.jvm.JvmStatic

/**
 * Single stateless instance; all work is delegated to UpdateHelper.
 */
object UpdateService: IUpdateService {

    // Factory used by the service manager to obtain the instance
    @ServiceImplFactory
    @JvmStatic
    fun getInst(): UpdateService = this

    /**
     * A null callback fails fast instead of leaving UpdateHelper uninitialised.
     */
    override fun init(context: Context, updateServiceDepend: UpdateCallback?) {
        if (updateServiceDepend != null) {
            UpdateHelper.init(context, updateServiceDepend)
        } else {
            throw IllegalArgumentException("UpdateServiceDepend is null")
        }
    }

    /**
     * The update calls are no-ops when UpdateHelper has no instance, e.g. before init.
     */
    override fun exit() {
        UpdateHelper.getInstance()?.release()
    }

    override fun checkUpdateByAutomatic(context: Context) {
        UpdateHelper.getInstance()?.checkUpdateSilently(context)
        UpdateHelper.getInstance()?.scheduleStatusMessage()
    }

    override fun isVersionOut(): Boolean {
        // Reports not outdated when no update info is available.
        return UpdateHelper.getInstance()?.getUpdateInfoManager()?.isOutdated ?: false
    }
}
