package com.bytedance.ep.basenetwork_ttnet.core;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.ep.network.config.NetworkConfig;
import com.bytedance.frameworks.baselib.network.http.util.k_2;
import com.bytedance.retrofit2.b0.h_2;
import com.bytedance.retrofit2.b0.i_2;
import com.bytedance.retrofit2.b0.j_2;
import com.bytedance.retrofit2.q;
import com.bytedance.retrofit2.v;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.socialbase.basenetwork.model.HttpException;
import com.ss.android.socialbase.basenetwork.utils.BaseNetworkUtils;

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

/**
 * Adapts each request method to a ttnet Retrofit call; every entry point returns null on a null
 * request or empty URL rather than throwing.
 */
public class TtnetHttpClient implements com.ss.android.p.a.g.e {

  private NetworkConfig config;

  /**
   * Service interfaces are cached per base URL through weak references, so an entry can be cleared
   * by GC and is then rebuilt by getApi.
   */
  private HashMap<String, WeakReference<IExtendNetworkApi>> apiCache = new HashMap<>();

  public TtnetHttpClient(NetworkConfig config) {
    this.config = config;
  }

  @Override
  public com.ss.android.p.a.g.d a(com.ss.android.p.a.c request) throws Exception {
    if (request == null) {
      return null;
    }
    String url = request.r();
    if (TextUtils.isEmpty(url)) {
      return null;
    }

    List<com.bytedance.retrofit2.z.b> header = new ArrayList<>();
    if (request.k() != null) {
      for (com.ss.android.socialbase.basenetwork.model.a headerItem : request.k()) {
        header.add(new com.bytedance.retrofit2.z.b(headerItem.a(), headerItem.b()));
      }
    }
    if (!TextUtils.isEmpty(config.getEnv())) {
      header.add(new com.bytedance.retrofit2.z.b("X-TT-ENV", config.getEnv()));
    }
    com.bytedance.ttnet.i.d timeout = buildTimeouts(request);

    LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();
    // Splits the URL into base and path and moves query parameters into urlParams, so the path is
    // passed without its query string.
    Pair<String, String> baseAndPath = k_2.j(url, urlParams);
    String urlBase = baseAndPath.first;
    String urlPath = baseAndPath.second;
    IExtendNetworkApi api = getApi(urlBase);

    // Start time is stamped just before the call is built; timing therefore excludes header and
    // parameter preparation.
    request.A(SystemClock.elapsedRealtime());
    if (api != null) {
      com.bytedance.retrofit2.b call = api.doHead(request.u(), request.m(), urlPath, urlParams, header, timeout);
      v resp = null;
      try {
        recordRequest(call, request.v());
        resp = call.execute();
        releaseRequest(call);
      } catch (NullPointerException exp) {
        // Only cancel a call that is not already cancelled, as reported by E().
        if (call != null && !call.E()) {
          call.cancel();
        }
        exp.printStackTrace();
      } catch (Throwable exp) {
        if (call != null && !call.E()) {
          call.cancel();
        }
        throw exp;
      }
      final v response = resp;
      if (response == null) {
        return null;
      }

      // Only a non-null response produces a result object; a null response maps to null, like a
      // missing API.
      return new com.ss.android.p.a.g.d() {

      };
    }

    return null;
  }

  @Override
  public String b(com.ss.android.p.a.c request) throws Exception {

    if (request == null) {
      return null;
    }
    String url = request.r();
    if (TextUtils.isEmpty(url)) {
      return null;
    }

    List<com.bytedance.retrofit2.z.b> header = new ArrayList<>();
    if (request.k() != null) {
      for (com.ss.android.socialbase.basenetwork.model.a headerItem : request.k()) {

        String headerName = headerItem.a();
        String headerValue = headerItem.b();
        // Headers with a null or empty name are dropped here, unlike the GET/HEAD paths, which
        // pass every header through.
        if (headerName == null || !(headerName.length() > 0)) {
          continue;
        }
        header.add(new com.bytedance.retrofit2.z.b(headerName, headerValue));
      }
    }
    if (!TextUtils.isEmpty(config.getEnv())) {
      header.add(new com.bytedance.retrofit2.z.b("X-TT-ENV", config.getEnv()));
    }
    com.bytedance.ttnet.i.d timeout = buildTimeouts(request);

    i_2 body = null;
    com.bytedance.retrofit2.b0.e multiPart = null;
    Map<String, String> form = null;

    byte[] content = request.q();
    if (content != null) {
      int contentLength = content.length;
      String encode = request.h();
      // GZIP is always applied, whatever the size; any write failure closes the stream and aborts
      // the post with null.
      if (BaseNetworkUtils.CompressType.GZIP == request.f()) { //gzip
        ByteArrayOutputStream bos = new ByteArrayOutputStream(8092);
        // Closing the GZIP stream writes the trailer, so the byte array must be read only after
        // close.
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
        // Deflate only pays off above 128 bytes; smaller bodies are sent raw and keep the
        // request's own encoding.
        if (contentLength > 128) {
          ByteArrayOutputStream bos = new ByteArrayOutputStream(8092);
          Deflater compressor = new Deflater();
          compressor.setInput(content);
          compressor.finish();
          // Drains the deflater in 8092-byte chunks until finished(), so bodies of any size are
          // fully compressed.
          byte[] buf = new byte[8092];
          while (!compressor.finished()) {
            int count = compressor.deflate(buf);
            bos.write(buf, 0, count);
          }
          // end() frees the native zlib memory right away instead of waiting for finalization.
          compressor.end();
          content = bos.toByteArray();
          encode = "deflate";
        }
      }
      // Content-Encoding and Content-Type headers are added only when a body exists.
      if (!TextUtils.isEmpty(encode)) {
        header.add(new com.bytedance.retrofit2.z.b("Content-Encoding", encode));
      }
      if (!TextUtils.isEmpty(request.i())) {
        header.add(new com.bytedance.retrofit2.z.b("Content-Type", request.i()));
      }
    }
    if (request.l() != null) {
      multiPart = new com.bytedance.retrofit2.b0.e();
      Map<String, String> tmpForm = request.n();
      if (tmpForm != null && tmpForm.size() > 0) {
        for (String formKey : tmpForm.keySet()) {
          String value = tmpForm.get(formKey);
          // A form entry is skipped only when both key and value are empty; one empty side still
          // goes out.
          if (TextUtils.isEmpty(formKey) && TextUtils.isEmpty(value)) {
            continue;
          }

          multiPart.g(formKey, new j_2(value));
        }
      }
      for (com.ss.android.socialbase.basenetwork.model.c.c_2 eachPart : request.l().b()) {
        if (eachPart == null) {
          continue;
        }
        if (eachPart instanceof com.ss.android.socialbase.basenetwork.model.c.a) {
          com.ss.android.socialbase.basenetwork.model.c.a bytePart = (com.ss.android.socialbase.basenetwork.model.c.a) eachPart;
          // Byte parts are sent without a MIME type; the passed null leaves the content type to
          // the multipart body.
          com.bytedance.retrofit2.b0.f typedOutput = new com.bytedance.retrofit2.b0.f(null, (byte[]) bytePart.getValue());
          multiPart.g(bytePart.getName(), typedOutput);
        } else if (eachPart instanceof com.ss.android.socialbase.basenetwork.model.c.b) {
          File file = (File) eachPart.getValue();
          com.bytedance.retrofit2.b0.g_2 fileTypedOutput = new com.bytedance.retrofit2.b0.g_2(null, file);

          multiPart.g(eachPart.getName(), fileTypedOutput);

        }
      }

    } else {

      // 若内容不为空则发送字节
      if (content != null) {
        body = new com.bytedance.retrofit2.b0.f(request.i(), content);
      }
      form = request.n();

    }

    // A multipart body replaces any plain body, so doPost takes the postBody route.
    if (multiPart != null) {
      body = multiPart;
    }
    return doPost(request, request.u(), request.m(), url, form, body, header, request.p(), timeout);
  }

  @Override
  public com.ss.android.p.a.g.a c(com.ss.android.p.a.c request, com.ss.android.p.a.g.c callback) throws Exception {

    if (request == null) {
      return null;
    }
    String url = request.r();
    if (TextUtils.isEmpty(url)) {
      return null;
    }

    List<com.bytedance.retrofit2.z.b> header = new ArrayList<>();
    if (request.k() != null) {
      for (com.ss.android.socialbase.basenetwork.model.a headerItem : request.k()) {
        header.add(new com.bytedance.retrofit2.z.b(headerItem.a(), headerItem.b()));
      }
    }
    if (!TextUtils.isEmpty(config.getEnv())) {
      header.add(new com.bytedance.retrofit2.z.b("X-TT-ENV", config.getEnv()));
    }
    final com.bytedance.ttnet.i.d timeout = buildTimeouts(request);

    LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();
    Pair<String, String> baseAndPath = k_2.j(url, urlParams);
    String urlBase = baseAndPath.first;
    String urlPath = baseAndPath.second;
    IExtendNetworkApi api = getApi(urlBase);

    request.A(SystemClock.elapsedRealtime());
    if (api != null) {
      com.bytedance.retrofit2.b<h_2> call = api.downloadFile(request.u(), request.m(), urlPath, urlParams, header, timeout);
      // The call is enqueued asynchronously; the result object returned below is created before
      // any callback fires.
      call.F(new com.bytedance.retrofit2.k_2<h_2>() {
        @Override
        public void onResponse(com.bytedance.retrofit2.b<h_2> call, v<h_2> response) {
        }

        @Override
        public void m(com.bytedance.retrofit2.b<h_2> call, final v<h_2> response) {
          try {
            if (response == null) {
              callback.a(new Exception("response is null"));
              return;
            }
            com.ss.android.socialbase.basenetwork.model.b headerCollection = request.j();
            if (headerCollection != null) {
              for (com.bytedance.retrofit2.z.b each : response.d()) {
                String headerName = each.a();
                String headerValue = each.b();
                headerCollection.a(new com.ss.android.socialbase.basenetwork.model.a(headerName, headerValue));
              }
            }

            if (!response.e()) {
              callback.a(new Exception("ssResponse is failed"));
              return;
            }

            final h_2 body = response.a();
            if (body != null) {
              long length = body.length();
              // A negative body length is treated as 0.
              long contentLength = length < 0L ? 0L : length;
              final InputStream stream = body.d();
              callback.b(new com.ss.android.p.a.g.b() {
                @Override
                public String a(String headerName) {
                  return getHeaderValue(response.d(), headerName);
                }

                @Override
                public int d() throws IOException {
                  return response.b();
                }

                @Override
                public InputStream c() throws IOException {
                  return stream;
                }

                // Closing closes the stream and cancels the call so the connection is released.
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
        public void onFailure(com.bytedance.retrofit2.b<h_2> call, Throwable e) {
          // Network failures go straight to the caller's callback.
          callback.a(e);
        }

        @Override
        public void i(q statistics) {

        }
      });
      return new com.ss.android.p.a.g.a() {

      };
    }

    return null;
  }

  @Override
  public com.ss.android.p.a.g.f d(com.ss.android.p.a.c request) throws Exception {
    if (request == null) {
      return null;
    }
    String url = request.r();
    if (TextUtils.isEmpty(url)) {
      return null;
    }

    List<com.bytedance.retrofit2.z.b> header = new ArrayList<>();
    if (request.k() != null) {
      for (com.ss.android.socialbase.basenetwork.model.a headerItem : request.k()) {
        header.add(new com.bytedance.retrofit2.z.b(headerItem.a(), headerItem.b()));
      }
    }
    if (!TextUtils.isEmpty(config.getEnv())) {
      header.add(new com.bytedance.retrofit2.z.b("X-TT-ENV", config.getEnv()));
    }
    com.bytedance.ttnet.i.d timeout = buildTimeouts(request);

    LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();
    Pair<String, String> baseAndPath = k_2.j(url, urlParams);
    String urlBase = baseAndPath.first;
    String urlPath = baseAndPath.second;
    IExtendNetworkApi api = getApi(urlBase);
    if (api != null) {
      // Synchronous download; the returned object holds an open stream that the caller must close
      // through b().
      com.bytedance.retrofit2.b<h_2> call = api.downloadFile(request.u(), request.m(), urlPath, urlParams, header, timeout);
      final com.bytedance.retrofit2.b<h_2> finalCall = call;
      v<h_2> resp = null;
      try {
        recordRequest(call, request.v());
        resp = call.execute();
        releaseRequest(call);
      } catch (NullPointerException exp) {
        if (call != null && !call.E()) {
          call.cancel();
        }
        exp.printStackTrace();
      } catch (Throwable exp) {
        if (call != null && !call.E()) {
          call.cancel();
        }
        throw exp;
      }
      final v<h_2> response = resp;
      if (response == null) {
        return null;
      }

      final h_2 body = response.a();
      if (body != null) {
        final InputStream stream = body.d();
        return new com.ss.android.p.a.g.f() {
          @Override
          public String a(String headerName) {
            return getHeaderValue(response.d(), headerName);
          }

          @Override
          public int d() throws IOException {
            return response.b();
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
              // Unlike the async path, cancel is skipped when the call is already cancelled.
              if (finalCall != null && !finalCall.E()) {
                finalCall.cancel();
              }
            } catch (Exception exp) {
              exp.printStackTrace();
            }
          }

          @Override
          public void cancel() {
            if (finalCall != null && !finalCall.E()) {
              finalCall.cancel();
            }
          }
        };
      }
    }

    return null;
  }

  @Override
  public String e(com.ss.android.p.a.c request) throws Exception {

    if (request == null) {
      return null;
    }
    String url = request.r();
    if (TextUtils.isEmpty(url)) {
      return null;
    }

    List<com.bytedance.retrofit2.z.b> header = new ArrayList<>();
    try {
      if (request.k() != null) {
        for (com.ss.android.socialbase.basenetwork.model.a headerItem : request.k()) {

          String headerName = headerItem.a();
          String headerValue = headerItem.b();
          if (headerName == null || !(headerName.length() > 0)) {
            continue;
          }
          header.add(new com.bytedance.retrofit2.z.b(headerName, headerValue));
        }
      }

      if (!TextUtils.isEmpty(config.getEnv())) {
        header.add(new com.bytedance.retrofit2.z.b("X-TT-ENV", config.getEnv()));
      }

      com.bytedance.ttnet.i.d timeout = buildTimeouts(request);

      LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();
      Pair<String, String> baseAndPath = k_2.j(url, urlParams);
      String urlBase = baseAndPath.first;
      String urlPath = baseAndPath.second;
      IExtendNetworkApi api = getApi(urlBase);

      request.A(SystemClock.elapsedRealtime());
      if (api != null) {
        com.bytedance.retrofit2.b<String> call = api.doGet(request.u(), request.m(), urlPath, urlParams, header, timeout);
        recordRequest(call, request.v());
        v<String> resp = call.execute();
        releaseRequest(call);

        com.ss.android.socialbase.basenetwork.model.b respHeaders = request.j();
        if (respHeaders != null) {
          for (com.bytedance.retrofit2.z.b kv : resp.d()) {
            String headerName = kv.a();
            String headerValue = kv.b();
            respHeaders.a(new com.ss.android.socialbase.basenetwork.model.a(headerName, headerValue));
          }
        }

        // A non-success status throws HttpException, using the "Reason-Phrase" header as its text
        // when present.
        if (!resp.e()) {
          int status = resp.b();
          String statusText = getHeaderValue(resp.d(), "Reason-Phrase");
          throw new HttpException(status, statusText);
        }

        String respBody = resp.a();
        // The body is passed to BaseNetworkUtils.f and then reported before it is returned.
        BaseNetworkUtils.f(respBody);
        reportStatus(request, respBody);
        return respBody;
      }
      return null;
    } catch (Exception exp) {
      throw exp;
    }
  }

  /**
   * Posts either a prepared body or a form; refs[0], if supplied, receives a holder for the call.
   */
  private String doPost(com.ss.android.p.a.c request, boolean outer, int passBodyDepth, String url, Map<String, String> form, i_2 body, List<com.bytedance.retrofit2.z.b> headers,
                        com.ss.android.p.a.e.e[] refs, com.bytedance.ttnet.i.d timeouts) throws Exception {

    if (TextUtils.isEmpty(url)) {
      return null;
    }
    try {
      LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();
      Pair<String, String> baseAndPath = k_2.j(url, urlParams);
      String urlBase = baseAndPath.first;
      String urlPath = baseAndPath.second;
      IExtendNetworkApi api = getApi(urlBase);

      request.A(SystemClock.elapsedRealtime());
      if (api != null) {
        com.bytedance.retrofit2.b<String> call = null;
        // A body takes priority; postBody is given no timeouts, so the per-request timeouts apply
        // only to form posts.
        if (body != null) {
          call = api.postBody(outer, passBodyDepth, urlPath, urlParams, body, headers);
        } else {
          // A null form is swapped for an empty map before doPost.
          if (form == null) {
            form = new HashMap<>();
          }
          call = api.doPost(outer, passBodyDepth, urlPath, urlParams, form, headers, timeouts);
        }
        if (refs != null && refs.length > 0) {
          refs[0] = new RequestHolder(call);
        }

        recordRequest(call, request.v());
        v<String> resp = call.execute();
        releaseRequest(call);

        com.ss.android.socialbase.basenetwork.model.b respHeaders = request.j();
        if (respHeaders != null) {
          for (com.bytedance.retrofit2.z.b kv : resp.d()) {
            String headerName = kv.a();
            String headerValue = kv.b();
            respHeaders.a(new com.ss.android.socialbase.basenetwork.model.a(headerName, headerValue));
          }
        }

        if (!resp.e()) {
          int status = resp.b();
          String statusText = getHeaderValue(resp.d(), "Reason-Phrase");
          throw new HttpException(status, statusText);
        }

        String respBody = resp.a();
        BaseNetworkUtils.f(respBody);
        reportStatus(request, respBody);
        return respBody;
      }
      return null;
    } catch (Exception exp) {
      throw exp;
    }
  }

  protected IExtendNetworkApi getApi(String url) {
    if (TextUtils.isEmpty(url)) {
      return null;
    }
    IExtendNetworkApi api = null;
    WeakReference<IExtendNetworkApi> apiRef = apiCache.get(url);
    if (apiRef != null && apiRef.get() != null) {
      api = apiRef.get();
    } else {
      // Builds the service when there is no cache entry or its referent has been collected, then
      // caches it under the base URL.
      api = RetrofitUtils.g(url, null, null).e(IExtendNetworkApi.class);
      apiCache.put(url, new WeakReference<>(api));
    }
    return api;
  }

  private com.bytedance.ttnet.i.d buildTimeouts(com.ss.android.p.a.c request) {
    if (request == null) {
      return null;
    }

    com.bytedance.ttnet.i.d timeout = null;
    // Timeouts are returned only when at least one value is positive; otherwise null leaves the
    // client defaults in place.
    if (request.g() > 0 || request.o() > 0 || request.s() > 0) {
      timeout = new com.bytedance.ttnet.i.d();
      timeout.c = request.g();
      timeout.d = request.o();
      timeout.e = request.s();
    }
    return timeout;
  }

  protected String getHeaderValue(List<com.bytedance.retrofit2.z.b> items, String targetHeaderName) {
    if (items == null || TextUtils.isEmpty(targetHeaderName)) {
      return null;
    }

    for (com.bytedance.retrofit2.z.b each : items) {
      String headerName = each.a();
      String headerValue = each.b();
      if (targetHeaderName.equalsIgnoreCase(headerName)) {
        return headerValue;
      }
    }
    return null;
  }

  private void reportStatus(com.ss.android.p.a.c request, String respContent) {
    if (config == null || request == null || TextUtils.isEmpty(respContent)) {
      return;
    }
    try {
      JSONObject json = new JSONObject(respContent);
      // Missing fields default to 0 or ""; a body that is not JSON is only logged and nothing is
      // reported.
      int statusCode = json.opt("status_code") != null ? json.getInt("status_code") : 0;
      String statusMessage = json.opt("message") != null ? json.getString("message") : "";
      long timeStamp = json.opt("time") != null ? json.getLong("time") : 0;
      config.onResponseStatus(request, timeStamp, statusCode, statusMessage);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static class RequestHolder implements com.ss.android.p.a.e.e {
    com.bytedance.retrofit2.b call;

    public RequestHolder(com.bytedance.retrofit2.b call) {
      this.call = call;
    }
  }

  private void recordRequest(com.bytedance.retrofit2.b call, boolean isNowSeason) {
    try {
      // Flags are keyed by the hash of the call's r() value; a matching releaseRequest clears them
      // after execute returns.
      if (call != null && call.D() != null && call.D().r() != null) {
        int hash = call.D().r().hashCode();
        FlagStore.getInstance().setFlag(hash, isNowSeason);
      }
    } catch (Throwable exp) {
      exp.printStackTrace();
    }
  }

  private void releaseRequest(com.bytedance.retrofit2.b call) {
    try {
      if (call != null && call.D() != null && call.D().r() != null) {
        int hash = call.D().r().hashCode();
        FlagStore.getInstance().clearFlag(hash);
      }
    } catch (Throwable exp) {
      exp.printStackTrace();
    }
  }
}
