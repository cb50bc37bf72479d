// Stand-in for the shared base utilities under com.bytedance.base (outside code), written from their callers.
package com.bytedance.base.util;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
    private IoUtils() {
    }

    /** Closes the stream, if any, and ignores a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing more to release
        }
    }
}
