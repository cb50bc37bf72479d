// Stand-in for the Godzilla platform-plugin SDK (outside code): the built-in platform-crash plugins, and the debug tools.
package com.bytedance.platform.godzilla;

import android.app.Application;

import com.bytedance.platform.godzilla.plugin.BasePlugin;
import com.bytedance.platform.godzilla.plugin.StartType;

public final class c {
    private c() {
    }

    /** The finalizer-timeout plugin. */
    public static BasePlugin a() {
        return new BasePlugin("finalizer_timeout", StartType.REGISTER_EXCEPTION);
    }

    /** The toast bad-token plugin. */
    public static BasePlugin b(Application application) {
        return new BasePlugin("toast_bad_token", StartType.REGISTER_EXCEPTION);
    }

    /** The activity-start plugin. */
    public static BasePlugin c() {
        return new BasePlugin("activity_start", StartType.REGISTER_EXCEPTION);
    }

    /** The dead-system plugin. */
    public static BasePlugin d() {
        return new BasePlugin("dead_system", StartType.REGISTER_EXCEPTION);
    }

    /** The debug tools. */
    public static final class f {
        private static final f INSTANCE = new f();
        private volatile boolean enabled;

        public static f c() {
            return INSTANCE;
        }

        /** Turns the debug tools on. */
        public void i() {
            enabled = true;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
