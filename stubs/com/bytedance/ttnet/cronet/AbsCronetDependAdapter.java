// Stand-in for the TTNet network SDK under com.bytedance.ttnet (outside code), written from its callers.
package com.bytedance.ttnet.cronet;

/** The app's identity as the network engine asks for it; the app fills it in a subclass. */
public abstract class AbsCronetDependAdapter {
    public abstract void doLoadLibrary(String name);

    public abstract String getAbClient();

    public abstract String getAbFeature();

    public abstract String getAbFlag();

    public abstract String getAbVersion();

    public abstract String getAppId();

    public abstract String getAppName();

    /** JSON of the hosts that skip the test environment; none by default. */
    public String getBypassBOEJSON() {
        return "";
    }

    public abstract String getChannel();

    public abstract String getDeviceId();

    public abstract String getIId();

    public abstract String getManifestVersionCode();

    public abstract String getOpenUdid();

    public abstract String getUUID();

    public abstract String getUpdateVersionCode();

    public abstract String getUserId();

    public abstract String getVersionCode();

    public abstract String getVersionName();

    public abstract boolean loggerDebug();

    public abstract boolean needCustomLoadLibrary();

    public abstract void sendAppMonitorEvent(String json, String logType);
}
