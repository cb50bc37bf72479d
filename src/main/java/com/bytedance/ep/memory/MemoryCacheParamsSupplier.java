/*
 * Sizes the image memory cache from the device's per-app memory class and hands the result to the
 * image pipeline as MemoryCacheParams.
 */
package com.bytedance.ep.memory;

import android.app.ActivityManager;
import android.os.Build;

import com.facebook.common.internal.Supplier;

import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    private ActivityManager activityManager;

    public MemoryCacheParamsSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    /**
     * Memory class is in megabytes. Below 32 MB the cache is 4 MB, below 64 MB it is 6 MB, and
     * otherwise it is a quarter, so 256 MB yields 64 MB.
     */
    private int computeMemoryCacheSize() {
        int memorySize = activityManager.getMemoryClass() * 1024 * 1024;
        if (memorySize > Integer.MAX_VALUE) {
            memorySize = Integer.MAX_VALUE;
        }

        if (memorySize < 32 * 1024 * 1024) {
            return 4 * 1024 * 1024;
        } else if (memorySize < 64 * 1024 * 1024) {
            return 6 * 1024 * 1024;
        } else {
            return memorySize / 4;
        }
    }
    @Override
    public MemoryCacheParams get() {
        int defaultMemoryCacheSize = computeMemoryCacheSize();
        // From Lollipop on, entries are capped at 128 and the third value is size / 12, so 64 MB
        // gives about 5.3 MB. Before Lollipop the cap is 256 entries and size / 8.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new MemoryCacheParams(defaultMemoryCacheSize,
                    128,
                    defaultMemoryCacheSize / 12,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
        } else {
            return new MemoryCacheParams(defaultMemoryCacheSize,
                    256,
                    defaultMemoryCacheSize / 8,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
        }
    }
}
