/*
 * Static HTTP helpers: gzipCompress shrinks a request body, sendHttpRequest performs one
 * HttpURLConnection exchange and returns an HttpResponse, and fetchBytes wraps it for a bodyless
 * GET. Response bodies are read through readStreamFully and unwrapped from gzip when the server
 * reports that encoding. isNetworkAvailable answers whether the active network is connected.
 */
package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.base.util.IoUtils;
import com.bytedance.util.cache.ListUtils;
import com.bytedance.net.url.params.UrlProcessor;
import com.bytedance.services.apm.api.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class NetworkUtils2 {

    /**
     * Compresses only bodies longer than 128 bytes: a 100-byte body comes back unchanged with no
     * header added, while a 200-byte body is gzipped and "Content-Encoding: gzip" is put into
     * extraHeaders, which must then be non-null and writable.
     */
    public static byte[] gzipCompress(byte[] rawData, Map<String, String> extraHeaders) throws IOException {

        if (rawData.length > 128) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream(8192);
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            try {
                gzip.write(rawData);
            } catch (IOException ex) {
                throw ex;
            } finally {
                // Closing the gzip stream writes its trailer, so the bytes are taken from bos only
                // after this; reading earlier would give incomplete output.
                gzip.close();
            }
            rawData = bos.toByteArray();
            extraHeaders.put("Content-Encoding", "gzip");
        }
        return rawData;
    }


    ///抽象出http请求
    public static HttpResponse sendHttpRequest(String urlString, byte[] data, String contentType,
                                               String contentEncoding, String method,
                                               boolean doOutput, boolean useDebugUrl) throws Throwable {
        InputStream is = null;
        HttpURLConnection conn = null;
        // Throws IllegalArgumentException for a null method and HttpResponseException for any
        // status but 200; either way the finally block closes the response stream and disconnects.
        try {
            URL formatedUrl = null;
            List<Pair<String, String>> urlParams = new LinkedList<Pair<String, String>>();
            // With useDebugUrl, UrlProcessor rewrites the URL and fills urlParams; those pairs are
            // then set as request headers below, skipping null pairs.
            if (useDebugUrl) {
                String urlTxt = UrlProcessor.processUrl(urlString, urlParams);
                formatedUrl = new URL(urlTxt);
            } else {
                formatedUrl = new URL(urlString);
            }
            conn = (HttpURLConnection) formatedUrl.openConnection();

            // 将处理 URL 时得到的参数作为请求头
            if (useDebugUrl && !urlParams.isEmpty()) {
                for (Pair<String, String> paramPair : urlParams) {
                    if (paramPair == null) continue;
                    conn.setRequestProperty(paramPair.first, paramPair.second);
                }
            }

            if (doOutput) {
                conn.setDoOutput(true);
            } else {
                conn.setDoOutput(false);
            }

            if (contentType != null) conn.setRequestProperty("Content-Type", contentType);

            if (contentEncoding != null)
                conn.setRequestProperty("Content-Encoding", contentEncoding);

            // Always advertises gzip, which is why the response may need decompressing below.
            conn.setRequestProperty("Accept-Encoding", "gzip");

            conn.setRequestProperty("Version-Code", "1");

            // The method is checked only after the connection is opened and headers are set, so a
            // null method still goes through the finally cleanup.
            if (method != null) {
                conn.setRequestMethod(method);
            } else {
                throw new IllegalArgumentException("request method is not null");
            }

            // A null or empty body skips opening the output stream entirely.
            if (data != null && data.length > 0) {
                DataOutputStream wr = null;
                try {
                    wr = new DataOutputStream(conn.getOutputStream());
                    wr.write(data);
                    wr.flush();
                } finally {
                    IoUtils.closeQuietly(wr);
                }
            }

            final int responseCode = conn.getResponseCode();
            // Only exactly 200 counts as success; 201 or 204 also throw, carrying the status code
            // and server message.
            if (responseCode != 200) {
                throw new HttpResponseException(responseCode, conn.getResponseMessage());
            }
            is = conn.getInputStream();

            byte[] responseBody = null;
            //在读取返回数据时，同时处理gzip
            String contentEncode = conn.getContentEncoding();
            InputStream toCloseStream = null;
            // Matched case-insensitively, so "GZIP" is unwrapped too; any other encoding is
            // returned as raw bytes.
            if (!TextUtils.isEmpty(contentEncode) && contentEncode.equalsIgnoreCase("gzip")) {
                try {
                    toCloseStream = new GZIPInputStream(is);
                    responseBody = readStreamFully(toCloseStream);
                } finally {
                    IoUtils.closeQuietly(toCloseStream);
                }
            } else {
                responseBody = readStreamFully(is);
            }

            Map<String, List<String>> originHeaders = conn.getHeaderFields();
            Map<String, String> headers = new HashMap<String, String>();
            // Collapses each multi-valued header to its first value; keys with null or empty lists
            // are left out.
            for (String key : originHeaders.keySet()) {
                List<String> fieldValues = originHeaders.get(key);
                if (fieldValues != null && !ListUtils.isEmpty(fieldValues)) {
                    headers.put(key, fieldValues.get(0));
                }
            }
            return new HttpResponse(responseCode, headers, responseBody);
        } catch (Throwable e) {
            throw e;
        } finally {
            IoUtils.closeQuietly(is);
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ignoredByDesign) {
                }
            }
        }
    }


    /**
     * Returns null without any request when the URL is all digits; otherwise sends a GET with no
     * body, with hasParams deciding whether the URL goes through UrlProcessor.
     */
    public static byte[] fetchBytes(String urlString, String contentEncoding, boolean hasParams) throws Throwable {
        if (TextUtils.isDigitsOnly(urlString)) return null;
        HttpResponse res = sendHttpRequest(urlString, null, contentEncoding, null, "GET", false,
                hasParams);
        return res.getResponseBytes();
    }


    /**
     * Returns false for a null context, no active network, or any exception while querying
     * ConnectivityManager; otherwise reports whether the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
		/*检查网络状态*/
        try {
            ConnectivityManager manager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null) {
                return info.isConnected();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;

    }

    /**
     * Copies in 8 KiB chunks until read returns -1, then closes the given stream itself, so the
     * caller's stream is already closed on return.
     */
    public static byte[] readStreamFully(InputStream inputStream)
            throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];//8K
        int count = 0;
        while (-1 != (count = inputStream.read(buffer))) {
            os.write(buffer, 0, count);
        }
        if (inputStream != null) {
            inputStream.close();
        }
        byte[] data = os.toByteArray();
        return data;

    }


}
