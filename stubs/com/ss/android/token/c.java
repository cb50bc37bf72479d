// Stand-in for the session token SDK of the passport (outside code): its config: the refresh interval, whether it runs, its domains.
package com.ss.android.token;

import java.util.ArrayList;
import java.util.List;

public class c {
    long updateInterval;
    boolean enabled;
    final List<String> hosts = new ArrayList<>();

    /** Milliseconds between token refreshes. */
    public c q(long interval) {
        updateInterval = interval;
        return this;
    }

    public c p(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public c c(List<String> hosts) {
        this.hosts.clear();
        if (hosts != null) {
            this.hosts.addAll(hosts);
        }
        return this;
    }
}
