/*
 * Implements NetworkClient's GET, form POST, raw-body POST and byte-returning POST. Three of them
 * (get, post and postBodyForBytes) work the same way. They split the URL with parseUrl and build
 * an AppLogApi service on the base part through RetrofitUtils.createSsService. They then call the
 * service with the relative part, a MaxLength of -1, headers converted from the map, and the
 * ReqContext common-params flag (false when the context is null). postBody sends instead through
 * MessageDecoder.newRequest on the full URL. The POST variants rethrow every failure as
 * CommonHttpException, keeping the HTTP status when the cause carries one and using 0 otherwise,
 * while get lets exceptions propagate unchanged.
 */
package com.bytedance.ep.applog.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.utility.CommonHttpException;
import com.bytedance.common.utility.NetworkClient;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.network.request.HttpRequest;
import com.ss.android.network.request.MessageDecoder;
import com.ss.android.socialbase.basenetwork.model.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppLogNetworkClient extends NetworkClient {

    /**
     * A null map yields a null list, not an empty one, and headers follow the map's iteration
     * order.
     */
    private static List<Header> toHeaderList(Map<String, String> header) {
        if (header == null) {
            return null;
        }
        List<Header> headerList = new ArrayList<>();
        for (Map.Entry<String, String> entry : header.entrySet()) {
            headerList.add(new Header(entry.getKey(), entry.getValue()));
        }
        return headerList;
    }

    /**
     * The LinkedHashMap keeps pair order, and on a repeated key the later pair wins, so
     * [("a","1"),("a","2")] gives {a=2}. A null list gives an empty map.
     */
    private static Map<String, String> toListMap(List<Pair<String, String>> list) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (list != null) {
            for (Pair<String, String> pair : list) {
                fields.put(pair.first, pair.second);
            }
        }
        return fields;
    }

    private Pair<String, String> parseUrl(String url) throws Exception {
        Uri uri = Uri.parse(url);
        StringBuilder sb = new StringBuilder();
        String scheme = uri.getScheme();
        String host = uri.getHost();
        int port = uri.getPort();
        if (host != null) {
            if (scheme != null) {
                sb.append(scheme).append("://");
            }
            sb.append(host);
            if (port > 0) {
                sb.append(':').append(port);
            }
        }
        String baseUrl = sb.toString();
        String path = uri.getPath();
        String query = uri.getQuery();
        String relativeUrl = query != null ? path + "?" + query : path;
        return new Pair<>(baseUrl, relativeUrl);
    }

    @Override
    public String get(String url, Map<String, String> map, NetworkClient.ReqContext reqContext) throws Exception {
        // A null or empty URL returns null without sending anything.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Pair<String, String> pair = parseUrl(url);
        String baseUrl = pair.first;
        String relativeUrl = pair.second;
        AppLogApi api = RetrofitUtils.createSsService(baseUrl, AppLogApi.class);

        Call<String> call = api.get(-1, relativeUrl, toHeaderList(map),
                reqContext != null && reqContext.addCommonParams);

        // No catch here, so parse and network failures reach the caller as thrown, unlike the POST
        // methods.
        return call.execute().body();
    }

    @Override
    public String post(String url, List<Pair<String, String>> list, Map<String, String> map, NetworkClient.ReqContext reqContext) throws CommonHttpException {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            Pair<String, String> pair = parseUrl(url);
            String baseUrl = pair.first;
            String relativeUrl = pair.second;
            AppLogApi api = RetrofitUtils.createSsService(baseUrl, AppLogApi.class);

            Call<String> call = api.postForm(-1, relativeUrl, toListMap(list), toHeaderList(map),
                    reqContext != null && reqContext.addCommonParams);

            return call.execute().body();
        } catch (Exception e) {
            // Only HttpResponseException keeps its status code. Parse errors and I/O failures are
            // reported with status 0.
            if (e instanceof HttpResponseException) {
                throw new CommonHttpException(((HttpResponseException) e).getStatusCode(), e.getMessage());
            }
            throw new CommonHttpException(0, e.getMessage());
        }
    }

    @Override
    public String postBody(String url, byte[] content, Map<String, String> map, NetworkClient.ReqContext reqContext) throws CommonHttpException {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            // Only Content-Encoding and Content-Type are taken from the map, and other headers in
            // it are not sent by this path. With no map both stay "", while a map that lacks a key
            // yields null for it.
            String contentEncoding = "";
            String contentType = "";
            if (map != null) {
                contentEncoding = map.get("Content-Encoding");
                contentType = map.get("Content-Type");
            }

            HttpRequest reqSender = MessageDecoder.newRequest(url);
            reqSender.setBody(content);
            reqSender.setContentEncoding(contentEncoding);
            reqSender.setContentType(contentType);
            return reqSender.execute();
        } catch (HttpException e) {
            throw new CommonHttpException(e.getStatusCode(), e.getMessage());
        } catch (Exception e) {
            throw new CommonHttpException(0, e.getMessage());
        }
    }

    @Override
    public byte[] postBodyForBytes(String url, byte[] content, Map<String, String> headerMap, NetworkClient.ReqContext option) throws CommonHttpException {
        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            Pair<String, String> pair = parseUrl(url);
            String baseUrl = pair.first;
            String relativeUrl = pair.second;
            String contentType = null;
            // Content-Type is moved out of the header map into the TypedByteArray's mime type, so
            // it is not also sent as a plain header. Note that this removes the key from the
            // caller's map.
            if (headerMap != null) {
                contentType = headerMap.get("Content-Type");
                headerMap.remove("Content-Type");
            }
            TypedByteArray typedOutput = new TypedByteArray(contentType, content);
            AppLogApi api = RetrofitUtils.createSsService(baseUrl, AppLogApi.class);
            Call<TypedInput> call = api.postDataStream(-1, relativeUrl, typedOutput, toHeaderList(headerMap),
                    option != null && option.addCommonParams);

            TypedInput typedInput = call.execute().body();

            in = typedInput.in();
            out = new ByteArrayOutputStream();
            // Copies the whole response stream into memory in 1024-byte chunks until read returns
            // -1.
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }

            return out.toByteArray();
        } catch (Exception e) {
            if (e instanceof HttpResponseException) {
                throw new CommonHttpException(((HttpResponseException) e).getStatusCode(), e.getMessage());
            }
            throw new CommonHttpException(0, e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    interface AppLogApi {
        @GET
        Call<String> get(
                @MaxLength int maxLength,
                @Url String url,
                @HeaderList List<Header> headerList,
                @AddCommonParam boolean addCommonParams
        );

        @POST
        Call<String> postData(
                @MaxLength int maxLength,
                @Url String url,
                @Body TypedOutput body,
                @HeaderList List<Header> headerList,
                @AddCommonParam boolean addCommonParams
        );

        @POST
        Call<TypedInput> postDataStream(
                @MaxLength int maxLength,
                @Url String url,
                @Body TypedOutput body,
                @HeaderList List<Header> headerList,
                @AddCommonParam boolean addCommonParams
        );

        /**
         * Sends the fields as a form-encoded body, with encode = true on the field map.
         */
        @FormUrlEncoded
        @POST
        Call<String> postForm(
                @MaxLength int maxLength,
                @Url String url,
                @FieldMap(encode = true) Map<String, String> fields,
                @HeaderList List<Header> headerList,
                @AddCommonParam boolean addCommonParams
        );
    }
}
