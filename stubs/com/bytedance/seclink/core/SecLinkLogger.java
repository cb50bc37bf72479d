// Stand-in for the safe-link SDK (outside code): the host's log, where the SDK writes.
package com.bytedance.seclink.core;

public interface SecLinkLogger {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable throwable);
}
