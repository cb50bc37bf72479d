// Stand-in for the exception monitor SDK (outside code): short names of ExceptionMonitor's reports.
package com.bytedance.article.common.monitor.stack;

public final class b {
    private b() {
    }

    /** Reports a caught exception. */
    public static void c(Throwable throwable) {
        ExceptionMonitor.reportException(throwable);
    }

    /** Reports a caught exception with a message. */
    public static void d(Throwable throwable, String message) {
        ExceptionMonitor.reportException(throwable, message);
    }
}
