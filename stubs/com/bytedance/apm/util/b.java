// Stand-in for the APM SDK (outside code): device counters read from /proc, the memory service and the
// data partition.
package com.bytedance.apm.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class b {
    private b() {
    }

    /** CPU ticks this process has used (user + system), or -1 when /proc can't be read. */
    public static long b() {
        String line = readLine("/proc/self/stat");
        if (line == null || line.lastIndexOf(')') < 0) {
            return -1L;
        }
        // After the command name in parentheses: state, ppid, ..., utime (12th), stime (13th).
        String[] fields = line.substring(line.lastIndexOf(')') + 1).trim().split("\\s+");
        return fields.length < 13 ? -1L : Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
    }

    /** CPU ticks of the whole device since boot, or -1 when /proc can't be read. */
    public static long k() {
        String line = readLine("/proc/stat");
        if (line == null) {
            return -1L;
        }
        String[] fields = line.trim().split("\\s+");
        long total = 0L;
        for (int i = 1; i < fields.length; i++) {
            total += Long.parseLong(fields[i]);
        }
        return total;
    }

    /** Total memory of the device in bytes. */
    public static long m(Context context) {
        return memoryInfo(context).totalMem;
    }

    /** Memory still available on the device in bytes. */
    public static long h(Context context) {
        return memoryInfo(context).availMem;
    }

    /** Size of the data partition in bytes. */
    public static long d() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getTotalBytes();
    }

    /** Bytes used on the data partition. */
    public static long o(Context context) {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getTotalBytes() - stat.getAvailableBytes();
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    /** The first line of a /proc file, or null when it can't be read. */
    private static String readLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }
}
