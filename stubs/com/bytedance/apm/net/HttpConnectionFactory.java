// Stand-in for the APM SDK's network hook (outside code), written from its caller: the app may hand in its own way of opening connections.
package com.bytedance.apm.net;

import java.io.IOException;
import java.net.HttpURLConnection;

/** Opens the APM SDK's HTTP connections in the app's own way. */
public interface HttpConnectionFactory {
    HttpURLConnection openConnection(String url) throws IOException;
}
