// Stand-in for the IM SDK (outside code): the transfer settings of video uploads.
package com.bytedance.im.sugar.multimedia;

public class VideoUploadConfig extends FileUploadConfig {
    private String poster;

    /** The second of the video its cover is taken at, as the upload service reads it. */
    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }
}
