// Stand-in for the Godzilla platform-plugin SDK (outside code): a plugin, started once at its start type. The
// system fixes the real plugins apply to the platform are not made here: a started plugin only
// records that it started.
package com.bytedance.platform.godzilla.plugin;

public class BasePlugin {
    private final String name;
    private final StartType startType;
    private volatile boolean started;

    public BasePlugin(String name, StartType startType) {
        this.name = name;
        this.startType = startType;
    }

    public String getName() {
        return name;
    }

    public StartType getStartType() {
        return startType;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
    }
}
