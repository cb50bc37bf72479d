// Stand-in for the video upload SDK (outside code): one uploaded video's result.
package com.ss.ttuploader;

public class TTVideoInfo {
    public String mVideoId;
    public String mTosKey;
    public long mErrorCode;
}
