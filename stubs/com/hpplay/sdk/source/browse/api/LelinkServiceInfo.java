// Stand-in for the Lelink cast SDK (outside code): a receiver (TV) as the browse reports it, known by its uid.
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {
    private final String name;
    private final String uid;

    public LelinkServiceInfo(String name, String uid) {
        this.name = name;
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LelinkServiceInfo && uid.equals(((LelinkServiceInfo) other).uid);
    }

    @Override
    public int hashCode() {
        return uid.hashCode();
    }

    @Override
    public String toString() {
        return name + "(" + uid + ")";
    }
}
