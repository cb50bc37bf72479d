// Stand-in for the ImageX upload SDK (outside code): uploads each file to the upload server
// replacement with the upload token, notifying per file and once at the end.
package com.ss.ttuploader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TTImageXUploader {
    private String domain;
    private String[] paths = new String[0];
    private String token;
    private int maxFailTime;
    private TTImageXUploaderListener listener;
    private final UploadTransport transport = new UploadTransport();
    private volatile boolean stopped;

    public void setImageUploadDomain(String domain) {
        this.domain = domain;
    }

    public void setFilePath(int count, String[] paths) {
        this.paths = paths == null ? new String[0] : paths;
    }

    public void setUploadToken(String token) {
        this.token = token;
    }

    /**
     * The flag is ignored in this stub, which sends every request the same way whatever it is
     * given; the SDK applies it to its uploads.
     */
    public void setEnableHttps(int enable) {
    }

    /**
     * The value is stored but never read. Here a failed file is reported once with type 4 and
     * never retried, while the SDK uses this limit for retries.
     */
    public void setMaxFailTime(int maxFailTime) {
        this.maxFailTime = maxFailTime;
    }

    /**
     * The timeout is ignored in this stub, which sends each file whole in one request rather than
     * in slices as the SDK does.
     */
    public void setSliceTimeout(int seconds) {
    }

    /**
     * The retry count is ignored: this stub never retries a slice or a file.
     */
    public void setSliceReTryCount(int count) {
    }

    public void setListener(TTImageXUploaderListener listener) {
        this.listener = listener;
    }

    public void start() {
        stopped = false;
        final String[] files = paths;
        new Thread(() -> {
            for (int index = 0; index < files.length && !stopped; index++) {
                TTImageXInfo info = new TTImageXInfo();
                info.mFileIndex = index;
                JSONObject event = new JSONObject();
                try {
                    event.put("event", "imagex_upload").put("file_index", index);
                    Map<String, String> headers = new HashMap<>();
                    headers.put("X-Upload-Token", token);
                    JSONObject answer = transport.upload(domain, "image", new java.io.File(files[index]).getName(),
                            UploadTransport.readFile(files[index]), headers, null);
                    info.mStoreUri = answer.optString("key");
                    JSONObject meta = answer.optJSONObject("meta");
                    info.mMediaInfo = meta != null ? meta.toString() : null;
                    event.put("status", "success");
                    notify(3, index, info);
                } catch (Exception e) {
                    info.mErrorCode = UploadTransport.codeOf(e);
                    putQuietly(event, "status", "fail");
                    putQuietly(event, "error", String.valueOf(e.getMessage()));
                    UploadEventManager.instance.addImageEvent(event);
                    notify(4, index, info);
                    continue;
                }
                UploadEventManager.instance.addImageEvent(event);
            }
            notify(0, 0, new TTImageXInfo());
        }, "imagex-upload").start();
    }

    private static void putQuietly(JSONObject event, String key, String value) {
        try {
            event.put(key, value);
        } catch (Exception ignored) {
        }
    }

    private void notify(int type, long param, TTImageXInfo info) {
        TTImageXUploaderListener current = listener;
        if (current != null) {
            current.onNotify(type, param, info);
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
