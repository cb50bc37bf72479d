// Stand-in for the upload SDK's image uploader (outside code): uploads the files to the upload
// server replacement with the caller's access key and session token, reporting progress, each
// stored key (6) or failure with the server's code (7), then the end (0). Transfer tuning is
// recorded but not used.
package com.ss.bduploader;

import com.ss.ttuploader.UploadTransport;

import java.util.TreeMap;

import org.json.JSONObject;

public class BDImageUploader {
    private final MediaSource source = new MediaSource();
    private String[] paths = new String[0];
    private BDImageUploaderListener listener;
    private final UploadTransport transport = new UploadTransport();
    private volatile boolean stopped;
    private int processActionType;

    public BDImageUploader() {
        source.objectType = "image";
    }

    public void setListener(BDImageUploaderListener listener) {
        this.listener = listener;
    }

    public void setFilePath(int count, String[] paths) {
        this.paths = paths == null ? new String[0] : paths;
    }

    public void setMediaDataReader(BDMediaDataReader reader, int count) {
        source.reader = reader;
        paths = new String[] {null};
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

    /** Type 1 asks the server to encrypt the stored image and answer its key material. */
    public void setProcessActionType(int type) {
        processActionType = type;
    }

    public void setConfig(TreeMap<String, Object> config) {
    }

    public void setFileRetryCount(int count) {
    }

    public void setSocketNum(int socketNum) {
    }

    public void setRWTimeout(int timeout) {
    }

    public void setTranTimeOutUnit(int unit) {
    }

    public void setMaxFailTime(int maxFailTime) {
    }

    public void setSliceSize(int sliceSize) {
    }

    public void setEnableHttps(int enable) {
    }

    public void setOpenBoe(boolean open) {
    }

    public void start() {
        stopped = false;
        final String[] files = paths;
        new Thread(() -> {
            for (int index = 0; index < files.length && !stopped; index++) {
                source.path = files[index];
                BDImageInfo info = new BDImageInfo();
                JSONObject event = new JSONObject();
                try {
                    event.put("event", "image_upload").put("file_index", index);
                    java.util.Map<String, String> headers = source.headers();
                    headers.put("X-Upload-Encrypt", processActionType == 1 ? "1" : "0");
                    JSONObject answer = transport.upload(source.domain, source.objectType, source.name(), source.read(),
                            headers, (sent, total) -> {
                                BDImageInfo progress = new BDImageInfo();
                                progress.mProgress = sent * 100 / Math.max(1, total);
                                notify(1, sent, progress);
                            });
                    info.mImageTosKey = answer.optString("key");
                    JSONObject encryption = answer.optJSONObject("encryption");
                    info.mEncryptionMeta = encryption != null ? encryption.toString() : null;
                    event.put("status", "success");
                    UploadEventManager.instance.addEvent(event);
                    notify(6, index, info);
                } catch (Exception e) {
                    info.mErrorCode = UploadTransport.codeOf(e);
                    info.mErrorMsg = String.valueOf(e.getMessage());
                    try {
                        event.put("status", "fail").put("error", info.mErrorMsg);
                    } catch (Exception ignored) {
                    }
                    UploadEventManager.instance.addEvent(event);
                    notify(7, index, info);
                }
            }
            notify(stopped ? 2 : 0, 0, new BDImageInfo());
        }, "bd-image-upload").start();
    }

    private void notify(int status, long parameter, BDImageInfo info) {
        BDImageUploaderListener current = listener;
        if (current != null) {
            current.onNotify(status, parameter, info);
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
