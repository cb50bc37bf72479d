// Stand-in for the upload SDK (outside code): 6 = stored, 7 = failed, 1 = progress (percent),
// 0 = finished and 2 = stopped (after either, the event log holds the upload's events).
package com.ss.bduploader;

public interface BDImageUploaderListener {
    void onNotify(int status, long parameter, BDImageInfo info);

    void onLog(int level, int code, String msg);

    int imageUploadCheckNetState(int errorCode, int tryCount);
}
