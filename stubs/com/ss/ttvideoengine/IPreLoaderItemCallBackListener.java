// Stand-in for the TTVideoEngine video SDK (outside code): told how a preload task went.
package com.ss.ttvideoengine;

public interface IPreLoaderItemCallBackListener {
    void preloadItemInfo(PreLoaderItemCallBackInfo info);
}
