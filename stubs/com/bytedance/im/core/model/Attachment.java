// Stand-in for the IM SDK (outside code): a file carried by a message (image, video, audio): its local
// path, upload state (status 0 uploading, 1 uploaded, 2 upload failed, 3 url ready, 4 url failed) and remote keys.
package com.bytedance.im.core.model;

import java.util.HashMap;
import java.util.Map;

public class Attachment {
    private String localPath;
    private String type;
    private String mimeType;
    private long length;
    private String uri;
    private String vid;
    private String coverUri;
    private String remoteUrl;
    private int status;
    private int uploadProgress;
    private int index;
    private Map<String, String> ext = new HashMap<>();
    private String msgUuid;
    private android.net.Uri uploadUri;
    private boolean encrypt;
    private boolean useImageX;
    private String encryptUrl;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCoverUri() {
        return coverUri;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext == null ? new HashMap<String, String>() : ext;
    }

    /** The uuid of the message that carries the attachment. */
    public String getMsgUuid() {
        return msgUuid;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    /** A content uri to read the file from instead of the local path, or null. */
    public android.net.Uri getUploadUri() {
        return uploadUri;
    }

    public void setUploadUri(android.net.Uri uploadUri) {
        this.uploadUri = uploadUri;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public boolean isUseImageX() {
        return useImageX;
    }

    public void setUseImageX(boolean useImageX) {
        this.useImageX = useImageX;
    }

    public String getEncryptUrl() {
        return encryptUrl;
    }

    public void setEncryptUrl(String encryptUrl) {
        this.encryptUrl = encryptUrl;
    }

    /** Keeps the encrypted upload's key and how to decrypt it in the ext. */
    public void setEncryptUri(String uri, String encryptUri, String secretKey, String algorithm) {
        this.uri = uri;
        ext.put("s:file_ext_key_encrypt_uri", encryptUri);
        ext.put("s:file_ext_key_secret_key", secretKey);
        ext.put("s:file_ext_key_algorithm", algorithm);
    }

    /** Adds the given values to the attachment's ext. */
    public void updateExt(Map<String, String> values) {
        if (values != null) {
            ext.putAll(values);
        }
    }
}
