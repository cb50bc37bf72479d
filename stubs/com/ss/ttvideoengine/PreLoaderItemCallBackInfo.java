// Stand-in for the TTVideoEngine video SDK (outside code): how a preload task went: key 2 done (with the bytes
// cached), 3 failed (with the error), 5 cancelled.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;

public class PreLoaderItemCallBackInfo {
    public static final int KEY_IS_PRELOAD_END_SUCCEED = 2;
    public static final int KEY_IS_PRELOAD_END_FAIL = 3;
    public static final int KEY_IS_PRELOAD_END_CANCEL = 5;

    public final int key;
    public DataLoaderTaskProgressInfo preloadDataInfo;
    public Error preloadError;

    public PreLoaderItemCallBackInfo(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /** The cached part of a preloaded file. */
    public static class DataLoaderTaskProgressInfo {
        public String mKey;
        public String mLocalFilePath;
        public long mCacheSizeFromZero;
        public long mMediaSize;
    }
}
