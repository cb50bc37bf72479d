// Stand-in for the upload SDK (outside code): an image upload's result.
package com.ss.bduploader;

public class BDImageInfo {
    public String mImageTosKey;
    public String mEncryptionMeta;
    public long mErrorCode;
    public String mErrorMsg;
    public long mProgress;
}
