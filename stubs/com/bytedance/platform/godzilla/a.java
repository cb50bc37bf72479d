// Stand-in for the Godzilla platform-plugin SDK (outside code): the plugin host. a.b builds the plugin set, a.a()
// installs it, b() starts the IMMEDIATE plugins and c(type) the plugins of a later start type.
package com.bytedance.platform.godzilla;

import android.app.Application;

import com.bytedance.platform.godzilla.plugin.BasePlugin;
import com.bytedance.platform.godzilla.plugin.StartType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class a {
    private static volatile a instance = new a(Collections.<BasePlugin>emptyList());
    private final List<BasePlugin> plugins;

    private a(List<BasePlugin> plugins) {
        this.plugins = plugins;
    }

    /** Installs a plugin set. */
    public static a a(List<BasePlugin> plugins) {
        instance = new a(new ArrayList<>(plugins));
        return instance;
    }

    /** The installed host. */
    public static a d() {
        return instance;
    }

    public List<BasePlugin> getPlugins() {
        return Collections.unmodifiableList(plugins);
    }

    /** Starts the IMMEDIATE plugins. */
    public void b() {
        c(StartType.IMMEDIATE);
    }

    /** Starts the plugins of one start type. */
    public void c(StartType type) {
        for (BasePlugin plugin : plugins) {
            if (plugin.getStartType() == type && !plugin.isStarted()) {
                plugin.start();
            }
        }
    }

    /** Builds a plugin set. */
    public static final class b {
        private final Application application;
        private final List<BasePlugin> plugins = new ArrayList<>();

        public b(Application application) {
            this.application = application;
        }

        /** Adds a plugin. */
        public b b(BasePlugin plugin) {
            if (plugin != null) {
                plugins.add(plugin);
            }
            return this;
        }

        public List<BasePlugin> a() {
            return plugins;
        }
    }
}
