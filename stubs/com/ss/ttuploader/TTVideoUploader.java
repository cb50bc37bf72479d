// Stand-in for the video upload SDK (outside code): uploads one video to the upload server
// replacement with the caller's user key and authorization, reporting progress and the end.
package com.ss.ttuploader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TTVideoUploader {
    private String path;
    private String userKey;
    private String authorization;
    private String domain;
    private TTVideoUploaderListener listener;
    private final UploadTransport transport = new UploadTransport();
    private volatile boolean stopped;

    public void setPathName(String path) {
        this.path = path;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setVideoUploadDomain(String domain) {
        this.domain = domain;
    }

    public void setListener(TTVideoUploaderListener listener) {
        this.listener = listener;
    }

    public void start() {
        stopped = false;
        new Thread(() -> {
            TTVideoInfo info = new TTVideoInfo();
            try {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", authorization);
                headers.put("X-Upload-User-Key", userKey);
                JSONObject answer = transport.upload(domain, "video", new java.io.File(path).getName(),
                        UploadTransport.readFile(path), headers,
                        (sent, total) -> notify(3, sent * 100L / Math.max(1, total), null));
                info.mVideoId = answer.optString("vid");
                info.mTosKey = answer.optString("key");
                notify(1, 0, info);
            } catch (Exception e) {
                info.mErrorCode = UploadTransport.codeOf(e);
                notify(stopped ? 4 : 2, 0, info);
            }
        }, "video-upload").start();
    }

    private void notify(int type, long extra, TTVideoInfo info) {
        TTVideoUploaderListener current = listener;
        if (current != null) {
            current.onNotify(type, extra, info);
        }
    }

    public void stop() {
        stopped = true;
        transport.cancel();
    }

    public void close() {
        listener = null;
    }
}
