// Stand-in for the router SDK (outside code): the route request an interceptor sees (URL, host
// and path of the route being opened).
package com.bytedance.router;

import android.net.Uri;

public class c {
    private final String url;
    private final Uri uri;

    public c(String url) {
        this.url = url;
        this.uri = Uri.parse(url);
    }

    /** The URL as asked for. */
    public String h() {
        return url;
    }

    /** The host of the URL ("classroom" in "sslocal://classroom/live"). */
    public String g() {
        return uri.getHost();
    }

    /** The path of the URL ("/live" in "sslocal://classroom/live"). */
    public String i() {
        return uri.getPath();
    }
}
