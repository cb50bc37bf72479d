// Stand-in for the Npth crash-reporting SDK (outside code): once init() has run, an uncaught exception is written
// as a report (crash type, stack, common parameters, tags, attached user data, ALog files) to
// files/npth in the app's folder, then handed to the handler that was there before. There is no
// crash server; reportDartError writes its report the same way.
package com.bytedance.crash;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Npth {
    private static final ConfigManager CONFIG_MANAGER = new ConfigManager();
    private static final Map<String, String> TAGS = new ConcurrentHashMap<>();
    private static final Map<Integer, String> SDKS = new ConcurrentHashMap<>();
    private static final List<Object[]> ATTACHED = new ArrayList<>();
    private static volatile Context context;
    private static volatile ICommonParams commonParams;
    private static volatile String aLogDir;
    private static volatile Runnable aLogFlush;
    private static volatile p aLogPicker;

    private Npth() {
    }

    public static ConfigManager getConfigManager() {
        return CONFIG_MANAGER;
    }

    public static boolean isInit() {
        return context != null;
    }

    public static synchronized void init(Context appContext, ICommonParams params, boolean javaCrash,
                                         boolean nativeCrash, boolean anr) {
        if (context != null) {
            return;
        }
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        commonParams = params;
        if (javaCrash) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                report(CrashType.JAVA, Log.getStackTraceString(throwable), null);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            });
        }
    }

    public static void enableALogCollector(String logDir, Runnable flush, p picker) {
        aLogDir = logDir;
        aLogFlush = flush;
        aLogPicker = picker;
    }

    public static void registerSdk(int aid, String version) {
        SDKS.put(aid, String.valueOf(version));
    }

    public static void addTags(Map<? extends String, ? extends String> tags) {
        if (tags != null) {
            TAGS.putAll(tags);
        }
    }

    public static void addAttachUserData(AttachUserData data, CrashType type) {
        synchronized (ATTACHED) {
            ATTACHED.add(new Object[]{data, type});
        }
    }

    public static void reportDartError(String error, Map<? extends String, ? extends String> attributes,
                                       Map<? extends String, ? extends String> metrics, i_2 callback) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("attributes", attributes == null ? null : new JSONObject(attributes));
            extra.put("metrics", metrics == null ? null : new JSONObject(metrics));
        } catch (Exception ignored) {
        }
        boolean written = report(CrashType.DART, error, extra);
        if (callback != null) {
            callback.afterUpload(written);
        }
    }

    /** Writes one report; false when Npth is not initialized or the file can't be written. */
    static boolean report(CrashType type, String stack, JSONObject extra) {
        Context appContext = context;
        if (appContext == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        try {
            JSONObject report = new JSONObject();
            report.put("crash_type", type.name());
            report.put("crash_time", now);
            report.put("stack", stack);
            report.put("process_name", CONFIG_MANAGER.processName);
            report.put("tags", new JSONObject(TAGS));
            report.put("sdks", new JSONObject(SDKS));
            ICommonParams params = commonParams;
            if (params != null && params.getCommonParams() != null) {
                report.put("common_params", new JSONObject(params.getCommonParams()));
            }
            JSONObject userData = new JSONObject();
            synchronized (ATTACHED) {
                for (Object[] attached : ATTACHED) {
                    if (attached[1] == CrashType.ALL || attached[1] == type) {
                        Map<? extends String, ? extends String> data = ((AttachUserData) attached[0]).getUserData(type);
                        if (data != null) {
                            for (Map.Entry<? extends String, ? extends String> entry : data.entrySet()) {
                                userData.put(entry.getKey(), entry.getValue());
                            }
                        }
                    }
                }
            }
            report.put("custom", userData);
            if (extra != null) {
                report.put("extra", extra);
            }
            if (aLogFlush != null) {
                aLogFlush.run();
            }
            if (aLogPicker != null) {
                report.put("alog_files", new org.json.JSONArray(aLogPicker.pick(aLogDir, now)));
            }
            File dir = new File(appContext.getFilesDir(), "npth");
            dir.mkdirs();
            try (FileWriter writer = new FileWriter(new File(dir, type.name().toLowerCase() + "-" + now + ".json"))) {
                writer.write(report.toString());
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Switches of the crash reporter. */
    public static final class ConfigManager {
        private volatile boolean debugMode;
        private volatile String processName;

        public void setDebugMode(boolean debug) {
            debugMode = debug;
        }

        public boolean isDebugMode() {
            return debugMode;
        }

        public void setCurrentProcessName(String name) {
            processName = name;
        }
    }
}
