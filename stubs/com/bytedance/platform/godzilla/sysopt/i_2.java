// Stand-in for the Godzilla platform-plugin SDK (outside code): a system-optimization plugin (shared_preferences).
package com.bytedance.platform.godzilla.sysopt;

import com.bytedance.platform.godzilla.plugin.BasePlugin;
import com.bytedance.platform.godzilla.plugin.StartType;

public class i_2 extends BasePlugin {
    public i_2() {
        super("shared_preferences", StartType.IMMEDIATE);
    }
}
