// Stand-in for the TTNet network SDK under com.bytedance.ttnet (outside code), written from its callers.
package com.bytedance.ttnet.http;

/** Per-request settings passed as a Retrofit ExtraInfo: timeouts in milliseconds (0 keeps the default) and redirects. */
public class RequestContext {
    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;
    public boolean followRedirects = true;
}
