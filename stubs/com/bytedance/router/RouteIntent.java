// Stand-in for the router SDK (outside code): a route that was asked for, with its extras.
package com.bytedance.router;

import android.content.Intent;

public class RouteIntent {
    private final String url;
    private final Intent extra;

    public RouteIntent(String url, Intent extra) {
        this.url = url;
        this.extra = extra;
    }

    public String getUrl() {
        return url;
    }

    public Intent getExtra() {
        return extra;
    }
}
