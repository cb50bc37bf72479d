// Stand-in for the image upload SDK (outside code): one uploaded image's result.
package com.ss.ttuploader;

public class TTImageInfo {
    public String mImageUri;
    public long mErrorCode;
}
