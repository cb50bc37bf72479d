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
        String[] fields = readFields("/proc/self/stat");
        if (fields == null || fields.length < 15) {
            return -1L;
        }
        return Long.parseLong(fields[13]) + Long.parseLong(fields[14]);
    }

    /** CPU ticks of the whole device since boot, or -1 when /proc can't be read. */
    public static long k() {
        String[] fields = readFields("/proc/stat");
        if (fields == null || fields.length < 2) {
            return -1L;
        }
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

    /** The first line of a /proc file split on spaces; stat's command name holds no spaces here. */
    private static String[] readFields(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? null : line.trim().split("\\s+");
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
