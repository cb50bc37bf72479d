// Stand-in for the IM SDK (outside code): settings the server may push to the client; none are pushed here.
package com.bytedance.im.core.internal;

public final class CloudConfig {
    private CloudConfig() {
    }

    public static boolean isUserAppSettings() {
        return false;
    }
}
