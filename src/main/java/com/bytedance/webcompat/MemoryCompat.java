/*
 * Reads total device memory from a MemoryInfo. It returns totalMem on API 16 or newer and 0 below
 * that.
 */
package com.bytedance.webcompat;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.os.Build;

public class MemoryCompat {

    private static MemoryBase impl;

    static {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            impl = new MemoryBase();
        } else {
            impl = new MemoryApi16();
        }
    }

    public static long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
        return impl.getTotalMemory(memoryInfo);
    }

    private static class MemoryBase {
        public long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
            // A 0 result means the value could not be read on this API level, not that the device
            // has no memory.
            return 0L;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static class MemoryApi16 extends MemoryBase {
        @Override
        public long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
            return memoryInfo.totalMem;
        }
    }
}
