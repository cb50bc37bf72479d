/*
 * Java side of a native preloader that downloads video data into a local cache. The constructor
 * checks and copies the config, then creates a native instance whose handle in mHandle is passed
 * to each native call. A zero handle means there is no instance, so most methods then return -1,
 * 0, null or false, or do nothing. close releases the instance and start recreates it from the
 * stored config when needed. Task methods wrap native calls by task handle, while onNotify,
 * onLogInfo and addLogToManager pass events and logs to the listener and to PreloaderEventManager.
 */
package com.ss.ttpreloader.preloader;

import android.os.Environment;
import android.util.Log;

import com.ss.ttpreloader.listener.TTAVPreloaderListener;
import com.ss.ttpreloader.model.TTAVPreloaderConfig;
import com.ss.ttpreloader.model.TTAVPreloaderDataSource;
import com.ss.ttpreloader.model.TTPreloaderItem;
import com.ss.ttvideoengine.net.TTVNetClient;
import com.ss.ttvideoengine.preloader.TTAVPreloaderItem;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class TTAVPreloader {
    private static final int IsAddToPreloader = 0;
    private static final int IsHasPlayed = 1;
    private static final int IsPlaying = 0;
    private static final int IsComplete = 1;
    private static final int IsInterruptStop = 2;
    private static final int IsErrorStop = 3;


    private TTAVPreloaderDataSource mDataSource = null;
    private TTAVPreloaderListener mListener = null;

    /**
     * Native instance pointer; 0 (NullHandle) means there is none, either before creation or after
     * close.
     */
    private long mHandle = 0;

    static {
        // Loaded when the class is initialised so the native methods below can be linked.
        System.loadLibrary("ttpreloader");
    }

    TTAVPreloaderConfig mConfig = null;
    // internal
    boolean mDebug = false;


    private static final long NullHandle = 0;

    public TTAVPreloader(TTAVPreloaderConfig info) throws Exception {
        init(info);
    }

    /************************************************
     * public method
     ***********************************************/
    public void setNetworkClient(TTVNetClient client) {
        PreloadInfoFetcher.setNetworkClient(client);
    }

    public void setNetSource(TTPreloadNetSource netSOurce) {
        PreloadInfoFetcher.setNetSOurce(netSOurce);
    }

    /**
     * The cache path is set only when external storage is mounted; otherwise mCachePath is left as
     * TTAVPreloaderConfig sets it, and init throws if it is null or empty.
     */
    public static TTAVPreloaderConfig getDefaultConfig() {
        TTAVPreloaderConfig info = new TTAVPreloaderConfig();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().getPath();
            if (path.charAt(path.length() - 1) == '／') {
                path += "ttpreloader";
            } else {
                path += "/ttpreloader";
            }
            File dirFile = new File(path);
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }

            info.mCachePath = path;
        }
        return info;
    }

    public void setDebugMode(boolean debug) {
        mDebug = debug;
    }

    /**
     * Asks the data source for the fetch API string built from the video id and headers, and
     * returns an empty string when no data source is set.
     */
    public String getApiString(String url, int resolution, Map h) {
        String api = "";
        if (mDataSource != null) {
            api = mDataSource.apiForFetcher(url, h);
        }
        return api;
    }

    public String getApiString(String url, int resolution) {
        String api = "";
        if (mDataSource != null) {
            api = mDataSource.apiForFetcher(url);
        }
        return api;
    }

    /**
     * Maps labels to 0..4 from lowest to highest quality; null and unrecognised labels both give
     * 0, the same as 360p.
     */
    public int getResolutionIndex(String resolution) {//resolution char to int to c index
        int resIndex = 0;
        if (resolution == null) {
            return 0;
        }
        if (resolution.equals("360p")) {
            resIndex = 0;
        } else if (resolution.equals("480p")) {
            resIndex = 1;
        } else if (resolution.equals("720p")) {
            resIndex = 2;
        } else if (resolution.equals("1080p")) {
            resIndex = 3;
        } else if (resolution.equals("4k")) {
            resIndex = 4;
        } else {
            resIndex = 0;
        }
        return resIndex;
    }

    public void setDataSource(TTAVPreloaderDataSource source) {
        mDataSource = source;
    }

    public void setPreloaderListener(TTAVPreloaderListener listener) {
        mListener = listener;
    }

    /**
     * Copies the five config fields, so later changes to the caller's object do not reach this
     * preloader.
     */
    private void init(TTAVPreloaderConfig info) throws Exception {
        if (info == null || info.mCachePath == null || info.mCachePath.length() == 0) {
            throw new Exception("path null error,can not create native preloader");
        }
        mConfig = new TTAVPreloaderConfig();
        mConfig.mCachePath = new String(info.mCachePath);
        mConfig.mMaxTaskCount = info.mMaxTaskCount;
        mConfig.mFileMode = info.mFileMode;
        mConfig.mMaxConcurrentCount = info.mMaxConcurrentCount;
        mConfig.mMaxCacheSize = info.mMaxCacheSize;


        // The native side receives the counts in this fixed order: concurrent count, task count,
        // file mode.
        int[] configInfo = {mConfig.mMaxConcurrentCount, mConfig.mMaxTaskCount, mConfig.mFileMode};
        mHandle = _create(mConfig.mCachePath, configInfo, mConfig.mMaxCacheSize);
        if (mHandle == NullHandle) {
            throw new Exception("create native preloader fail");
        }
        Log.i("preloader", "preloader create success!");
    }

    /**
     * Only notifyType IsComplete (1) is passed to the listener with the task id; other types are
     * ignored.
     */
    public void onNotify(final int notifyType, final long taskId) {
        if (notifyType == IsComplete) {
            if (mListener != null) {
                mListener.onFinishTask(notifyType, taskId);
            }
        }
    }


    /**
     * The raw log always goes to the listener first. Then, for entries with errt 0, it reports the
     * download time dataendt - datast and the size ps; for example, datast 1000, dataendt 1500 and
     * ps 200000 give onSpeedInfo(500, 200000). Bad JSON or missing keys throw and are swallowed,
     * so only the speed report is skipped.
     */
    public void onLogInfo(final int type, final int errType, String logInfo) {
        if (mDebug) {
            Log.i("preloader log info", logInfo);
        }
        if (mListener != null) {
            mListener.onLogInfo(type, errType, logInfo);
            try {
                JSONObject jsonLog = new JSONObject(logInfo);
                int errt = jsonLog.getInt("errt");
                if (errt == 0) {
                    long dataSize = jsonLog.getLong("ps");
                    long start = jsonLog.getLong("datast");
                    long end = jsonLog.getLong("dataendt");
                    // Zero sizes and non-positive durations produce no speed report.
                    if (dataSize > 0 && end > start) {
                        mListener.onSpeedInfo(end - start, dataSize);
                    }
                }
            } catch (Throwable e) {

            }

        }
    }

    public void addLogToManager(final String logInfo) {
        JSONObject jsonLog = null;
        try {
            jsonLog = new JSONObject(logInfo);
        } catch (Exception e) {

        }
        PreloaderEventManager.instance.addEvent(jsonLog);
    }


    /**
     * open behavior
     */
    public int start() {
        // Recreates the native instance after close from the config copied in init; returns -1 if
        // that fails, otherwise the native start result.
        int error = 0;
        if (mHandle == NullHandle) {
            int[] configInfo = {mConfig.mMaxConcurrentCount, mConfig.mMaxTaskCount, mConfig.mFileMode};
            mHandle = _create(mConfig.mCachePath, configInfo, mConfig.mMaxCacheSize);
        }
        if (mHandle == NullHandle) {
            return -1;
        }
        error = _start(mHandle);
        return error;
    }

    /**
     * close behavior
     */
    public void close() {
        // The check keeps repeated close calls from passing a released handle to native code; the
        // listener is dropped either way, so no further callbacks reach it.
        if (mHandle != NullHandle) {
            _close(mHandle);
            mHandle = NullHandle;
        }
        mListener = null;
    }


    /**
     * task operate
     */
    public long addTask(String videoId, int resolution, int mediaType, String filePath, String fileKey) {
        // Returns -1 when there is no instance or the video id is null or empty; otherwise returns
        // the native task handle.
        if (mHandle == NullHandle) {
            return -1;
        }
        if (videoId == null || videoId.length() == 0) {
            return -1;
        }
        // The five slots are video id, file path, file key, fetch API string and task key; this
        // overload leaves the last two null.
        String aeraInfo[] = {videoId, filePath, fileKey, null, null};
        int resInfo[] = {resolution, mediaType};
        long task = _addTask(mHandle, aeraInfo, resInfo);
        return task;
    }

    public long addTask(String videoId, int resolution, int mediaType, String filePath, String fileKey, String taskKey, Map fetcherHeader) {
        if (mHandle == NullHandle) {
            return -1;
        }
        if (videoId == null || videoId.length() == 0) {
            return -1;
        }
        // Fills the API slot from the data source using the given headers and puts taskKey in the
        // last slot.
        String aeraInfo[] = {videoId, filePath, fileKey, getApiString(videoId, resolution, fetcherHeader), taskKey};
        int resInfo[] = {resolution, mediaType};
        long task = _addTask(mHandle, aeraInfo, resInfo);
        return task;
    }

    public long addTask(String videoId, int resolution, int mediaType, String filePath, String fileKey, Map fetcherHeader) {
        if (mHandle == NullHandle) {
            return -1;
        }
        if (videoId == null || videoId.length() == 0) {
            return -1;
        }
        // Same as the overload above, but with no task key.
        String aeraInfo[] = {videoId, filePath, fileKey, getApiString(videoId, resolution, fetcherHeader), null};
        int resInfo[] = {resolution, mediaType};
        long task = _addTask(mHandle, aeraInfo, resInfo);
        return task;
    }


    public long getTaskHandle(String videoId, int resolution) {
        if (mHandle == NullHandle) {
            // Returns 0 here, not -1, when there is no instance or no video id.
            return 0;
        }
        if (videoId == null || videoId.length() == 0) {
            return 0;
        }
        long task = _getHandle(mHandle, videoId, resolution);
        return task;
    }

    public int removeTask(long taskHandle) {
        int error = 0;
        if (mHandle == NullHandle) {
            return -1;
        }

        error = _removeTask(mHandle, taskHandle);
        return error;
    }

    public void removeAllTask() {
        if (mHandle == NullHandle) {
            return;
        }
        _removeAllTask(mHandle);
    }

    public int detachTask(long taskHandle) {
        int error = 0;
        if (mHandle == NullHandle) {
            return -1;
        }

        error = _detachTask(mHandle, taskHandle);
        return error;
    }

    public int stopTask(long taskHandle) {
        int error = 0;
        if (mHandle == NullHandle) {
            return -1;
        }

        error = _stopTask(mHandle, taskHandle);
        return error;
    }

    public void stopAllTask() {
        if (mHandle == NullHandle) {
            return;
        }

        _stopAllTask(mHandle);
    }

    public int startTask(long taskHandle) {
        int error = 0;
        if (mHandle == NullHandle) {
            return -1;
        }

        error = _startTask(mHandle, taskHandle);
        return error;
    }


    public void startAllTask() {
        if (mHandle == NullHandle) {
            return;
        }

        _startAllTask(mHandle);
    }


    public int queryProgressForTask(long taskHandle) {
        int error = 0;
        if (mHandle == NullHandle) {
            return -1;
        }

        error = _queryProgressForTask(mHandle, taskHandle);
        return error;
    }

    /**
     * info get
     */
    public String[] getLoadingTask() {
        if (mHandle == NullHandle) {
            return null;
        }

        String[] videoIDs = _getLoadingTask(mHandle);
        return videoIDs;
    }


    /**
     * Returns false rather than null when there is no instance.
     */
    public Boolean isFileExist(long taskHandle) {
        if (mHandle == NullHandle) {
            return false;
        }

        Boolean success = _isFileExist(mHandle, taskHandle);
        return success;
    }

    /**
     * file operation
     */
    public int deleteFile(long taskHandle) {
        int error = 0;
        if (mHandle == NullHandle) {
            return -1;
        }

        error = _deleteFile(mHandle, taskHandle);
        return error;
    }

    public void retainFileCite(long taskHandle) {
        if (mHandle == NullHandle) {
            return;
        }

        // Operation code 0 retains a reference to the task's file; releaseFileCite passes 1 to
        // release it.
        _updateFileCite(mHandle, taskHandle, 0);
    }

    public void releaseFileCite(long taskHandle) {
        if (mHandle == NullHandle) {
            return;
        }

        _updateFileCite(mHandle, taskHandle, 1);
    }

    public void clearCacheFile() {
        if (mHandle == NullHandle) {
            return;
        }

        _clearCacheFile(mHandle);
    }

    public TTAVPreloaderItem getPreloaderItem(long taskHandle) {
        // Converts the native item into the engine's TTAVPreloaderItem; a null item from native
        // code gives null.
        Object o = _getPreloaderItem(mHandle, taskHandle);
        TTPreloaderItem item = (TTPreloaderItem) o;
        if(item == null) {
            return null;
        }
        TTAVPreloaderItem item2 = new TTAVPreloaderItem(item.mVideoID, item.mResolution, item.mUrlTime, item.mFileKey, item.mUrl, item.mFilePath, item.mSupportResMask, item.mWidth, item.mHeight, item.mFileHash);
        return item2;
    }

    public TTAVPreloaderItem getPreloaderItem(long taskHandle, String[] urls, String fileHash) {
        Object o = _getPreloaderItem(mHandle, taskHandle);
        TTPreloaderItem item = (TTPreloaderItem) o;
        if(item == null) {
            return null;
        }
        TTAVPreloaderItem item2 = new TTAVPreloaderItem(item.mVideoID, item.mResolution, item.mUrlTime, item.mFileKey, item.mUrl, item.mFilePath, item.mSupportResMask, item.mWidth, item.mHeight, item.mFileHash, item.mCurFileSize, item.mFileSize);
        // Backup URLs are attached only when the cached file hash matches the caller's. The
        // primary URL is then replaced by urls[0] and its time reset to now, in seconds.
        if (item.mFileHash != null && item.mFileHash.equals(fileHash) && urls != null) {
            item2.mBackUpUrls = urls;
            if (urls.length > 0 && urls[0] != null) {
                item2.mUrl = urls[0];
                item2.mUrlTime = System.currentTimeMillis() / 1000;
            }
        }
        return item2;
    }

    /**
     * use for c++ api
     */
    private final native long _create(String path, int[] info, long maxCacheSize);

    /**
     * The remaining natives are static and take the instance handle as an argument; only _create
     * is an instance method.
     */
    private static native long _addTask(long handle, String[] aeraInfo, int[] resInfo);

    private static native long _getHandle(long handle, String videoId, int resolution);

    private static native int _removeTask(long handle, long videoTask);

    private static native void _removeAllTask(long handle);

    private static native int _detachTask(long handle, long videoTask);

    private static native int _stopTask(long handle, long videoTask);

    private static native void _stopAllTask(long handle);

    private static native int _startTask(long handle, long videoTask);

    private static native void _startAllTask(long handle);

    private static native int _queryProgressForTask(long handle, long videoTask);

    private static native String[] _getLoadingTask(long handle);

    private static native int _start(long handle);

    private static native void _updateFileCite(long handle, long videoTask, final int operate);

    private static native void _close(long handle);

    private static native int _deleteFile(long handle, long videoTask);

    private static native void _clearCacheFile(long handle);

    private static native Object _getPreloaderItem(long handle, long videoTask);

    private static native Boolean _isFileExist(long handle, long videoTask);

}
