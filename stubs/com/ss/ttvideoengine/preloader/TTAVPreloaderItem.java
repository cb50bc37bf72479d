// Stand-in for the TTVideoEngine video SDK (outside code): what the preloader knows of one
// preloaded video file.
package com.ss.ttvideoengine.preloader;

public class TTAVPreloaderItem {
    public final String mVideoID;
    public final int mResolution;
    public final long mUrlTime;
    public final String mFileKey;
    public final String mUrl;
    public final String mFilePath;
    public final long mSupportResMask;
    public final int mWidth;
    public final int mHeight;
    public final String mFileHash;
    public long mCurFileSize;
    public long mFileSize;

    public TTAVPreloaderItem(String videoId, int resolution, long urlTime, String fileKey, String url, String filePath,
                             long supportResMask, int width, int height, String fileHash) {
        mVideoID = videoId;
        mResolution = resolution;
        mUrlTime = urlTime;
        mFileKey = fileKey;
        mUrl = url;
        mFilePath = filePath;
        mSupportResMask = supportResMask;
        mWidth = width;
        mHeight = height;
        mFileHash = fileHash;
    }

    public TTAVPreloaderItem(String videoId, int resolution, long urlTime, String fileKey, String url, String filePath,
                             long supportResMask, int width, int height, String fileHash, long curFileSize, long fileSize) {
        this(videoId, resolution, urlTime, fileKey, url, filePath, supportResMask, width, height, fileHash);
        mCurFileSize = curFileSize;
        mFileSize = fileSize;
    }
}
