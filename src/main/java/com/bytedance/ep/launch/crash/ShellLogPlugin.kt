package com.bytedance.ep.launch.crash

import com.bytedance.platform.godzilla.plugin.BasePlugin
import com.bytedance.platform.godzilla.plugin.StartType

/** The shell's log plugin in the Godzilla plugin set. */
class ShellLogPlugin : BasePlugin("shell_log", StartType.IMMEDIATE)
