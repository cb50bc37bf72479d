package com.bytedance.ep.launch.crash

import com.bytedance.platform.godzilla.plugin.BasePlugin
import com.bytedance.platform.godzilla.plugin.StartType

/** The shell's apm plugin in the Godzilla plugin set. */
class ShellApmPlugin : BasePlugin("shell_apm", StartType.IMMEDIATE)
