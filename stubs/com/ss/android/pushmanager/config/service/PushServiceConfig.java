// Stand-in for the push SDK (outside code): the host's push service configuration.
package com.ss.android.pushmanager.config.service;

public interface PushServiceConfig {
    /** Whether the push service may be left dead after the system kills it. */
    boolean isStartNotSticky();
}
