/*
 * Reports the free bytes on the file system that holds a path, using StatFs; INSTANCE keeps no
 * state.
 */
package com.edu.classroom.courseware.api.imagepipeline.common;

import android.os.Build;
import android.os.StatFs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DiskSpaceUtil {
    @NotNull
    public static final DiskSpaceUtil INSTANCE = new DiskSpaceUtil();

    private DiskSpaceUtil() {
    }

    public final long getAvailableSpace(@Nullable String path) {
        StatFs statFs = new StatFs(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return statFs.getAvailableBytes();
        }
        // Both values are widened to long before multiplying, so 1,000,000 blocks of 4096 bytes
        // give 4,096,000,000 rather than overflowing int.
        long availableBlocks = (long) statFs.getAvailableBlocks();
        long blockSize = (long) statFs.getBlockSize();
        return availableBlocks * blockSize;
    }
}
