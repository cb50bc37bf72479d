// Stand-in for the image upload SDK (outside code): uploads the files to the upload server
// replacement with the caller's user key and authorization, reporting progress and the end.
package com.ss.ttuploader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TTImageUploader {
    private String[] paths = new String[0];
    private String userKey;
    private String authorization;
    private String domain;
    private TTImageUploaderListener listener;
    private final UploadTransport transport = new UploadTransport();
    private volatile boolean stopped;

    public void setFilePath(int count, String[] paths) {
        this.paths = paths == null ? new String[0] : paths;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setImageUploadDomain(String domain) {
        this.domain = domain;
    }

    public void setListener(TTImageUploaderListener listener) {
        this.listener = listener;
    }

    public void start() {
        stopped = false;
        final String[] files = paths;
        new Thread(() -> {
            TTImageInfo info = new TTImageInfo();
            try {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", authorization);
                headers.put("X-Upload-User-Key", userKey);
                for (int index = 0; index < files.length; index++) {
                    final int done = index;
                    JSONObject answer = transport.upload(domain, "image", new java.io.File(files[index]).getName(),
                            UploadTransport.readFile(files[index]), headers,
                            (sent, total) -> notify(3, (done * 100L + sent * 100L / Math.max(1, total)) / files.length, null));
                    info.mImageUri = answer.optString("key");
                }
                notify(1, 0, info);
            } catch (Exception e) {
                info.mErrorCode = UploadTransport.codeOf(e);
                notify(stopped ? 4 : 2, 0, info);
            }
        }, "image-upload").start();
    }

    private void notify(int type, long extra, TTImageInfo info) {
        TTImageUploaderListener current = listener;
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
