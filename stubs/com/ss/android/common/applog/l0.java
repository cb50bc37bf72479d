// Stand-in for the AppLog analytics SDK (outside code): where it would send its logs (the URL set).
package com.ss.android.common.applog;

public final class l0 {
    /** The default URL set. */
    public static final l0 i = new l0("/service/2/app_log/");

    private final String logPath;

    public l0(String logPath) {
        this.logPath = logPath;
    }

    public String getLogPath() {
        return logPath;
    }
}
