// Stand-in for the video upload SDK (outside code): 1 = done, 2 = failed, 3 = progress (percent),
// 4 = cancelled.
package com.ss.ttuploader;

public interface TTVideoUploaderListener {
    void onNotify(int type, long extra, TTVideoInfo info);

    String getStringFromExtern(int key);

    void onLog(int what, int code, String info);

    int videoUploadCheckNetState(int errorCode, int tryCount);

    void onUploadVideoStage(int stage, long extras);
}
