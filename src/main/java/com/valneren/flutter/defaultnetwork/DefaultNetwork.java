package com.valneren.flutter.defaultnetwork;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.retrofit2.b;
import com.bytedance.retrofit2.b0.f;
import com.bytedance.retrofit2.b0.g_2;
import com.bytedance.retrofit2.b0.h_2;
import com.bytedance.retrofit2.b0.i_2;
import com.bytedance.retrofit2.b0.j_2;
import com.bytedance.retrofit2.e;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.Method;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.v;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.common.applog.a0;
import com.ss.android.download.aidl.c;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.model.d;

import app.callback.ResultCallback;
import app.host.bridge.request.Request;
import app.request.RequestListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DefaultNetwork implements RequestListener {


    public interface ITTNetApi {
        @HTTP(method = "{CUSTOM}")
        b<h_2> doRequest(@Method("CUSTOM") String method, @Url String url, @HeaderList List<com.bytedance.retrofit2.z.b> headers, @Body i_2 body);

        @HTTP(method = "{CUSTOM}")
        b<h_2> executeNetwork(@Method("CUSTOM") String method, @Url String url, @HeaderList List<com.bytedance.retrofit2.z.b> headers, @Body i_2 body);

        @POST
        @Multipart
        b<h_2> postMultiPart(@Url String url, @QueryMap Map<String, String> params, @HeaderList List<com.bytedance.retrofit2.z.b> headers, @PartMap Map<String, i_2> parts);
    }


    private File filesDir;
    private Context context;


    public DefaultNetwork(Context context) {
        this.context = context;
        this.filesDir = context.getFilesDir();
    }


    private void sendResult(ResultCallback callback, Map result, boolean isSucc, String errMsg) {
        if (isSucc) {
            result.put("code", 0);
            callback.onResult(result);
        } else {
            result.put("code", -1);
            result.put("errMsg", errMsg);
            callback.onResult(result);
        }
    }

    private static boolean isWithinDir(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void sendError(Throwable e, ResultCallback callback) {
        int statusCode = 600;
        if (e instanceof HttpResponseException) {
            statusCode = ((HttpResponseException) e).getStatusCode();
        }
        Map result = new HashMap<String, Object>();
        result.put("status_code", statusCode);
        result.put("error_message", e != null ? e.getLocalizedMessage() : "Unknown error");
        sendResult(callback, result, false, e != null ? e.getLocalizedMessage() : "Unknown error");
    }

    private void sendResponse(v<h_2> response, ResultCallback callback) {
        Map result = new HashMap<String, Object>();
        result.put("status_code", response.b());
        if (response.d() != null) {
            Map<String, String> resultHeader = new HashMap<>();
            for (com.bytedance.retrofit2.z.b header : response.d()) {
                resultHeader.put(header.a(), header.b());
            }
            result.put("headers", resultHeader);
        }
        if (response.a() != null && response.a() instanceof f) {
            result.put("body", ((f) response.a()).h());
        }
        sendResult(callback, result, true, "");
    }


    @Override
    public void executeRequest(Request request) {

        String method = request.method;
        String url = request.url;
        Map<String, String> headers = request.headers;
        byte[] body = request.body;

        List<com.bytedance.retrofit2.z.b> requestHeaders = null;
        String mime = null;
        if (headers != null) {
            requestHeaders = new LinkedList<>();
            for (Map.Entry<String, String> e : headers.entrySet()) {
                requestHeaders.add(new com.bytedance.retrofit2.z.b(e.getKey(), e.getValue()));
                if ("Content-Type".equalsIgnoreCase(e.getKey())) {
                    mime = e.getValue();
                }
            }
        }
        f requestBody = null;
        if (body != null) {
            requestBody = new f(mime, body);
        }

        ITTNetApi api = RetrofitUtils.i("http://net.example", ITTNetApi.class);
        b<h_2> call = api.executeNetwork(method, url, requestHeaders, requestBody);

        call.F(new e<h_2>() {

            @Override
            public void onResponse(b<h_2> call, v<h_2> response) {
                sendResponse(response, request.callback);
            }


            @Override
            public void onFailure(b<h_2> call, Throwable e) {
                sendError(e, request.callback);
            }
        });

    }

    @Override
    public void downloadFile(final Request request) {
        ResultCallback callback = request.callback;
        String url = request.url;
        String storeFilePath = request.token;
        String fileDir = request.charset;
        if (fileDir == null) {
            fileDir = "";
        }
        Map<String, String> headers = request.headers;
        List<HttpHeader> downloadHeader = null;
        if (headers != null) {
            downloadHeader = new LinkedList<>();
            for (Map.Entry<String, String> e : headers.entrySet()) {
                downloadHeader.add(new HttpHeader(e.getKey(), e.getValue()));
            }
        }

        final Map result = new HashMap();

        File targetDir = new File(filesDir, fileDir);
        if (!isWithinDir(filesDir, targetDir)
                || (storeFilePath != null && !isWithinDir(filesDir, new File(targetDir, storeFilePath)))) {
            result.put("code", -1);
            result.put("errMsg", "invalid file path");
            callback.onResult(result);
            return;
        }

        final d downloader = com.ss.android.socialbase.downloader.downloader.g_2.C(context);
        downloader.R0(url);
        downloader.m0(storeFilePath);
        downloader.C0(targetDir.getAbsolutePath());
        downloader.z(downloadHeader);
        downloader.e0(new c() {
            @Override
            public void onFailed(DownloadInfo info, BaseException e) {
                super.onFailed(info, e);
                result.put("code", -1);
                result.put("errMsg", e != null ? e.getErrorMessage() : "unknown error");
                callback.onResult(result);
            }

            @Override
            public void onSuccessed(DownloadInfo info) {
                super.onSuccessed(info);
                result.put("tempFilePath", info.getTargetFilePath());
                result.put("code", 0);
                callback.onResult(result);
            }
        });

        downloader.s();
    }

    @Override
    public void uploadMultipart(final Request request) {
        ResultCallback callback = request.callback;
        String url = request.url;
        Map<String, String> headers = request.headers;
        Map<String, String> queryParams = request.queryParams;
        List<Map<String, String>> urlEncoded = request.formParts;
        List<Map<String, Object>> formData = request.fileParts;
        List<Map<String, String>> extraPart = request.extraParts;

        List<com.bytedance.retrofit2.z.b> multipartHeader = null;
        if (headers != null) {
            multipartHeader = new LinkedList<>();
            for (Map.Entry<String, String> e : headers.entrySet()) {
                multipartHeader.add(new com.bytedance.retrofit2.z.b(e.getKey(), e.getValue()));
            }
        }

        ITTNetApi api = RetrofitUtils.g("http://net.example", null, new com.bytedance.retrofit2.f.a() {

        }).e(ITTNetApi.class);
        Map partMap = new HashMap<String, i_2>();
        if (urlEncoded != null) {
            for (Map<String, String> params : urlEncoded) {
                partMap.put(params.get("key"), new j_2(params.get("data")));
            }
        }
        if (formData != null) {
            for (Map<String, Object> fileData : formData) {
                partMap.put(fileData.get("key"), new f((String) fileData.get("mimeType"), (byte[]) fileData.get("data"), (String) fileData.get("fileName")));
            }
        }
        if (extraPart != null) {
            for (Map<String, String> data : extraPart) {
                partMap.put(data.get("key"), new g_2((String) data.get("mimeType"), new File(data.get("data"))));
            }
        }

        api.postMultiPart(url, queryParams, multipartHeader, partMap).F(new e<h_2>() {
            @Override
            public void onResponse(final b<h_2> call, v<h_2> response) {
                sendResponse(response, request.callback);
            }

            @Override
            public void onFailure(b<h_2> call, Throwable t) {
                sendError(t, request.callback);
            }
        });
    }


    @Override
    public void getCommonParams(Request request) {
        Map result = new HashMap<String, Object>();
        a0.h(result, false);
        sendResult(request.callback, result, true, "");
    }


    @Override
    public void getFilePath(Request request) {

        String storeFilePath = request.token;
        String fileDir = request.charset;
        if (fileDir == null) {
            fileDir = "";
        }

        File file = new File(filesDir, fileDir + File.separator + storeFilePath);
        Map result = new HashMap<String, Object>();
        if (!isWithinDir(filesDir, file)) {
            sendResult(request.callback, result, false, "invalid file path");
            return;
        }
        result.put("code", 0);
        result.put("filePath", file.getAbsolutePath());
        sendResult(request.callback, result, true, "");
    }


}
