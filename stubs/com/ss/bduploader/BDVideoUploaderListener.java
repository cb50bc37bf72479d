// Stand-in for the upload SDK (outside code): 0 = done, 1 = progress (bytes sent in parameter,
// percent in mProgress), 2 = failed, 3 = cancelled.
package com.ss.bduploader;

public interface BDVideoUploaderListener {
    void onNotify(int what, long parameter, BDVideoInfo info);

    void onLog(int what, int code, String info);

    String getStringFromExtern(int what);

    void onUploadVideoStage(int stage, long timestamp);

    int videoUploadCheckNetState(int id, int netState);
}
