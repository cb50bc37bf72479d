/*
 * Sends a blocking HTTP request with HttpURLConnection and packs the outcome into an HttpResponse.
 * For status 200 the body is read in full, gzip-decoded when the server says so, and returned with
 * the first value of each header. Any other status yields only the code. Any exception, such as a
 * malformed URL or a timeout, makes the call return null, and the stream and connection are
 * released in every case.
 */
package com.bytedance.net.http;

import android.text.TextUtils;

import com.bytedance.base.util.IoUtils;
import com.bytedance.framwork.core.sdkmonitor.NetworkUtils2;
import com.bytedance.services.apm.api.HttpResponse;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpClient {

    private static String postMethod = "POST";

    /**
     * Always uses POST; data may be null or empty, in which case no body is written.
     */
    public static HttpResponse post(String url, byte[] data, Map<String, String> headerMap) {
        return execute(url, data, postMethod, headerMap);
    }

    private static HttpResponse execute(String url, byte[] data, String method, Map<String, String> headerMap) {
        if (method == null) {
            throw new IllegalArgumentException("request method is not null");
        }
        HttpResponse httpResponse = null;
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            URL urlObject = new URL(url);
            conn = (HttpURLConnection) urlObject.openConnection();
            // Connecting and reading each give up after 5 seconds, and the thrown exception ends
            // in a null result.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if (headerMap != null && !headerMap.isEmpty()) {
                for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                    if (entry == null) {
                        continue;
                    }
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // Output is enabled only for POST, and it must be set before getOutputStream is
            // called.
            conn.setDoOutput(TextUtils.equals(method, postMethod));
            conn.setRequestMethod(method);
            if (data != null && data.length > 0) {
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                wr.close();
            }
            // getResponseCode sends the request and waits for the status line, so it runs after
            // the body is written.
            int statusCode = conn.getResponseCode();
            if (statusCode == HttpURLConnection.HTTP_OK) {
                in = conn.getInputStream();
                byte[] resultData = null;

                String contentEncoding = conn.getContentEncoding();
                // The header is compared case-insensitively, so both "GZIP" and "gzip" select the
                // decompressing stream.
                if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.equalsIgnoreCase("gzip")) {
                    GZIPInputStream gzipStream = new GZIPInputStream(in);
                    resultData = NetworkUtils2.readStreamFully(gzipStream);
                    gzipStream.close();
                } else {
                    resultData = NetworkUtils2.readStreamFully(in);
                }

                Map<String, List<String>> responseHeaders = conn.getHeaderFields();
                // only the first value of each header is kept
                Map<String, String> returnHeaders = new HashMap<String, String>();
                for (String key : responseHeaders.keySet()) {
                    List<String> listValues = responseHeaders.get(key);
                    if (listValues != null && listValues.size() > 0) {
                        returnHeaders.put(key, listValues.get(0));
                    }
                }
                httpResponse = new HttpResponse(statusCode, returnHeaders, resultData);
            } else {
                // Non-200 responses, including other 2xx codes, carry no headers or body.
                httpResponse = new HttpResponse(statusCode, null);
            }
        } catch (Throwable throwable) {
        } finally {
            // in stays null unless the status was 200; closeQuietly is given it either way.
            IoUtils.closeQuietly(in);
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                }
            }
        }
        return httpResponse;
    }

}
