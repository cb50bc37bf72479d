/*
 * Holds the state of one media upload task: its id, media type, uuid, position, size, progress,
 * encryption settings and a map of string extension values. setUri, setVid and setCoverUri write
 * into that map, and the matching getters read it back with "" as the default. setGetMediaUrlInfo
 * copies a media-URL reply into the remote URL, the map and the encrypted URL, choosing keys by
 * media type. It reads isEncrypt when it runs, so setEncrypt(true) must come first for the
 * encrypted URL keys to be stored.
 */
package com.bytedance.im.sugar.multimedia;

import android.text.TextUtils;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.proto.MediaType;

import java.util.HashMap;
import java.util.Map;

public class TaskRecord {
    private int taskId;
    private MediaType mediaType;
    private String uuid;
    private int position;
    private int size;
    private int progress;
    /**
     * Created on first use by a setter or by setGetMediaUrlInfo, and null before that, so
     * getExtSelfValues can return null.
     */
    private Map<String, String> extSelfValues;
    private String remoteUrl;
    private boolean isEncrypt = false;
    private String originTosKey;
    private String encryptTosKey;
    private String secretKey;
    private String algorithm;
    private String encryptUrl;

    /**
     * The parameter named mimeType is stored as mediaType, which setGetMediaUrlInfo later switches
     * on.
     */
    TaskRecord(int taskId, MediaType mimeType, String uuid, int position, int size) {
        this.taskId = taskId;
        this.mediaType = mimeType;
        this.uuid = uuid;
        this.position = position;
        this.size = size;
    }

    int getTaskId() {
        return taskId;
    }

    MediaType getMediaType() {
        return mediaType;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getAlgorithm(){
        return this.algorithm;
    }

    public String getUuid() {
        return uuid;
    }

    public int getPosition() {
        return position;
    }

    public int getSize() {
        return size;
    }

    public int getProgress() {
        return progress;
    }

    void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Creates the map even when uri is null or empty; an empty value is not written, so any
     * earlier uri stays in place.
     */
    void setUri(String uri) {
        if (extSelfValues == null) {
            extSelfValues = new HashMap<>();
        }
        if (!TextUtils.isEmpty(uri)){
            extSelfValues.put("s:file_ext_key_uri", uri);
        }
    }

    void setVid(String vid) {
        if (extSelfValues == null) {
            extSelfValues = new HashMap<>();
        }
        if (!TextUtils.isEmpty(vid)){
            extSelfValues.put("s:file_ext_key_vid", vid);
        }
    }

    void setCoverUri(String coverUri) {
        if (extSelfValues == null) {
            extSelfValues = new HashMap<>();
        }
        if (!TextUtils.isEmpty(coverUri)){
            extSelfValues.put("s:file_ext_key_video_cover_uri", coverUri);
        }
    }

    /**
     * Gives "" when the map is absent or lacks the key, but if a null value was stored under the
     * key, that null is returned.
     */
    public String getUri() {
        return extSelfValues != null && extSelfValues.containsKey("s:file_ext_key_uri") ? extSelfValues.get("s:file_ext_key_uri") : "";
    }

    /**
     * Can return the vid written by setGetMediaUrlInfo, which replaces one set through setVid.
     */
    public String getVid() {
        return extSelfValues != null && extSelfValues.containsKey("s:file_ext_key_vid") ? extSelfValues.get("s:file_ext_key_vid") : "";
    }

    public String getCoverUri() {
        return extSelfValues != null && extSelfValues.containsKey("s:file_ext_key_video_cover_uri") ? extSelfValues.get("s:file_ext_key_video_cover_uri") : "";
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public Map<String, String> getExtSelfValues() {
        return extSelfValues;
    }

    public void setOriginTosKey(String originTosKey) {
        this.originTosKey = originTosKey;
    }

    public String getOriginTosKey() {
        return originTosKey;
    }

    public void setEncryptTosKey(String encryptTosKey) {
        this.encryptTosKey = encryptTosKey;
    }

    public String getEncryptTosKey() {
        return encryptTosKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setEncrypt(boolean encrypt) {
        isEncrypt = encrypt;
    }

    public boolean isEncrypt() {
        return isEncrypt;
    }

    public String getEncryptUrl() {
        return encryptUrl;
    }

    /**
     * A null argument returns at once and leaves remoteUrl and the map unchanged.
     */
    public void setGetMediaUrlInfo(GetMediaUrlInfo getMediaUrlInfo) {
        if (getMediaUrlInfo == null) {
            return;
        }
        remoteUrl = getMediaUrlInfo.getRemoteUrl();
        if (extSelfValues == null) {
            extSelfValues = new HashMap<>();
        }
        // Each of IMG, VIDEO, AUDIO and FILE records the app id from the client bridge; any other
        // media type adds no type-specific keys.
        switch (mediaType) {
            case IMG: {
                extSelfValues.put("s:file_ext_key_source_app_id", String.valueOf(IMClient.inst().getBridge().getAppId()));
                IMLog.e("setGetMediaUrlInfo", "thumb_url " + getMediaUrlInfo.getImgThumbUrl() + "  preview " + getMediaUrlInfo.getImgPreviewUrl());
                extSelfValues.put("s:file_ext_key_thumb_url", getMediaUrlInfo.getImgThumbUrl());
                extSelfValues.put("s:file_ext_key_preview_url", getMediaUrlInfo.getImgPreviewUrl());
                break;
            }
            case VIDEO:
                extSelfValues.put("s:file_ext_key_source_app_id", String.valueOf(IMClient.inst().getBridge().getAppId()));
                // These puts overwrite any vid or cover uri set earlier through setVid or
                // setCoverUri.
                extSelfValues.put("s:file_ext_key_vid", getMediaUrlInfo.getVid());
                extSelfValues.put("s:file_ext_key_video_cover_url", getMediaUrlInfo.getVideoCoverUrl());
                extSelfValues.put("s:file_ext_key_video_cover_uri", getMediaUrlInfo.getVideoCoverUri());
                break;
            case AUDIO:
            case FILE:
                extSelfValues.put("s:file_ext_key_source_app_id", String.valueOf(IMClient.inst().getBridge().getAppId()));
                break;
        }
        // The encrypted thumb and preview keys are written for any media type, not only images,
        // whenever the encrypt flag is set at call time.
        if (isEncrypt) {
            extSelfValues.put("s:file_ext_key_thumb_encrypt_url", getMediaUrlInfo.getEncryptedImgThumbUrl());
            extSelfValues.put("s:file_ext_key_preview_encrypt_url", getMediaUrlInfo.getEncryptedPreviewUrl());
            encryptUrl = getMediaUrlInfo.getEncryptedImgObjectUrl();
        }
    }
}
