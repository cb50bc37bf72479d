// Stand-in for the TTVideoEngine video SDK (outside code): a preload of a video by its id: its play info is
// fetched from the URL the listener gives, then the chosen definition's file is preloaded.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.net.TTVNetClient;

public class PreloaderVidItem extends PreloaderItem {
    public final String mVideoId;
    public final Resolution mResolution;
    public boolean mHttpsEnable;
    public boolean mDashEnable;
    public int mApiVersion;
    public PreloaderVidItemListener mListener;
    TTVNetClient netClient;

    /**
     * The h265 argument is dropped in this stub, so the preload never depends on the codec.
     */
    public PreloaderVidItem(String videoId, Resolution resolution, long preloadSize, boolean h265) {
        mVideoId = videoId;
        mResolution = resolution;
        mPreloadSize = preloadSize;
    }

    public void setNetworkClient(TTVNetClient client) {
        netClient = client;
    }

    @Override
    String key() {
        return mVideoId;
    }
}
