// Stand-in for the Godzilla platform-plugin SDK (outside code): a system-optimization plugin (main_looper).
package com.bytedance.platform.godzilla.sysopt;

import com.bytedance.platform.godzilla.plugin.BasePlugin;
import com.bytedance.platform.godzilla.plugin.StartType;

public class h_2 extends BasePlugin {
    public h_2() {
        super("main_looper", StartType.IMMEDIATE);
    }
}
