package com.bytedance.ep.launch.crash

import com.bytedance.platform.godzilla.plugin.BasePlugin
import com.bytedance.platform.godzilla.plugin.StartType

/** The shell's crash plugin in the Godzilla plugin set. */
class ShellCrashPlugin : BasePlugin("shell_crash", StartType.REGISTER_EXCEPTION)
