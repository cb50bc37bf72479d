/*
 * Fetches playback info for one video from a URL through a network client and records the chosen
 * resolution, its first URL, preload size, video id, dimensions, file hash and a mask of the
 * resolutions that have URLs. startFetch checks the resolution code and calls fetchInfo, which
 * resets the retry count and sends the request. The completion callback then either retries or
 * parses the JSON into a VideoModel. mState is true from construction until the fetch ends in
 * success or failure, and callers poll it through getFetchState. Static setters replace the shared
 * client and net source under a read-write lock, and each new fetcher reads the net source once in
 * its constructor.
 */
package com.ss.ttpreloader.preloader;

import android.util.Log;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.net.TTHTTPNetwork;
import com.ss.ttvideoengine.net.TTVNetClient;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

/**
 * 拉去vid用的，内部使用
 */
public class PreloadInfoFetcher {

    /**
     * Taken from the shared net source when one is set, otherwise a new TTHTTPNetwork; release
     * sets it to null.
     */
    private TTVNetClient mNetworkSession;
    /**
     * Read and written only inside synchronized(this), so a cancel and an arriving callback cannot
     * interleave.
     */
    private boolean mCancelled = false; // 对外设置的，标志cancel需要。
    /**
     * One retry, so each fetchInfo call sends at most two requests.
     */
    private static final int MAX_RETRY_COUNT = 1;
    private int mRetryIndex = 0;
    private String mApiString;
    private Resolution mResolution = null;
    private String mVideoid = null;
    private String mFetchUrl = null;
    public String mFileHash = null;
    private int mPreloadSize = 0;
    private long mSupportedResolutionMask = 0;
    public int mVWidth = 0;
    public int mVHeight = 0;
    //state
    private AtomicBoolean mState = new AtomicBoolean(true);//true 拉取中 false 拉取完成

    private static final String KEY_CODE = "code";


    /**
     * Guards the two static fields below; the constructor takes the write lock just to read
     * mNetSource.
     */
    private static ReentrantReadWriteLock mReadWritedLock = new ReentrantReadWriteLock();
    public static volatile TTVNetClient mNetClient;
    public static volatile TTPreloadNetSource mNetSource;

    public static void setNetworkClient(TTVNetClient client) {
        mReadWritedLock.writeLock().lock();
        try {
            mNetClient = client;
        } finally {
            mReadWritedLock.writeLock().unlock();
        }
    }

    public static void setNetSOurce(TTPreloadNetSource netSOurce) {
        mReadWritedLock.writeLock().lock();
        try {
            mNetSource = netSOurce;
        } finally {
            mReadWritedLock.writeLock().unlock();
        }
    }


    /**
     * The network client is chosen once here, so a net source set later does not change fetchers
     * that already exist.
     */
    PreloadInfoFetcher() {
        mReadWritedLock.writeLock().lock();
        try {
            if (mNetSource != null) {
                mNetworkSession = mNetSource.getNetClient();
            }
        } finally {
            mReadWritedLock.writeLock().unlock();
        }

        if (mNetworkSession == null) {
            mNetworkSession = new TTHTTPNetwork();
        }

        mPreloadSize = 0;
        mState.set(true);
    }

    public boolean getFetchState() {
        // compareAndSet(false, false) succeeds only when the state is already false and never
        // changes it, so this returns true while fetching and false once the fetch is done.
        return !mState.compareAndSet(false, false);
    }

    public String getVideoUrl() {
        return mFetchUrl;
    }

    public int getPreloadSize() {
        return mPreloadSize;
    }

    public String getVideoId() {
        return mVideoid;
    }

    public String getFileHash() {
        return mFileHash;
    }

    public long getSupportedResMask() {
        return mSupportedResolutionMask;
    }

    public int getWidth() {
        return mVWidth;
    }

    public int getHeight() {
        return mVHeight;
    }

    /**
     * Reverses the mapping in startFetch: Standard gives 0, High gives 1, SuperHigh gives 2, and
     * any other value gives -1.
     */
    public int getResolution() {
        int ret;
        switch (mResolution) {
            case Standard:
                ret = 0;
                break;
            case High:
                ret = 1;
                break;
            case SuperHigh:
                ret = 2;
                break;
            default:
                ret = -1;
        }
        return ret;
    }

    /**
     * A null url or a resolution code outside 0..2 ends the fetch at once without a request, so
     * getFetchState turns false and every result field keeps its default.
     */
    public void startFetch(String url, int resolution) {
        if (url == null) {
            mState.set(false);
            return;
        }
        switch (resolution) {
            case 0:
                mResolution = Resolution.Standard;
                break;
            case 1:
                mResolution = Resolution.High;
                break;
            case 2:
                mResolution = Resolution.SuperHigh;
                break;
            default:
                mState.set(false);
                // error return;
                return;
        }

        mApiString = url;
        fetchInfo(url);
    }


    public void fetchInfo(String url) {
        mApiString = url;
        // Resetting here gives each fetchInfo call its own retry budget.
        mRetryIndex = 0;
        _fetchInfoInternal();
    }

    private void _fetchInfoInternal() {
        mNetworkSession.startTask(mApiString, new TTVNetClient.CompletionListener() {
            @Override
            public void onCompletion(JSONObject jsonObject, com.ss.ttvideoengine.utils.Error error) {
                // A missing body or any error counts as a failed attempt and goes to the retry
                // path.
                if (jsonObject == null || error != null) {
                    _retryIfNeeded(error);
                } else {
                    _getInfoSuccess(jsonObject);
                }
            }
        });
    }

    final void _getInfoSuccess(JSONObject jsonObj) {
        synchronized (this) {
            // After cancelFetch the response is dropped and mState is left unchanged.
            if (mCancelled) {
                return;
            }
            VideoModel videoModel = new VideoModel();
            videoModel.extractFields(jsonObj);
            // A code of 0 means success; optInt also returns 0 when the key is absent.
            if (jsonObj.optInt(KEY_CODE) == 0) {
                _processVideoModel(videoModel);
            } else {
                // Both branches end the fetch as failed without setting any result field.
                if (videoModel.videoRef != null && videoModel.videoRef.mStatus != 10) {
                    mState.set(false);
                    return;
                }
                String descr = jsonObj.toString();
                new com.ss.ttvideoengine.utils.Error("kTTVideoErrorDomainFetchingInfo", -9998, descr);
                mState.set(false);

            }
        }
    }

    final void _retryIfNeeded(com.ss.ttvideoengine.utils.Error error) {
        synchronized (this) {
            if (mCancelled) {
                return;
            }
            // With MAX_RETRY_COUNT at 1, the first failure resends the same mApiString and the
            // second marks the fetch done.
            if (mRetryIndex < MAX_RETRY_COUNT) {
                mRetryIndex += 1;
                _fetchInfoInternal();
            } else {
                mState.set(false);
            }
        }

    }

    public void cancelFetch() {
        synchronized (this) {
            if (mCancelled) {
                return;
            }
            // The flag is set before cancelling the session, so any callback that still arrives
            // returns early.
            mCancelled = true;
            mNetworkSession.cancel();
        }
    }

    public void release() {
        Log.i("PreloadInfoFetcher", "fetcher release success");
        mNetworkSession = null;
    }

    /**
     * Uses the requested resolution if it has URLs and otherwise falls back to the other
     * resolutions. It then copies the fields from the matching VideoInfo and marks the fetch done.
     */
    public void _processVideoModel(VideoModel videoModel) {
        if (videoModel == null) {
            mState.set(false);
            return;
        }

        String urls[] = videoModel.allVideoURLs(mResolution);
        Resolution[] resolutions = {Resolution.Standard, Resolution.High, Resolution.SuperHigh};
        VideoInfo videoInfo = videoModel.videoRef.getVideoInfoWithClarity(mResolution.toString());
        int index = mResolution.getIndex();
        // end starts one index below the requested one and wraps modulo 3. For example, index 2
        // tries 1, then 0, and stops when end comes back to 2, so each other resolution is tried
        // at most once.
        int end = (index + resolutions.length - 1) % 3;
        do {
            // The loop body runs only while no URLs have been found, so a requested resolution
            // that has URLs skips the fallback entirely.
            if (urls != null && urls.length != 0) {
                break;
            }
            Resolution curResolution = resolutions[end];
            urls = videoModel.allVideoURLs(curResolution);
            videoInfo =  videoModel.videoRef.getVideoInfoWithClarity(curResolution.toString());
            if (urls != null && urls.length != 0) {
                mResolution = curResolution;
                mPreloadSize = videoInfo.preloadSize;
                mVideoid = videoModel.videoRef.mVideoId;
                mFetchUrl = urls[0];
                break;
            }
            end = ((end + resolutions.length - 1) % 3);
        } while (end != index);

        // Runs for both the direct and the fallback case and also fills in the width, height and
        // hash.
        if (videoInfo != null) {
            mPreloadSize = videoInfo.preloadSize;
            mVideoid = videoModel.videoRef.mVideoId;
            mVWidth = videoInfo.mVWidth;
            mVHeight = videoInfo.mVHeight;
            mFetchUrl = urls[0];
            mFileHash = videoInfo.mFileHash;
        }

        Log.i("PreloadInfoFetcher", "fetcher success");

        // 反馈不同的分辨率标志
        mSupportedResolutionMask = getSupportedResolutions(videoModel);

        mState.set(false);
    }

    /**
     * Builds the mask from which of Standard, High and SuperHigh have at least one URL, whatever
     * resolution was chosen above.
     */
    private long getSupportedResolutions(VideoModel videoModel) {
        long support_resolution = 0;
        int resIndex = 0;

        Resolution[] resolutions = new Resolution[]{
                Resolution.Standard, Resolution.High, Resolution.SuperHigh
        };
        String[] urls = null;
        while (resIndex < resolutions.length) {
            urls = videoModel.allVideoURLs(resolutions[resIndex]);
            if (urls == null || urls.length == 0) {
                resIndex++;
                continue;
            }

            support_resolution = computeResolutionMask(support_resolution, resIndex);
            resIndex++;

        }
        return support_resolution;
    }

    /**
     * Indexes 0, 1 and 2 set bits 1, 2 and 3 (values 2, 4 and 8), and any other index leaves the
     * mask unchanged. For example, Standard and SuperHigh with URLs give 2 | 8 = 10, and bit 0 is
     * never set.
     */
    public long computeResolutionMask(long support_resolution, int resIndex) {
        int resMask;
        switch (resIndex) {
            case 0:
                resMask = 1 << 1;
                break;
            case 1:
                resMask = 1 << 2;
                break;
            case 2:
                resMask = 1 << 3;
                break;
            default:
                return support_resolution;
        }
        support_resolution = support_resolution | resMask;
        return support_resolution;
    }

}
