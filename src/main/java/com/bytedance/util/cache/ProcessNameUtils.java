/*
 * Returns the current process name by reading /proc/<pid>/cmdline. The first non-empty result is
 * cached in a static field so later calls skip the file read.
 */
package com.bytedance.util.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * 缓存处理，降低读文件和字符处理的频率
 */
public class ProcessNameUtils {

    private static String processName;

    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        // A null or empty read is not kept, so the next call tries again.
        processName = readProcessName();
        return processName;
    }

    private static String readProcessName() {
        String processName = null;
        int pid = android.os.Process.myPid();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + pid + "/cmdline"), "iso-8859-1"));
            int c;
            StringBuilder builder = new StringBuilder();
            // read returns 0 at the NUL that ends the name and -1 at end of file, and both stop
            // the loop: "com.app:push\0" gives "com.app:push".
            while ((c = in.read()) > 0) {
                builder.append((char) c);
            }
            processName = builder.toString();
        } catch (Throwable e) {
            // ignore
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return processName;
    }
}
