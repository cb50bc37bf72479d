/*
 * Implements the host network service for Flutter callers on a Retrofit-style client. request and
 * postMultiPart read their parameters from a Gson JsonObject, build a call through ITTNetApi
 * against VesselEnvironment's base API URL, and enqueue it. Both answer through the same RCallBack
 * as a Map. handleSuccess builds that Map on a response, and an inline failure handler builds it
 * on an error, always setting status_code, code, error_message and raw_exception. File download
 * and upload go to the registered task service, fetched lazily and shared by the two, and only
 * postMultiPart applies the constructor's interceptors.
 */
package com.bytedance.flutter.vessel.impl.net;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.View;

import com.bytedance.flutter.vessel.VesselEnvironment;
import com.bytedance.flutter.vessel.host.VesselServiceRegistry;
import com.bytedance.flutter.vessel.host.api.network.IHostNetworkService;
import com.bytedance.flutter.vessel.host.api.network.IHostTaskService;
import com.bytedance.flutter.vessel.utils.ByteUtils;
import com.bytedance.flutter.vessel.utils.GsonUtils;
import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedFile;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.retrofit2.mime.TypedString;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.Converter;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.Method;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.transbridgefluimpl.util.Calls;
import com.bytedance.ttnet.http.RequestContext;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HostNetworkImpl implements IHostNetworkService {
    private final static String KEY_CODE = "code";
    private final static String METHOD_GET = "GET";

    private final static int CODE_SUCCESS = 0;
    private final static int CODE_UNKNOWN_ERROR = -1;

    /**
     * Passed to the Retrofit instance built in postMultiPart; it is null when the no-argument
     * constructor is used.
     */
    public List<Interceptor> interceptorList;
    /**
     * Fetched from VesselServiceRegistry on the first download or upload and then reused; the cast
     * requires the registered IHostTaskService to be a HostTaskImpl.
     */
    private HostTaskImpl hostTaskImpl;

    public HostNetworkImpl() {

    }

    public HostNetworkImpl(List<Interceptor> interceptorList) {
        this.interceptorList = interceptorList;
    }

    public interface ITTNetApi {
        @HTTP(method = "{CUSTOM}")
        Call<TypedInput> doRequest(@Method("CUSTOM") String method, @Url String url, @HeaderList List<Header> list, @Body TypedOutput body,
                         @AddCommonParam boolean addCommonParam, @ExtraInfo Object object);

        @HTTP(method = "{CUSTOM}")
        Call<TypedInput> executeNetwork(@Method("CUSTOM") String method, @Url String url, @HeaderList List<Header> headers, @Body TypedOutput data);

        @Multipart
        @POST
        Call<TypedInput> postMultiPart(
                @Url String url,
                @QueryMap Map<String, String> queryParams,
                @HeaderList List<Header> headers,
                @PartMap Map<String, TypedOutput> partMap,
                @AddCommonParam boolean addCommonParams
        );
    }

    /**
     * Builds the request header list from the optional header object and picks out its
     * Content-Type, matched case-insensitively; with no header object both halves of the pair are
     * null. For example, {"content-type":"text/plain","X-A":"1"} yields two Headers and
     * text/plain.
     */
    private Pair<List<Header>, String> generateHeader(JsonObject jsonObject) {
        Map<String, String> headerMap = GsonUtils.isNotNull(jsonObject.get("header")) ? GsonUtils.<String, String>fromJsonToMap(jsonObject.get("header")) : null;
        List<Header> result = null;
        String contentType = null;
        if (headerMap != null) {
            result = new LinkedList<>();
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                result.add(new Header(entry.getKey(), entry.getValue()));
                if ("Content-Type".equalsIgnoreCase(entry.getKey())) {
                    contentType = entry.getValue();
                }
            }
        }
        return new Pair<>(result, contentType);
    }

    /**
     * Turns a received response into the callback map: status_code, headers when present, and body
     * as raw bytes only when it is a TypedByteArray. No code key is set on this path. A repeated
     * header name keeps its last value, and an exact-case Content-Type is also copied under
     * content-type so callers can read one lowercase key.
     */
    private void handleSuccess(SsResponse<TypedInput> response, final Calls.RCallBack<Map> result) {
        Map<String, Object> ret = new HashMap<>();
        ret.put("status_code", response.code());
        if (response.headers() != null) {
            Map<String, String> header = new HashMap<>();
            for (Header headerEntry : response.headers()) {
                header.put(headerEntry.getName(), headerEntry.getValue());
                if ("Content-Type".equals(headerEntry.getName())) {
                    header.put("content-type", headerEntry.getValue());
                }
            }
            ret.put("headers", header);
        }

        if (response.body() != null && response.body() instanceof TypedByteArray) {
            ret.put("body", ((TypedByteArray) response.body()).getBytes());
        }
        result.onResult(ret);
    }

    @Override
    public int doDownloadFile(View view, JsonObject jsonObject) {
        // lazy loading
        if (hostTaskImpl == null) {
            // Lazy lookup shared with doUploadFile; whichever runs first fills hostTaskImpl.
            hostTaskImpl = (HostTaskImpl) VesselServiceRegistry.getService(IHostTaskService.class);
        }
        return hostTaskImpl.doDownloadFile(view, jsonObject);
    }

    @Override
    public long doUploadFile(View view, JsonObject jsonObject) {
        // lazy loading
        if (hostTaskImpl == null) {
            hostTaskImpl = (HostTaskImpl) VesselServiceRegistry.getService(IHostTaskService.class);
        }
        return hostTaskImpl.doUploadFile(view, jsonObject);
    }

    @Override
    public void postMultiPart(View view, JsonObject jsonObject, final Calls.RCallBack<Map> result) {
        Gson gson = new Gson();

        // url is required: a missing key makes get return null, and this line then throws before
        // any request is made.
        final String url = jsonObject.get("url").getAsString();
        Map<String, String> headerMap = GsonUtils.isNotNull(jsonObject.get("header")) ? gson.fromJson(jsonObject.get("header").getAsJsonObject(), new TypeToken<Map<String, String>>() {
        }.getType()) : null;
        Map<String, String> queryMap = GsonUtils.isNotNull(jsonObject.get("queryMap")) ? gson.fromJson(jsonObject.get("queryMap").getAsJsonObject(), new TypeToken<Map<String, String>>() {
        }.getType()) : null;

        List<Map<String, String>> stringParts = GsonUtils.isNotNull(jsonObject.get("stringParts")) ? gson.fromJson(jsonObject.get("stringParts").getAsJsonArray(), new TypeToken<List<Map<String, String>>>() {
        }.getType()) : null;
        List<Map<String, Object>> binaryParts = null;
        if (GsonUtils.isNotNull(jsonObject.get("binaryParts"))) {
            // Parsed with a String-valued TypeToken and then treated as Object maps, so each data
            // string can be replaced in place by its Base64-decoded bytes.
            binaryParts = gson.fromJson(jsonObject.get("binaryParts").getAsJsonArray(), new TypeToken<List<Map<String, String>>>() {
            }.getType());
            for (Map<String, Object> binaryPart : binaryParts) {
                String data = (String) binaryPart.get("data");
                binaryPart.put("data", Base64.decode(data, Base64.DEFAULT));
            }
        }
        List<Map<String, String>> fileParts = GsonUtils.isNotNull(jsonObject.get("fileParts")) ? gson.fromJson(jsonObject.get("fileParts").getAsJsonArray(), new TypeToken<List<Map<String, String>>>() {
        }.getType()) : null;

        List<Header> headerList = null;
        if (headerMap != null) {
            headerList = new LinkedList<>();
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                headerList.add(new Header(entry.getKey(), entry.getValue()));
            }
        }

        // Common parameters are added unless needCommonParams is present and false.
        final boolean needCommonParams = GsonUtils.isNotNull(jsonObject.get("needCommonParams")) ? jsonObject.get("needCommonParams").getAsBoolean() : true;

        // A new Retrofit instance is created on every call, carrying interceptorList and an empty
        // Converter.Factory.
        ITTNetApi ttNetApi = com.bytedance.ttnet.utils.RetrofitUtils.createSsRetrofit(VesselEnvironment.getBaseApiUrl(), interceptorList, new Converter.Factory() {
        }).create(ITTNetApi.class);

        // Parts are keyed by their key field and filled in the order strings, binaries, files, so
        // on a repeated key the later kind replaces the earlier one. For example, a string part
        // and a file part both named avatar leave only the file.
        Map<String, TypedOutput> bodyParts = new HashMap<>();
        if (stringParts != null) {
            for (Map<String, String> stringPart : stringParts) {
                bodyParts.put(stringPart.get("key"), new TypedString(stringPart.get("data")));
            }
        }
        if (binaryParts != null) {
            for (Map<String, Object> binaryPart : binaryParts) {
                bodyParts.put((String) binaryPart.get("key"), new TypedByteArray((String) binaryPart.get("mimeType"), ByteUtils.toArray(binaryPart.get("data")), (String) binaryPart.get("fileName")));
            }
        }
        if (fileParts != null) {
            for (Map<String, String> filePart : fileParts) {
                // For file parts the data field holds a file path, which is sent as a TypedFile
                // with the given mimeType.
                bodyParts.put((String) filePart.get("key"), new TypedFile(filePart.get("mimeType"), new File(filePart.get("data"))));
            }
        }
        ttNetApi.postMultiPart(url, queryMap, headerList, bodyParts, needCommonParams).enqueue(new Callback<TypedInput>() {
            @Override
            public void onFailure(Call<TypedInput> call, Throwable t) {
                // 600 stays as the status when the throwable is neither an HttpResponseException
                // nor a CronetIOException, and also when it is null.
                int statusCode = 600;
                if (t instanceof HttpResponseException) {
                    statusCode = ((HttpResponseException) t).getStatusCode();
                } else if (t instanceof CronetIOException) {
                    statusCode = ((CronetIOException) t).getStatusCode();
                }

                Map<String, Object> errResult = new HashMap<>();
                errResult.put("status_code", statusCode);
                errResult.put("code", CODE_UNKNOWN_ERROR);
                errResult.put("error_message", (t != null) ? t.getLocalizedMessage() : "Unknown error, please check `raw_exception` field for more exception");
                // The whole throwable is serialized with Gson, so callers get its fields as JSON
                // alongside the localized message.
                errResult.put("raw_exception", GsonUtils.gson.toJson(t));
                result.onResult(errResult);
            }

            @Override
            public void onResponse(Call<TypedInput> call, SsResponse<TypedInput> response) {
                handleSuccess(response, result);
            }
        });
    }

    @Override
    public void request(View view, JsonObject jsonObject, final Calls.RCallBack<Map> result) {
        // The method is upper-cased so lowercase input matches; it is GET when absent.
        final String method = GsonUtils.isNotNull(jsonObject.get("method")) ? jsonObject.get("method").getAsString().toUpperCase() : METHOD_GET;
        // data is Base64 text, decoded here to the raw body bytes.
        byte[] data = GsonUtils.isNotNull(jsonObject.get("data")) ? Base64.decode(jsonObject.get("data").getAsString(), Base64.DEFAULT) : null;
        String url = jsonObject.get("url").getAsString();
        Pair<List<Header>, String> headerResult = generateHeader(jsonObject);
        List<Header> headerList = headerResult.first;
        String contentType = headerResult.second;
        // No body is sent without data; the content type comes from the headers and is null when
        // none was given.
        TypedByteArray body = (data != null) ? new TypedByteArray(contentType, data) : null;
        // Unlike in postMultiPart, this service is built without interceptorList.
        ITTNetApi ttNetApi = RetrofitUtils.createSsService(VesselEnvironment.getBaseApiUrl(), ITTNetApi.class);

        // Both flags default to true when their keys are absent or JSON null.
        final boolean addCommonParam = GsonUtils.isNotNull(jsonObject.get("needCommonParams")) ? jsonObject.get("needCommonParams").getAsBoolean() : true;
        boolean followRedirects = GsonUtils.isNotNull(jsonObject.get("followRedirects")) ? jsonObject.get("followRedirects").getAsBoolean() : true;

        RequestContext config = new RequestContext();
        // Any Throwable from setting followRedirects is swallowed, so the request still goes out
        // with the context's default.
        try {
            config.followRedirects = followRedirects;
        } catch (Throwable e) {
        }

        // The RequestContext travels as the extra-info argument, which carries followRedirects to
        // the client.
        ttNetApi.doRequest(method, url, headerList, body, addCommonParam, config).enqueue(new Callback<TypedInput>() {
            @Override
            public void onFailure(Call<TypedInput> call, Throwable t) {
                int statusCode = 600;
                if (t instanceof HttpResponseException) {
                    statusCode = ((HttpResponseException) t).getStatusCode();
                } else if (t instanceof CronetIOException) {
                    statusCode = ((CronetIOException) t).getStatusCode();
                }

                Map<String, Object> errResult = new HashMap<>();
                errResult.put("status_code", statusCode);
                errResult.put(KEY_CODE, CODE_UNKNOWN_ERROR);
                errResult.put("error_message", (t != null) ? t.getLocalizedMessage() : "Unknown error, please check `raw_exception` field for more exception");
                errResult.put("raw_exception", GsonUtils.gson.toJson(t));

                // A failure whose message contains ERR_TTNET_UNSUPPORTED_REDIRECT is flagged
                // is_redirect. For a CronetIOException, the response headers from its request info
                // are parsed from JSON into the headers entry when they are non-empty.
                if (t != null && t.getMessage() != null && t.getMessage().contains("ERR_TTNET_UNSUPPORTED_REDIRECT")) {
                    errResult.put("is_redirect", true);
                    if (t instanceof CronetIOException) {
                        String headers = ((CronetIOException) t).getRequestInfo().responseHeaders;
                        if (!TextUtils.isEmpty(headers)) {
                            errResult.put("headers", GsonUtils.fromJson(headers, Map.class));
                        }
                    }
                }

                result.onResult(errResult);
            }

            @Override
            public void onResponse(Call<TypedInput> call, SsResponse<TypedInput> response) {
                handleSuccess(response, result);
            }
        });
    }
}
