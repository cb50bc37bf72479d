// Stand-in for the third-party platform sign-in SDK (outside code): the carriers' keys of the one-key sign-in.
package com.bytedance.sdk.account.platform.onekey;

public class OnekeyLoginConfig {
    private final IOnekeyMonitor monitor;
    private String cmId;
    private String cmKey;
    private String cuId;
    private String cuKey;
    private String ctId;
    private String ctKey;

    public OnekeyLoginConfig(IOnekeyMonitor monitor) {
        this.monitor = monitor;
    }

    public OnekeyLoginConfig setCMSetting(String id, String key) {
        cmId = id;
        cmKey = key;
        return this;
    }

    public OnekeyLoginConfig setCUSetting(String id, String key) {
        cuId = id;
        cuKey = key;
        return this;
    }

    public OnekeyLoginConfig setCTSetting(String id, String key) {
        ctId = id;
        ctKey = key;
        return this;
    }
}
