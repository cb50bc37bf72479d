/*
 * Turns RequestTask objects into retrofit Calls on an IExtendNetworkApi: a runs HEAD, b builds a
 * POST body and hands it to doPost, c enqueues an asynchronous download, d runs a blocking
 * download, and e runs GET. Each copies the task's headers, adds X-TT-ENV when the config has an
 * env, and builds optional timeouts. It then splits the URL with UrlUtils.parseUrl and fetches an
 * API object cached per base URL through getApi. Blocking calls are wrapped by recordRequest and
 * releaseRequest, which set and clear a FlagStore flag keyed on the request URL's hash. GET and
 * POST bodies pass through BaseNetworkUtils.checkResponse and then reportStatus, which forwards
 * JSON status fields to the config.
 */
package com.bytedance.ep.basenetwork_ttnet.core;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.ep.network.config.NetworkConfig;
import com.bytedance.frameworks.baselib.network.http.util.UrlUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.ExpandCallback;
import com.bytedance.retrofit2.RetrofitMetrics;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.MultipartTypedOutput;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedFile;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.retrofit2.mime.TypedString;
import com.bytedance.ttnet.http.RequestContext;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.socialbase.basenetwork.model.HttpException;
import com.ss.android.socialbase.basenetwork.model.HttpHeader;
import com.ss.android.socialbase.basenetwork.model.HttpHeaderGroup;
import com.ss.android.socialbase.basenetwork.model.MultipartBody;
import com.ss.android.socialbase.basenetwork.utils.BaseNetworkUtils;
import com.ss.android.ttnet.api.RequestTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class TtnetHttpClient implements com.ss.android.p.a.g.e {

  /**
   * Read for the env header value and told of parsed response status through onResponseStatus.
   */
  private NetworkConfig config;

  /**
   * Keyed by the base URL from parseUrl. Values are weak references, so an API object can be
   * collected and is then rebuilt by getApi.
   */
  private HashMap<String, WeakReference<IExtendNetworkApi>> apiCache = new HashMap<>();

  public TtnetHttpClient(NetworkConfig config) {
    this.config = config;
  }

  @Override
  public com.ss.android.p.a.g.d a(RequestTask request) throws Exception {
    if (request == null) {
      return null;
    }
    String url = request.r();
    if (TextUtils.isEmpty(url)) {
      return null;
    }

    // Headers are copied as given here; b and e instead drop entries with a null or empty name.
    List<Header> header = new ArrayList<>();
    if (request.k() != null) {
      for (HttpHeader headerItem : request.k()) {
        header.add(new Header(headerItem.getName(), headerItem.getValue()));
      }
    }
    if (!TextUtils.isEmpty(config.getEnv())) {
      header.add(new Header("X-TT-ENV", config.getEnv()));
    }
    RequestContext timeout = buildTimeouts(request);

    LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();
    // The first part of the pair keys the API cache; the second is the path handed to the call,
    // along with the urlParams that parseUrl fills.
    Pair<String, String> baseAndPath = UrlUtils.parseUrl(url, urlParams);
    String urlBase = baseAndPath.first;
    String urlPath = baseAndPath.second;
    IExtendNetworkApi api = getApi(urlBase);

    // The start timestamp from the monotonic clock is passed to A() before the call runs.
    request.A(SystemClock.elapsedRealtime());
    if (api != null) {
      Call call = api.doHead(request.u(), request.m(), urlPath, urlParams, header, timeout);
      SsResponse resp = null;
      try {
        // recordRequest must precede execute and releaseRequest follow it. If execute throws,
        // releaseRequest is not reached.
        recordRequest(call, request.v());
        resp = call.execute();
        releaseRequest(call);
      } catch (NullPointerException exp) {
        if (call != null && !call.isCanceled()) {
          call.cancel();
        }
        exp.printStackTrace();
      } catch (Throwable exp) {
        if (call != null && !call.isCanceled()) {
          call.cancel();
        }
        throw exp;
      }
      final SsResponse response = resp;
      if (response == null) {
        return null;
      }

      return new com.ss.android.p.a.g.d() {

      };
    }

    return null;
  }

  @Override
  public String b(RequestTask request) throws Exception {

    if (request == null) {
      return null;
    }
    String url = request.r();
    if (TextUtils.isEmpty(url)) {
      return null;
    }

    List<Header> header = new ArrayList<>();
    if (request.k() != null) {
      for (HttpHeader headerItem : request.k()) {

        String headerName = headerItem.getName();
        String headerValue = headerItem.getValue();
        // Headers with a null or empty name are skipped before the list goes to doPost.
        if (headerName == null || !(headerName.length() > 0)) {
          continue;
        }
        header.add(new Header(headerName, headerValue));
      }
    }
    if (!TextUtils.isEmpty(config.getEnv())) {
      header.add(new Header("X-TT-ENV", config.getEnv()));
    }
    RequestContext timeout = buildTimeouts(request);

    TypedOutput body = null;
    MultipartTypedOutput multiPart = null;
    Map<String, String> form = null;

    // The raw body bytes are compressed below according to f(), and encode starts from h() for the
    // uncompressed case.
    byte[] content = request.q();
    if (content != null) {
      int contentLength = content.length;
      String encode = request.h();
      if (BaseNetworkUtils.CompressType.GZIP == request.f()) { //gzip
        ByteArrayOutputStream bos = new ByteArrayOutputStream(8092);
        // close() must run before toByteArray because it writes the gzip trailer. If write fails,
        // the stream is closed and the method returns null.
        GZIPOutputStream zos = new GZIPOutputStream(bos);
        try {
          zos.write(content);
        } catch (Throwable exp) {
          zos.close();
          return null;
        }
        zos.close();
        content = bos.toByteArray();
        encode = "gzip";

      } else if (BaseNetworkUtils.CompressType.DEFLATER == request.f()) { //deflater
        // Deflate applies only to bodies over 128 bytes. A 100-byte body is sent unchanged with
        // the encoding from h().
        if (contentLength > 128) {
          ByteArrayOutputStream bos = new ByteArrayOutputStream(8092);
          Deflater compressor = new Deflater();
          compressor.setInput(content);
          compressor.finish();
          byte[] buf = new byte[8092];
          // Drains the compressor in 8092-byte chunks until finished; end() then releases the
          // Deflater.
          while (!compressor.finished()) {
            int count = compressor.deflate(buf);
            bos.write(buf, 0, count);
          }
          compressor.end();
          content = bos.toByteArray();
          encode = "deflate";
        }
      }
      // encode is "gzip", "deflate", or h() when no compression was applied. An empty value adds
      // no Content-Encoding header.
      if (!TextUtils.isEmpty(encode)) {
        header.add(new Header("Content-Encoding", encode));
      }
      if (!TextUtils.isEmpty(request.i())) {
        header.add(new Header("Content-Type", request.i()));
      }
    }
    // When l() is non-null the request is sent as multipart, and the bytes prepared above are not
    // used in this branch.
    if (request.l() != null) {
      multiPart = new MultipartTypedOutput();
      Map<String, String> tmpForm = request.n();
      if (tmpForm != null && tmpForm.size() > 0) {
        for (String formKey : tmpForm.keySet()) {
          String value = tmpForm.get(formKey);
          // Entries are skipped only when both key and value are empty. An entry with just one of
          // them empty is still added.
          if (TextUtils.isEmpty(formKey) && TextUtils.isEmpty(value)) {
            continue;
          }

          multiPart.addPart(formKey, new TypedString(value));
        }
      }
      for (MultipartBody.Part eachPart : request.l().getParts()) {
        if (eachPart == null) {
          continue;
        }
        // Only byte parts and file parts are added. A part of any other type is left out.
        if (eachPart instanceof MultipartBody.BytePart) {
          MultipartBody.BytePart bytePart = (MultipartBody.BytePart) eachPart;
          TypedByteArray typedOutput = new TypedByteArray(null, (byte[]) bytePart.getValue());
          multiPart.addPart(bytePart.getName(), typedOutput);
        } else if (eachPart instanceof MultipartBody.FilePart) {
          File file = (File) eachPart.getValue();
          TypedFile fileTypedOutput = new TypedFile(null, file);

          multiPart.addPart(eachPart.getName(), fileTypedOutput);

        }
      }

    } else {

      // 若内容不为空则发送字节
      if (content != null) {
        // Raw bytes use i() as their MIME type. The form from n() travels separately, and doPost
        // prefers the body when both exist.
        body = new TypedByteArray(request.i(), content);
      }
      form = request.n();

    }

    if (multiPart != null) {
      body = multiPart;
    }
    // u() and m() are passed through as outer and passBodyDepth, and p() as the array that
    // receives a RequestHolder.
    return doPost(request, request.u(), request.m(), url, form, body, header, request.p(), timeout);
  }

  @Override
  public com.ss.android.p.a.g.a c(RequestTask request, com.ss.android.p.a.g.c callback) throws Exception {

    if (request == null) {
      return null;
    }
    String url = request.r();
    if (TextUtils.isEmpty(url)) {
      return null;
    }

    List<Header> header = new ArrayList<>();
    if (request.k() != null) {
      for (HttpHeader headerItem : request.k()) {
        header.add(new Header(headerItem.getName(), headerItem.getValue()));
      }
    }
    if (!TextUtils.isEmpty(config.getEnv())) {
      header.add(new Header("X-TT-ENV", config.getEnv()));
    }
    final RequestContext timeout = buildTimeouts(request);

    LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();
    Pair<String, String> baseAndPath = UrlUtils.parseUrl(url, urlParams);
    String urlBase = baseAndPath.first;
    String urlPath = baseAndPath.second;
    IExtendNetworkApi api = getApi(urlBase);

    request.A(SystemClock.elapsedRealtime());
    if (api != null) {
      Call<TypedInput> call = api.downloadFile(request.u(), request.m(), urlPath, urlParams, header, timeout);
      // Results are handled only in onAsyncResponse; onResponse and onMetrics have empty bodies.
      call.enqueue(new ExpandCallback<TypedInput>() {
        @Override
        public void onResponse(Call<TypedInput> call, SsResponse<TypedInput> response) {
        }

        @Override
        public void onAsyncResponse(Call<TypedInput> call, final SsResponse<TypedInput> response) {
          try {
            if (response == null) {
              callback.a(new Exception("response is null"));
              return;
            }
            // Response headers are copied into j() before the success check, so headers of a
            // failed response are recorded too.
            HttpHeaderGroup headerCollection = request.j();
            if (headerCollection != null) {
              for (Header each : response.headers()) {
                String headerName = each.getName();
                String headerValue = each.getValue();
                headerCollection.addHeader(new HttpHeader(headerName, headerValue));
              }
            }

            if (!response.isSuccessful()) {
              callback.a(new Exception("ssResponse is failed"));
              return;
            }

            final TypedInput body = response.body();
            if (body != null) {
              long length = body.length();
              long contentLength = length < 0L ? 0L : length;
              final InputStream stream = body.in();
              // The stream is opened once and shared by the handle. Its b() closes the stream and
              // then cancels the call, while cancel() only cancels.
              callback.b(new com.ss.android.p.a.g.b() {
                @Override
                public String a(String headerName) {
                  return getHeaderValue(response.headers(), headerName);
                }

                @Override
                public int d() throws IOException {
                  return response.code();
                }

                @Override
                public InputStream c() throws IOException {
                  return stream;
                }

                @Override
                public void b() {
                  try {
                    if (stream != null) {
                      stream.close();
                    }
                    if (call != null) {
                      call.cancel();
                    }
                  } catch (Exception exp) {
                    exp.printStackTrace();
                  }
                }

                @Override
                public void cancel() {
                  if (call != null) {
                    call.cancel();
                  }
                }
              });
            } else {
              callback.a(new Exception("response body is null"));
            }
          } catch (Throwable exp) {
            callback.a(exp);
          }
        }

        @Override
        public void onFailure(Call<TypedInput> call, Throwable e) {
          callback.a(e);
        }

        @Override
        public void onMetrics(RetrofitMetrics statistics) {

        }
      });
      return new com.ss.android.p.a.g.a() {

      };
    }

    return null;
  }

  @Override
  public com.ss.android.p.a.g.f d(RequestTask request) throws Exception {
    if (request == null) {
      return null;
    }
    String url = request.r();
    if (TextUtils.isEmpty(url)) {
      return null;
    }

    List<Header> header = new ArrayList<>();
    if (request.k() != null) {
      for (HttpHeader headerItem : request.k()) {
        header.add(new Header(headerItem.getName(), headerItem.getValue()));
      }
    }
    if (!TextUtils.isEmpty(config.getEnv())) {
      header.add(new Header("X-TT-ENV", config.getEnv()));
    }
    RequestContext timeout = buildTimeouts(request);

    LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();
    Pair<String, String> baseAndPath = UrlUtils.parseUrl(url, urlParams);
    String urlBase = baseAndPath.first;
    String urlPath = baseAndPath.second;
    IExtendNetworkApi api = getApi(urlBase);
    if (api != null) {
      Call<TypedInput> call = api.downloadFile(request.u(), request.m(), urlPath, urlParams, header, timeout);
      // The handle below uses this reference to cancel the call.
      final Call<TypedInput> finalCall = call;
      SsResponse<TypedInput> resp = null;
      try {
        recordRequest(call, request.v());
        resp = call.execute();
        releaseRequest(call);
      } catch (NullPointerException exp) {
        if (call != null && !call.isCanceled()) {
          call.cancel();
        }
        exp.printStackTrace();
      } catch (Throwable exp) {
        if (call != null && !call.isCanceled()) {
          call.cancel();
        }
        throw exp;
      }
      final SsResponse<TypedInput> response = resp;
      if (response == null) {
        return null;
      }

      final TypedInput body = response.body();
      if (body != null) {
        final InputStream stream = body.in();
        return new com.ss.android.p.a.g.f() {
          @Override
          public String a(String headerName) {
            return getHeaderValue(response.headers(), headerName);
          }

          @Override
          public int d() throws IOException {
            return response.code();
          }

          @Override
          public InputStream c() throws IOException {
            return stream;
          }

          @Override
          public void b() {
            try {
              if (stream != null) {
                stream.close();
              }
              // The cancel is skipped when the call is already cancelled.
              if (finalCall != null && !finalCall.isCanceled()) {
                finalCall.cancel();
              }
            } catch (Exception exp) {
              exp.printStackTrace();
            }
          }

          @Override
          public void cancel() {
            if (finalCall != null && !finalCall.isCanceled()) {
              finalCall.cancel();
            }
          }
        };
      }
    }

    return null;
  }

  @Override
  public String e(RequestTask request) throws Exception {

    if (request == null) {
      return null;
    }
    String url = request.r();
    if (TextUtils.isEmpty(url)) {
      return null;
    }

    List<Header> header = new ArrayList<>();
    try {
      if (request.k() != null) {
        for (HttpHeader headerItem : request.k()) {

          String headerName = headerItem.getName();
          String headerValue = headerItem.getValue();
          if (headerName == null || !(headerName.length() > 0)) {
            continue;
          }
          header.add(new Header(headerName, headerValue));
        }
      }

      if (!TextUtils.isEmpty(config.getEnv())) {
        header.add(new Header("X-TT-ENV", config.getEnv()));
      }

      RequestContext timeout = buildTimeouts(request);

      LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();
      Pair<String, String> baseAndPath = UrlUtils.parseUrl(url, urlParams);
      String urlBase = baseAndPath.first;
      String urlPath = baseAndPath.second;
      IExtendNetworkApi api = getApi(urlBase);

      request.A(SystemClock.elapsedRealtime());
      if (api != null) {
        Call<String> call = api.doGet(request.u(), request.m(), urlPath, urlParams, header, timeout);
        recordRequest(call, request.v());
        SsResponse<String> resp = call.execute();
        releaseRequest(call);

        // Headers are copied into j() before the success check, so they are recorded even when
        // HttpException follows.
        HttpHeaderGroup respHeaders = request.j();
        if (respHeaders != null) {
          for (Header kv : resp.headers()) {
            String headerName = kv.getName();
            String headerValue = kv.getValue();
            respHeaders.addHeader(new HttpHeader(headerName, headerValue));
          }
        }

        if (!resp.isSuccessful()) {
          int status = resp.code();
          String statusText = getHeaderValue(resp.headers(), "Reason-Phrase");
          throw new HttpException(status, statusText);
        }

        String respBody = resp.body();
        // checkResponse runs before reportStatus, so a body it rejects by throwing is never
        // reported.
        BaseNetworkUtils.checkResponse(respBody);
        reportStatus(request, respBody);
        return respBody;
      }
      return null;
    } catch (Exception exp) {
      throw exp;
    }
  }

  /**
   * With a body present, postBody is used and timeouts are not passed. Otherwise doPost sends the
   * form, an empty map when none was given, together with the timeouts.
   */
  private String doPost(RequestTask request, boolean outer, int passBodyDepth, String url, Map<String, String> form, TypedOutput body, List<Header> headers,
                        com.ss.android.p.a.e.e[] refs, RequestContext timeouts) throws Exception {

    if (TextUtils.isEmpty(url)) {
      return null;
    }
    try {
      LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();
      Pair<String, String> baseAndPath = UrlUtils.parseUrl(url, urlParams);
      String urlBase = baseAndPath.first;
      String urlPath = baseAndPath.second;
      IExtendNetworkApi api = getApi(urlBase);

      request.A(SystemClock.elapsedRealtime());
      if (api != null) {
        Call<String> call = null;
        if (body != null) {
          call = api.postBody(outer, passBodyDepth, urlPath, urlParams, body, headers);
        } else {
          if (form == null) {
            form = new HashMap<>();
          }
          call = api.doPost(outer, passBodyDepth, urlPath, urlParams, form, headers, timeouts);
        }
        if (refs != null && refs.length > 0) {
          // refs[0] receives the call before execute, so the holder of that array can reach the
          // call while it runs.
          refs[0] = new RequestHolder(call);
        }

        recordRequest(call, request.v());
        SsResponse<String> resp = call.execute();
        releaseRequest(call);

        HttpHeaderGroup respHeaders = request.j();
        if (respHeaders != null) {
          for (Header kv : resp.headers()) {
            String headerName = kv.getName();
            String headerValue = kv.getValue();
            respHeaders.addHeader(new HttpHeader(headerName, headerValue));
          }
        }

        if (!resp.isSuccessful()) {
          int status = resp.code();
          String statusText = getHeaderValue(resp.headers(), "Reason-Phrase");
          throw new HttpException(status, statusText);
        }

        String respBody = resp.body();
        BaseNetworkUtils.checkResponse(respBody);
        reportStatus(request, respBody);
        return respBody;
      }
      return null;
    } catch (Exception exp) {
      throw exp;
    }
  }

  /**
   * Returns the cached API object for this base URL, or creates one with
   * RetrofitUtils.createSsRetrofit and caches a weak reference to it. A cleared reference causes a
   * rebuild that replaces the entry.
   */
  protected IExtendNetworkApi getApi(String url) {
    if (TextUtils.isEmpty(url)) {
      return null;
    }
    IExtendNetworkApi api = null;
    WeakReference<IExtendNetworkApi> apiRef = apiCache.get(url);
    if (apiRef != null && apiRef.get() != null) {
      api = apiRef.get();
    } else {
      api = RetrofitUtils.createSsRetrofit(url, null, null).create(IExtendNetworkApi.class);
      apiCache.put(url, new WeakReference<>(api));
    }
    return api;
  }

  private RequestContext buildTimeouts(RequestTask request) {
    if (request == null) {
      return null;
    }

    RequestContext timeout = null;
    // Returns null unless at least one of g(), o(), s() is positive; then all three are copied.
    // For example, g()=5000, o()=0 and s()=0 gives connectTimeout 5000 with read and write
    // timeouts of 0.
    if (request.g() > 0 || request.o() > 0 || request.s() > 0) {
      timeout = new RequestContext();
      timeout.connectTimeout = request.g();
      timeout.readTimeout = request.o();
      timeout.writeTimeout = request.s();
    }
    return timeout;
  }

  /**
   * Returns the first header whose name matches ignoring case, so "reason-phrase" finds
   * "Reason-Phrase". It returns null for no match, a null list or an empty name.
   */
  protected String getHeaderValue(List<Header> items, String targetHeaderName) {
    if (items == null || TextUtils.isEmpty(targetHeaderName)) {
      return null;
    }

    for (Header each : items) {
      String headerName = each.getName();
      String headerValue = each.getValue();
      if (targetHeaderName.equalsIgnoreCase(headerName)) {
        return headerValue;
      }
    }
    return null;
  }

  /**
   * Parses the body as JSON; absent keys default to 0, "" and 0. A non-JSON body, or an explicit
   * JSON null under a key, makes the getter throw, which is caught, so nothing is reported. For
   * example, {"status_code":3,"message":"x"} reports time 0, status 3 and message "x".
   */
  private void reportStatus(RequestTask request, String respContent) {
    if (config == null || request == null || TextUtils.isEmpty(respContent)) {
      return;
    }
    try {
      JSONObject json = new JSONObject(respContent);
      int statusCode = json.opt("status_code") != null ? json.getInt("status_code") : 0;
      String statusMessage = json.opt("message") != null ? json.getString("message") : "";
      long timeStamp = json.opt("time") != null ? json.getLong("time") : 0;
      config.onResponseStatus(request, timeStamp, statusCode, statusMessage);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Wraps a Call so it can be placed in the refs array that doPost fills.
   */
  public static class RequestHolder implements com.ss.android.p.a.e.e {
    Call call;

    public RequestHolder(Call call) {
      this.call = call;
    }
  }

  /**
   * Throwables are caught and printed, so this bookkeeping cannot abort the request.
   */
  private void recordRequest(Call call, boolean isNowSeason) {
    try {
      if (call != null && call.request() != null && call.request().getUrl() != null) {
        int hash = call.request().getUrl().hashCode();
        FlagStore.getInstance().setFlag(hash, isNowSeason);
      }
    } catch (Throwable exp) {
      exp.printStackTrace();
    }
  }

  /**
   * Clears the key that recordRequest set, which is found only when the same request URL is
   * hashed.
   */
  private void releaseRequest(Call call) {
    try {
      if (call != null && call.request() != null && call.request().getUrl() != null) {
        int hash = call.request().getUrl().hashCode();
        FlagStore.getInstance().clearFlag(hash);
      }
    } catch (Throwable exp) {
      exp.printStackTrace();
    }
  }
}
