// Stand-in for the TTVideoEngine video SDK (outside code): a download of one definition of a video, by its play
// info or by its id (the play info is then fetched from the URL the fetch listener gives).
package com.ss.ttvideoengine.download;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.net.TTVNetClient;

public class DownloadVidTask extends DownloadTask {
    private final String videoId;
    private final Resolution resolution;
    VideoModel videoModel;
    TTVNetClient netClient;
    IDownloadVidTaskListener fetchListener;
    int apiVersion;
    private boolean boeEnable;

    DownloadVidTask(Downloader downloader, String videoId, VideoModel videoModel, Resolution resolution) {
        super(downloader);
        this.videoId = videoId;
        this.videoModel = videoModel;
        this.resolution = resolution;
    }

    @Override
    String key() {
        return (videoId != null ? videoId : String.valueOf(videoModel.videoRef == null ? null : videoModel.videoRef.mVideoId))
                + "_" + resolution.getIndex();
    }

    public String getVideoId() {
        return videoId != null ? videoId : videoModel.videoRef == null ? null : videoModel.videoRef.mVideoId;
    }

    public VideoModel getVideoModel() {
        return videoModel;
    }

    public Resolution getResolution() {
        return resolution;
    }

    public boolean isBoeEnable() {
        return boeEnable;
    }

    public void setBoeEnable(boolean boeEnable) {
        this.boeEnable = boeEnable;
    }

    public void setNetClient(TTVNetClient netClient) {
        this.netClient = netClient;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setFetchListener(IDownloadVidTaskListener fetchListener) {
        this.fetchListener = fetchListener;
    }
}
