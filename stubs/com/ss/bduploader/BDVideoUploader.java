// Stand-in for the upload SDK's video/file uploader (outside code): uploads one file to the upload
// server replacement with the caller's access key and session token, reporting bytes sent, the
// stored video id and key, failures with the server's code, and cancels. Transfer tuning
// (slices, sockets, timeouts, network types) is recorded but not used.
package com.ss.bduploader;

import com.ss.ttuploader.UploadTransport;

import org.json.JSONObject;

public class BDVideoUploader {
    private final MediaSource source = new MediaSource();
    private BDVideoUploaderListener listener;
    private final UploadTransport transport = new UploadTransport();
    private volatile boolean stopped;
    private String serverParameter;
    private String poster;

    public BDVideoUploader() {
        source.objectType = "video";
    }

    public void setListener(BDVideoUploaderListener listener) {
        this.listener = listener;
    }

    public void setPathName(String path) {
        source.path = path;
    }

    public void setMediaDataReader(BDMediaDataReader reader) {
        source.reader = reader;
    }

    public void setUploadDomain(String domain) {
        source.domain = domain;
    }

    public void setTopAccessKey(String accessKey) {
        source.accessKey = accessKey;
    }

    public void setTopSecretKey(String secretKey) {
        source.secretKey = secretKey;
    }

    public void setTopSessionToken(String sessionToken) {
        source.sessionToken = sessionToken;
    }

    public void setSpaceName(String spaceName) {
        source.spaceName = spaceName;
    }

    public void setObjectType(String objectType) {
        source.objectType = objectType;
    }

    public void setServerParameter(String serverParameter) {
        this.serverParameter = serverParameter;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setSliceSize(int sliceSize) {
    }

    public void setFileRetryCount(int count) {
    }

    public void setSliceReTryCount(int count) {
    }

    public void setSocketNum(int socketNum) {
    }

    public void setNetworkType(int key, int type) {
    }

    public void setEnableBigFile(int enable) {
    }

    public void setOpenBoe(boolean open) {
    }

    public void setEnableHttps(int enable) {
    }

    public void setEnableLogCallBack(boolean enable) {
    }

    public void setEnableExternDNS(int enable) {
    }

    public void setDataTransportProtocol(int protocol) {
    }

    public void setEnableFiletryHttps(int enable) {
    }

    public void setRWTimeout(int timeout) {
    }

    public void setMaxFailTime(int maxFailTime) {
    }

    public void setTranTimeOutUnit(int unit) {
    }

    public void setTcpOpenTimeOutMilliSec(int timeout) {
    }

    public void setDiskResumeOption(int option) {
    }

    public void setDiskResumeUniqueKey(String key) {
    }

    public void start() {
        stopped = false;
        new Thread(this::run, "bd-video-upload").start();
    }

    private void run() {
        BDVideoInfo info = new BDVideoInfo();
        JSONObject event = new JSONObject();
        try {
            event.put("event", "video_upload").put("object_type", source.objectType);
            java.util.Map<String, String> headers = source.headers();
            headers.put("X-Upload-Server-Parameter", serverParameter);
            JSONObject answer = transport.upload(source.domain, source.objectType, source.name(), source.read(),
                    headers, (sent, total) -> {
                        BDVideoInfo progress = new BDVideoInfo();
                        progress.mProgress = sent * 100 / Math.max(1, total);
                        notify(1, sent, progress);
                    });
            info.mVideoId = answer.optString("vid");
            info.mTosKey = answer.optString("key");
            info.mCoverUri = answer.optString("cover_uri");
            event.put("status", "success");
            UploadEventManager.instance.addEvent(event);
            notify(0, 0, info);
        } catch (Exception e) {
            info.mErrorCode = UploadTransport.codeOf(e);
            try {
                event.put("status", stopped ? "cancel" : "fail").put("error", String.valueOf(e.getMessage()));
            } catch (Exception ignored) {
            }
            UploadEventManager.instance.addEvent(event);
            BDVideoUploaderListener current = listener;
            if (current != null) {
                current.onLog(2, (int) info.mErrorCode, String.valueOf(e.getMessage()));
            }
            notify(stopped ? 3 : 2, 0, info);
        }
    }

    private void notify(int what, long parameter, BDVideoInfo info) {
        BDVideoUploaderListener current = listener;
        if (current != null) {
            current.onNotify(what, parameter, info);
        }
    }

    public void stop() {
        stopped = true;
        transport.cancel();
    }

    public void close() {
        stopped = true;
        transport.cancel();
    }
}
