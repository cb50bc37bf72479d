// Stand-in for the ALog logging SDK (outside code): ALog's configuration (log folder and sizes),
// made by its builder a.b.
package com.ss.android.agilelogger;

import android.content.Context;

public class a {
    private final String logDir;
    private final long maxDirSize;
    private final long perFileSize;

    a(String logDir, long maxDirSize, long perFileSize) {
        this.logDir = logDir;
        this.maxDirSize = maxDirSize;
        this.perFileSize = perFileSize;
    }

    /** The folder the log files are written to. */
    public String g() {
        return logDir;
    }

    public long getMaxDirSize() {
        return maxDirSize;
    }

    public long getPerFileSize() {
        return perFileSize;
    }

    /** Builds an ALog configuration for an app. */
    public static class b {
        private final Context context;
        private long maxDirSize = 20 * 1024 * 1024;
        private long perFileSize = 2 * 1024 * 1024;

        public b(Context context) {
            this.context = context;
        }

        /** The most all log files may take, in bytes. */
        public b b(long size) {
            maxDirSize = size;
            return this;
        }

        /** The most one log file may take, in bytes. */
        public b c(long size) {
            perFileSize = size;
            return this;
        }

        public a a() {
            return new a(com.ss.android.agilelogger.utils.a.b(context).getAbsolutePath(), maxDirSize, perFileSize);
        }
    }
}
