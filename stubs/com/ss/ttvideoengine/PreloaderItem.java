// Stand-in for the TTVideoEngine video SDK (outside code): what every preload task has: its size, priority and
// the listener told how it went.
package com.ss.ttvideoengine;

import java.util.Map;

public abstract class PreloaderItem {
    public long mPreloadSize;
    public int mPriorityLevel;
    public Map<Integer, String> mParams;
    IPreLoaderItemCallBackListener callBackListener;

    public void setPriorityLevel(int priorityLevel) {
        mPriorityLevel = priorityLevel;
    }

    public void setCallBackListener(IPreLoaderItemCallBackListener listener) {
        callBackListener = listener;
    }

    /** The key its cached data is kept under. */
    abstract String key();
}
