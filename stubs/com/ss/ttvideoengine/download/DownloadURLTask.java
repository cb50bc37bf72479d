// Stand-in for the TTVideoEngine video SDK (outside code): a download of a file from one of its URLs.
package com.ss.ttvideoengine.download;

public class DownloadURLTask extends DownloadTask {
    private final String[] urls;
    private final String key;
    private final String videoId;

    DownloadURLTask(Downloader downloader, String[] urls, String key, String videoId) {
        super(downloader);
        this.urls = urls;
        this.key = key;
        this.videoId = videoId;
    }

    @Override
    String key() {
        return key;
    }

    public String[] getUrls() {
        return urls;
    }

    public String getKey() {
        return key;
    }

    public String getVideoId() {
        return videoId;
    }
}
