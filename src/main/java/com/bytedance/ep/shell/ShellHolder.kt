package com.bytedance.ep.shell

import com.bytedance.ep.launch.base.LaunchModule
import com.bytedance.ep.launch.base.PatchInfoProvider

/**
 * Both fields must be assigned before first read, or access throws
 * UninitializedPropertyAccessException.
 */
object ShellHolder {
    lateinit var shellDepend: PatchInfoProvider
    lateinit var shellCallback: LaunchModule
}
