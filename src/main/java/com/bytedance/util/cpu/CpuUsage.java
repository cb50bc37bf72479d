/*
 * Reads this process's CPU time from procfs so callers can sample usage. getCpuTime returns -1 on
 * any failure instead of throwing.
 */
package com.bytedance.util.cpu;

import com.bytedance.base.util.IoUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class CpuUsage {

    // Sum of utime and stime of this process, read from /proc/<pid>/stat; -1 on failure
    public static long getCpuTime() {
        final int pid = android.os.Process.myPid();
        BufferedReader reader = null;
        long processCpuTime;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            String[] toks = load.split(" ");
            // After splitting on spaces, indices 13 and 14 are the utime and stime fields, both
            // counted in clock ticks.
            processCpuTime = Long.parseLong(toks[13]) + Long.parseLong(toks[14]);
        } catch (Throwable e) {
            IoUtils.closeQuietly(reader);
            return -1;
        }
        IoUtils.closeQuietly(reader);
        return processCpuTime;
    }
}
