// Stand-in for the TTNet request SDK (com.ss.android.ttnet, outside code), written from its callers: its log:
// lines at or above the level (h) go to the writer (g).
package com.ss.android.p.b.f;

import com.ss.android.ttnet.utils.log.writer.BaseLogWriter;

public final class a {
    private static volatile int level = 4;
    private static volatile BaseLogWriter writer = new BaseLogWriter();

    private a() {
    }

    public static void h(int logLevel) {
        level = logLevel;
    }

    public static void g(BaseLogWriter logWriter) {
        if (logWriter != null) {
            writer = logWriter;
        }
    }

    public static void log(int logLevel, String tag, String message) {
        if (logLevel >= level) {
            writer.write(logLevel, tag, message);
        }
    }
}
