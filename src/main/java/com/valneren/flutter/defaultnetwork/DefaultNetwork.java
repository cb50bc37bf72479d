/*
 * Serves HTTP, download and file path requests that arrive as Request2 objects, reporting every
 * outcome as a map through the request's ResultCallback. HTTP calls go through a Retrofit-style
 * service built per request from ITTNetApi and complete asynchronously, with sendResponse and
 * sendError turning the reply or failure into the map. Every result map carries "code", 0 for
 * success or -1 for failure, plus "errMsg" on failure. Both file operations keep their target
 * under the app's files directory, captured once by the constructor.
 */
package com.valneren.flutter.defaultnetwork;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.Converter;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedFile;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.retrofit2.mime.TypedString;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.Method;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.common.applog.a0;
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import app.callback.ResultCallback;
import app.request.Request2;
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
        Call<TypedInput> doRequest(@Method("CUSTOM") String method, @Url String url, @HeaderList List<Header> headers, @Body TypedOutput body);

        @HTTP(method = "{CUSTOM}")
        Call<TypedInput> executeNetwork(@Method("CUSTOM") String method, @Url String url, @HeaderList List<Header> headers, @Body TypedOutput body);

        /**
         * Parts come from a name-to-part map, so each part name is sent once.
         */
        @POST
        @Multipart
        Call<TypedInput> postMultiPart(@Url String url, @QueryMap Map<String, String> params, @HeaderList List<Header> headers, @PartMap Map<String, TypedOutput> parts);
    }


    private File filesDir;
    private Context context;


    public DefaultNetwork(Context context) {
        this.context = context;
        this.filesDir = context.getFilesDir();
    }


    /**
     * Writes the outcome into the given map and then hands it over, so callers may prefill other
     * keys; any "code" already present is replaced.
     */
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

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. With base /data/files, the
     * target /data/files/a/../../x becomes /data/x and is rejected; the added separator stops a
     * sibling such as /data/files2 from passing as a prefix. A path that cannot be resolved counts
     * as outside.
     */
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
        // Only an HttpResponseException supplies a real status; any other throwable is reported
        // with 600. The message goes under both "error_message" and "errMsg", or "Unknown error"
        // when e is null.
        int statusCode = 600;
        if (e instanceof HttpResponseException) {
            statusCode = ((HttpResponseException) e).getStatusCode();
        }
        Map result = new HashMap<String, Object>();
        result.put("status_code", statusCode);
        result.put("error_message", e != null ? e.getLocalizedMessage() : "Unknown error");
        sendResult(callback, result, false, e != null ? e.getLocalizedMessage() : "Unknown error");
    }

    private void sendResponse(SsResponse<TypedInput> response, ResultCallback callback) {
        Map result = new HashMap<String, Object>();
        result.put("status_code", response.code());
        if (response.headers() != null) {
            Map<String, String> resultHeader = new HashMap<>();
            // Header names become keys, so a repeated header keeps only its last value.
            for (Header header : response.headers()) {
                resultHeader.put(header.getName(), header.getValue());
            }
            result.put("headers", resultHeader);
        }
        // Only a byte-array body is copied; any other body type leaves "body" absent.
        if (response.body() != null && response.body() instanceof TypedByteArray) {
            result.put("body", ((TypedByteArray) response.body()).getBytes());
        }
        // Every response reaching this method gets code 0, so an HTTP error shows only in
        // status_code.
        sendResult(callback, result, true, "");
    }


    @Override
    public void executeRequest(Request2 request) {

        String method = request.method;
        String url = request.url;
        Map<String, String> headers = request.headers;
        byte[] body = request.body;

        List<Header> requestHeaders = null;
        String mime = null;
        // Content-Type is matched case-insensitively and becomes the body's MIME type; if several
        // keys differ only in case, the last one iterated wins. With no headers the list stays
        // null.
        if (headers != null) {
            requestHeaders = new LinkedList<>();
            for (Map.Entry<String, String> e : headers.entrySet()) {
                requestHeaders.add(new Header(e.getKey(), e.getValue()));
                if ("Content-Type".equalsIgnoreCase(e.getKey())) {
                    mime = e.getValue();
                }
            }
        }
        TypedByteArray requestBody = null;
        // A null body sends no body rather than an empty one.
        if (body != null) {
            requestBody = new TypedByteArray(mime, body);
        }

        // The service is rebuilt on every call around a fixed base address; the url passed to
        // executeNetwork is the one requested.
        ITTNetApi api = RetrofitUtils.createSsService("http://net.example", ITTNetApi.class);
        Call<TypedInput> call = api.executeNetwork(method, url, requestHeaders, requestBody);

        // Results arrive later, so executeRequest returns before the callback runs.
        call.enqueue(new Callback<TypedInput>() {

            @Override
            public void onResponse(Call<TypedInput> call, SsResponse<TypedInput> response) {
                sendResponse(response, request.callback);
            }


            @Override
            public void onFailure(Call<TypedInput> call, Throwable e) {
                sendError(e, request.callback);
            }
        });

    }

    @Override
    public void downloadFile(final Request2 request) {
        ResultCallback callback = request.callback;
        String url = request.url;
        // The file name comes from request.token and the subdirectory under filesDir from
        // request.charset; a null charset means filesDir itself.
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

        // This one map is captured by the listener and filled by whichever of its callbacks runs.
        final Map result = new HashMap();

        // Directory and file are both checked before any download starts, and a rejection answers
        // at once: charset "../other" resolves outside filesDir and yields code -1 with "invalid
        // file path". A null token skips the file check.
        File targetDir = new File(filesDir, fileDir);
        if (!isWithinDir(filesDir, targetDir)
                || (storeFilePath != null && !isWithinDir(filesDir, new File(targetDir, storeFilePath)))) {
            result.put("code", -1);
            result.put("errMsg", "invalid file path");
            callback.onResult(result);
            return;
        }

        final DownloadTask downloader = Downloader.with(context);
        downloader.url(url);
        downloader.name(storeFilePath);
        downloader.savePath(targetDir.getAbsolutePath());
        downloader.extraHeaders(downloadHeader);
        downloader.mainThreadListener(new AbsDownloadListener() {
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
                // The path is the one the downloader reports for the finished file, not one built
                // here.
                result.put("tempFilePath", info.getTargetFilePath());
                result.put("code", 0);
                callback.onResult(result);
            }
        });

        downloader.download();
    }

    @Override
    public void uploadMultipart(final Request2 request) {
        ResultCallback callback = request.callback;
        String url = request.url;
        Map<String, String> headers = request.headers;
        Map<String, String> queryParams = request.queryParams;
        // formParts become text parts, fileParts in-memory file parts, and extraParts files read
        // from the path given under "data".
        List<Map<String, String>> urlEncoded = request.formParts;
        List<Map<String, Object>> formData = request.fileParts;
        List<Map<String, String>> extraPart = request.extraParts;

        List<Header> multipartHeader = null;
        if (headers != null) {
            multipartHeader = new LinkedList<>();
            for (Map.Entry<String, String> e : headers.entrySet()) {
                multipartHeader.add(new Header(e.getKey(), e.getValue()));
            }
        }

        ITTNetApi api = RetrofitUtils.createSsRetrofit("http://net.example", null, new Converter.Factory() {

        }).create(ITTNetApi.class);
        // All parts share one map keyed by each entry's "key", filled text first, then byte
        // arrays, then files, so a later entry with the same key replaces an earlier one.
        Map partMap = new HashMap<String, TypedOutput>();
        if (urlEncoded != null) {
            for (Map<String, String> params : urlEncoded) {
                partMap.put(params.get("key"), new TypedString(params.get("data")));
            }
        }
        if (formData != null) {
            for (Map<String, Object> fileData : formData) {
                // "data" must be a byte array and "mimeType" and "fileName" strings, or the casts
                // throw before any request is sent.
                partMap.put(fileData.get("key"), new TypedByteArray((String) fileData.get("mimeType"), (byte[]) fileData.get("data"), (String) fileData.get("fileName")));
            }
        }
        if (extraPart != null) {
            for (Map<String, String> data : extraPart) {
                partMap.put(data.get("key"), new TypedFile((String) data.get("mimeType"), new File(data.get("data"))));
            }
        }

        // Replies go through the same response and error mapping as executeRequest.
        api.postMultiPart(url, queryParams, multipartHeader, partMap).enqueue(new Callback<TypedInput>() {
            @Override
            public void onResponse(final Call<TypedInput> call, SsResponse<TypedInput> response) {
                sendResponse(response, request.callback);
            }

            @Override
            public void onFailure(Call<TypedInput> call, Throwable t) {
                sendError(t, request.callback);
            }
        });
    }


    @Override
    public void getCommonParams(Request2 request) {
        Map result = new HashMap<String, Object>();
        a0.h(result, false);
        // Whatever the a0.h call leaves in the map is reported, always as success.
        sendResult(request.callback, result, true, "");
    }


    @Override
    public void getFilePath(Request2 request) {

        String storeFilePath = request.token;
        String fileDir = request.charset;
        if (fileDir == null) {
            fileDir = "";
        }

        // Only containment in filesDir is checked; the file need not exist.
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
