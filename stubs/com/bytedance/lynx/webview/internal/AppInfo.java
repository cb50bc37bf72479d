// Stand-in for the TTWebView SDK (outside code, a browser engine), written from the app's calls: no engine is loaded, so pages use the system WebView.
package com.bytedance.lynx.webview.internal;

import java.util.LinkedHashMap;
import java.util.Map;

/** The app's identity as the engine reports it, kept as named values. */
public class AppInfo {
    private final Map<String, String> values = new LinkedHashMap<>();

    public void setAbi(String value) {
        values.put("Abi", value);
    }

    public void setAppId(String value) {
        values.put("AppId", value);
    }

    public void setAppName(String value) {
        values.put("AppName", value);
    }

    public void setChannel(String value) {
        values.put("Channel", value);
    }

    public void setDeviceBrand(String value) {
        values.put("DeviceBrand", value);
    }

    public void setDeviceId(String value) {
        values.put("DeviceId", value);
    }

    public void setDevicePlatform(String value) {
        values.put("DevicePlatform", value);
    }

    public void setDeviceType(String value) {
        values.put("DeviceType", value);
    }

    public void setDomainBase(String value) {
        values.put("DomainBase", value);
    }

    public void setDomainChannel(String value) {
        values.put("DomainChannel", value);
    }

    public void setDomainLog(String value) {
        values.put("DomainLog", value);
    }

    public void setDomainMon(String value) {
        values.put("DomainMon", value);
    }

    public void setDomainSec(String value) {
        values.put("DomainSec", value);
    }

    public void setDomainSub(String value) {
        values.put("DomainSub", value);
    }

    public void setHostFirst(String value) {
        values.put("HostFirst", value);
    }

    public void setIId(String value) {
        values.put("IId", value);
    }

    public void setLanguage(String value) {
        values.put("Language", value);
    }

    public void setManifestVersionCode(String value) {
        values.put("ManifestVersionCode", value);
    }

    public void setNetAccessType(String value) {
        values.put("NetAccessType", value);
    }

    public void setOSApi(String value) {
        values.put("OSApi", value);
    }

    public void setOSVersion(String value) {
        values.put("OSVersion", value);
    }

    public void setOpenUdid(String value) {
        values.put("OpenUdid", value);
    }

    public void setResolution(String value) {
        values.put("Resolution", value);
    }

    public void setRticket(String value) {
        values.put("Rticket", value);
    }

    public void setUUID(String value) {
        values.put("UUID", value);
    }

    public void setUpdateVersionCode(String value) {
        values.put("UpdateVersionCode", value);
    }

    public void setUserId(String value) {
        values.put("UserId", value);
    }

    public void setVersionCode(String value) {
        values.put("VersionCode", value);
    }

    public void setIsMainProcess(String value) {
        values.put("IsMainProcess", value);
    }

    public Map<String, String> getValues() {
        return values;
    }
}
