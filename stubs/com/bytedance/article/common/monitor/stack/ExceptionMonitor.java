// Stand-in for the exception monitor SDK (outside code): reports caught exceptions and messages.
// There is no monitor server; each report becomes an APM event (com.bytedance.apm.c) and a log line.
package com.bytedance.article.common.monitor.stack;

import android.util.Log;

public final class ExceptionMonitor {
    private ExceptionMonitor() {
    }

    public static void reportException(Throwable throwable) {
        reportException(throwable, null);
    }

    public static void reportException(Throwable throwable, String message) {
        Log.w("ExceptionMonitor", String.valueOf(message), throwable);
        com.bytedance.apm.c.record("exception", message, Log.getStackTraceString(throwable));
    }

    public static void reportMessage(String message) {
        Log.w("ExceptionMonitor", String.valueOf(message));
        com.bytedance.apm.c.record("exception", message);
    }

    public static void report(String message) {
        reportMessage(message);
    }
}
