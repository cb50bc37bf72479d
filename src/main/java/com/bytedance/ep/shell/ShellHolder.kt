package com.bytedance.ep.shell

import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.launch.base.LaunchModule
import com.bytedance.ep.launch.base.PatchInfoProvider
import com.bytedance.ep.utils.ChannelUtil

/**
 * Both fields must be assigned before first read, or access throws
 * UninitializedPropertyAccessException.
 */
object ShellHolder {
    lateinit var shellDepend: PatchInfoProvider
    lateinit var shellCallback: LaunchModule

    /** Local test builds and the test environment run in debug mode. */
    @JvmStatic
    fun isDebugMode(): Boolean = ChannelUtil.isLocalTest() || AppConfig.isTestEnv
}
