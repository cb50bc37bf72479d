// Stand-in for the TTNet request SDK (com.ss.android.ttnet, outside code), written from its callers: where the
// network stack's log lines go; this one writes them to android.util.Log.
package com.ss.android.ttnet.utils.log.writer;

import android.util.Log;

public class BaseLogWriter {
    public void write(int level, String tag, String message) {
        Log.println(level, tag, message);
    }
}
