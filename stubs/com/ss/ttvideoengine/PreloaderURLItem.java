// Stand-in for the TTVideoEngine video SDK (outside code): a preload of the start of a file at one of its URLs.
package com.ss.ttvideoengine;

public class PreloaderURLItem extends PreloaderItem {
    public final String mKey;
    public final String mVideoId;
    public final String[] mUrls;

    public PreloaderURLItem(String key, String videoId, long preloadSize, String[] urls) {
        mKey = key;
        mVideoId = videoId;
        mPreloadSize = preloadSize;
        mUrls = urls;
    }

    @Override
    String key() {
        return mKey;
    }
}
