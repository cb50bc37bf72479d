// Stand-in for the Lelink cast SDK (outside code): what to play on which receiver.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.HashMap;
import java.util.Map;

public class LelinkPlayerInfo {
    private LelinkServiceInfo lelinkServiceInfo;
    private int type;
    private String url;
    private int startPosition;
    private final Map<Integer, Object> options = new HashMap<>();

    public LelinkServiceInfo getLelinkServiceInfo() {
        return lelinkServiceInfo;
    }

    public void setLelinkServiceInfo(LelinkServiceInfo lelinkServiceInfo) {
        this.lelinkServiceInfo = lelinkServiceInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** In seconds. */
    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setOption(int option, Object value) {
        options.put(option, value);
    }
}
