package com.bytedance.crash.looper;

import androidx.annotation.NonNull;

import com.bytedance.crash.util.JsonUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * stats record for looper message.
 */
public class LooperMonitorManager {

    /**
     * current config.
     */
    private static boolean disabled;

    private static LooperMonitorManager instance;

    private final MonitorSource monitor;

    private final LooperMonitor dumper;

    private LooperMonitorManager() {
        this.monitor = new MonitorSource();
        this.dumper = new LooperMonitor(monitor);
    }

    /**
     * Writes looper_monitor.json into dirFile, creating the singleton on first use.
     */
    public static void dump(File dirFile) {
        LooperMonitorManager manager = getInstance();
        manager.dumper.writeLooperDump(dirFile);
    }

    /**
     * get instance {@link LooperMonitorManager}
     *
     * @return instance
     */
    private static LooperMonitorManager getInstance() {
        // Double-checked locking without volatile on the field.
        if (instance == null) {
            synchronized (LooperMonitorManager.class) {
                if (instance == null) {
                    instance = new LooperMonitorManager();
                }
            }
        }
        return instance;
    }

    public static void restore(@NonNull JSONObject json, File dir) {
        LooperMonitorManager manager = getInstance();
        manager.dumper.restoreFromFile(json, dir);
    }


    /**
     * Writes the stored flag under "disable_looper_monitor". The flag holds the inverse of the value
     * last passed to setEnabled, so true means the monitor was disabled.
     */
    public static void putDisabledFlag(JSONObject data) {
        JsonUtils.putBoolean(data, "disable_looper_monitor", disabled);
    }

    /**
     * @param enabled enabled if true
     */
    public static void setEnabled(boolean enabled) {
        // Stores the inverted value before forwarding the given value to the source.
        disabled = !enabled;
        LooperMonitorManager manager = getInstance();
        manager.monitor.setEnabled(enabled);
    }




}
