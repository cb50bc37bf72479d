// Stand-in for the Godzilla platform-plugin SDK (outside code): the built-in thread and exception plugins.
package com.bytedance.platform.godzilla;

import com.bytedance.platform.godzilla.plugin.BasePlugin;
import com.bytedance.platform.godzilla.plugin.StartType;

public final class b {
    private b() {
    }

    /** The uncaught-exception guard plugin. */
    public static BasePlugin a() {
        return new BasePlugin("uncaught_exception", StartType.REGISTER_EXCEPTION);
    }

    /** The thread-priority plugin. */
    public static BasePlugin b() {
        return new BasePlugin("thread_priority", StartType.IMMEDIATE);
    }
}
