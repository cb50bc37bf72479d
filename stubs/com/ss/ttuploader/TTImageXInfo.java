// Stand-in for the ImageX upload SDK (outside code): one uploaded file's result.
package com.ss.ttuploader;

public class TTImageXInfo {
    public String mStoreUri;
    public int mFileIndex;
    public String mMediaInfo;
    public long mErrorCode;
}
