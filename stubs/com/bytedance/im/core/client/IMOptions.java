// Stand-in for the IM SDK (outside code): the options the app sets up the client with. httpHost is the
// IM server's address; it comes from the setting ep.im.url unless the app's options name one.
package com.bytedance.im.core.client;

public class IMOptions {
    public String httpHost;
    public boolean enableExpectedUid;
    public String channel = "";
    public int versionCode;
    public int authType;
    public boolean isOpenDiskResume;

    public static IMOptions defaultOptions() {
        return new IMOptions();
    }

    /** The IM server's base url, e.g. http://127.0.0.1:8600. */
    public String getHttpHost() {
        if (httpHost != null && !httpHost.isEmpty()) {
            return httpHost;
        }
        return System.getProperty("ep.im.url", "");
    }
}
