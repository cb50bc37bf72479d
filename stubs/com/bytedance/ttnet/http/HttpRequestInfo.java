// Stand-in for the TTNet network SDK under com.bytedance.ttnet (outside code), written from its callers.
package com.bytedance.ttnet.http;

/** What the network engine knows of one request after it ran. */
public class HttpRequestInfo {
    /** The response headers as JSON text, or null. */
    public String responseHeaders;
}
