// Stand-in for the Gecko resource-package SDK (outside code), written from its callers.
package com.bytedance.geckox.model;

/** One channel's package as the server offers it. */
public class UpdatePackage {
    private final String accessKey;
    private final String channel;
    private final long version;
    private final String url;
    private final String md5;

    public UpdatePackage(String accessKey, String channel, long version, String url, String md5) {
        this.accessKey = accessKey;
        this.channel = channel;
        this.version = version;
        this.url = url;
        this.md5 = md5;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getChannel() {
        return channel;
    }

    public long getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }
}
