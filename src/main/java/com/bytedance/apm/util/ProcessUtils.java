/*
 * Finds the current process name by reading /proc/<pid>/cmdline, and caches it in a static field
 * that later calls return while it is non-empty. A failed read leaves the cache empty, and the
 * caller gets an empty string.
 */
package com.bytedance.apm.util;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.base.util.IoUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ProcessUtils {

    private static String cachedProcessName;

    @Nullable
    public static String getProcessName(Context context) {
        String processName = cachedProcessName;
        // A null or empty cache, including one left by a failed read, causes another read, so a
        // failure is retried on every call.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        String readProcessName = readProcessCmdline();

        cachedProcessName = readProcessName;
        return (readProcessName == null) ? "" : readProcessName;
    }

    @Nullable
    private static String readProcessCmdline() {
        String processName = null;
        BufferedReader cmdlineReader = null;

        try {
            cmdlineReader = new BufferedReader(new InputStreamReader(
                new FileInputStream("/proc/" + Process.myPid() + "/cmdline"), "iso-8859-1"));
            int c;
            StringBuilder processNameBuffer = new StringBuilder(32);
            // cmdline separates arguments with NUL bytes, so the read stops at the first 0 or at
            // end of stream (-1) and keeps only the process name. The ISO-8859-1 reader maps each
            // byte to one char.
            while ((c = cmdlineReader.read()) > 0) {
                processNameBuffer.append((char) c);
            }
            processName = processNameBuffer.toString();
        } catch (Throwable throwable) {
            IoUtils.closeQuietly(cmdlineReader);
            return null;
        }
        IoUtils.closeQuietly(cmdlineReader);

        return processName;
    }
}
