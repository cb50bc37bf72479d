// Stand-in for the IM SDK (outside code): the upload credential the IM server handed out.
package com.bytedance.im.sugar.multimedia;

import com.bytedance.im.core.proto.GetUploadTokenResponseBody;

import java.util.ArrayList;
import java.util.List;

public class UploadTokenInfo {
    private final List<String> hosts;
    private final String accessKey;
    private final String secretAccessKey;
    private final String token;
    private final String spaceName;

    public UploadTokenInfo(GetUploadTokenResponseBody body) {
        hosts = new ArrayList<>(body.hosts);
        accessKey = body.access_key;
        secretAccessKey = body.secret_key;
        token = body.token;
        spaceName = body.space_name;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public String getToken() {
        return token;
    }

    public String getSpaceName() {
        return spaceName;
    }

    /** The image service id; the upload server knows images by their space. */
    public String getServiceId() {
        return spaceName;
    }
}
