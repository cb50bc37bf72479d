// Stand-in for the TTVideoEngine video SDK (outside code): a preload of one definition of a video whose play info
// is at hand.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;

public class PreloaderVideoModelItem extends PreloaderItem {
    public final VideoModel mVideoModel;
    public final Resolution mResolution;

    /**
     * The h265 argument is dropped in this stub, as it is for video id items.
     */
    public PreloaderVideoModelItem(VideoModel videoModel, Resolution resolution, long preloadSize, boolean h265) {
        mVideoModel = videoModel;
        mResolution = resolution;
        mPreloadSize = preloadSize;
    }

    @Override
    String key() {
        VideoInfo info = mVideoModel.getVideoInfo(mResolution, false);
        return info == null ? "" : info.getValueStr(VideoInfo.VALUE_FILE_HASH);
    }
}
