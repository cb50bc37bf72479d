// Stand-in for the upload SDK (outside code): a video or file upload's result.
package com.ss.bduploader;

public class BDVideoInfo {
    public String mVideoId;
    public String mTosKey;
    public String mCoverUri;
    public long mErrorCode;
    public String mErrorMsg;
    public long mProgress;
}
