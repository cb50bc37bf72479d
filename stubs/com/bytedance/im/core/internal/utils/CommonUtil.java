// Stand-in for the IM SDK (outside code): the client's small helpers.
package com.bytedance.im.core.internal.utils;

public final class CommonUtil {
    private CommonUtil() {
    }

    /** The client keeps one inbox. */
    public static int getInboxCount() {
        return 1;
    }
}
