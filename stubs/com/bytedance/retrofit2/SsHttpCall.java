// Stand-in for the Retrofit fork under com.bytedance.retrofit2 (outside code), written from its callers.
package com.bytedance.retrofit2;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.retrofit2.client.Client;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.retrofit2.mime.TypedInput;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/** A call that passes its request through the Retrofit's interceptors and sends it with the client. */
final class SsHttpCall<T> implements Call<T> {
    private final Retrofit retrofit;
    private final Request request;
    private final Converter<TypedInput, ?> responseConverter;
    private volatile boolean canceled;
    private boolean executed;

    SsHttpCall(Retrofit retrofit, Request request, Converter<TypedInput, ?> responseConverter) {
        this.retrofit = retrofit;
        this.request = request;
        this.responseConverter = responseConverter;
    }

    @Override
    public Call<T> clone() {
        return new SsHttpCall<>(retrofit, request, responseConverter);
    }

    @Override
    public Request request() {
        return request;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    @SuppressWarnings("unchecked")
    public SsResponse<T> execute() throws Exception {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
        }
        if (canceled) {
            throw new IOException("Canceled");
        }
        return (SsResponse<T>) new RealChain(0, request).proceed(request);
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        retrofit.httpExecutor().execute(() -> {
            RetrofitMetrics metrics = new RetrofitMetrics();
            metrics.callStartTime = System.currentTimeMillis();
            SsResponse<T> response = null;
            Throwable failure = null;
            try {
                response = execute();
                if (callback instanceof ExpandCallback) {
                    ((ExpandCallback<T>) callback).onAsyncResponse(this, response);
                }
            } catch (Throwable t) {
                failure = t;
            }
            metrics.callEndTime = System.currentTimeMillis();
            if (callback instanceof ExpandCallback) {
                ((ExpandCallback<T>) callback).onMetrics(metrics);
            }
            final SsResponse<T> finalResponse = response;
            final Throwable finalFailure = failure;
            onMainThread(() -> {
                if (finalFailure != null) {
                    callback.onFailure(this, finalFailure);
                } else {
                    callback.onResponse(this, finalResponse);
                }
            });
        });
    }

    private static void onMainThread(Runnable runnable) {
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper == null || mainLooper.getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            new Handler(mainLooper).post(runnable);
        }
    }

    /** The interceptors in order; past the last one the client sends the request. */
    private final class RealChain implements Interceptor.Chain {
        private final int index;
        private final Request chainRequest;

        RealChain(int index, Request chainRequest) {
            this.index = index;
            this.chainRequest = chainRequest;
        }

        @Override
        public Request request() {
            return chainRequest;
        }

        @Override
        public SsResponse<?> proceed(Request nextRequest) throws Exception {
            List<Interceptor> interceptors = retrofit.interceptors();
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new RealChain(index + 1, nextRequest));
            }
            return send(nextRequest);
        }
    }

    private SsResponse<?> send(Request finalRequest) throws Exception {
        if (canceled) {
            throw new IOException("Canceled");
        }
        Client client = retrofit.clientProvider().get();
        Response raw = client.execute(finalRequest);
        int status = raw.getStatus();
        if (status < 200 || status >= 300) {
            closeQuietly(raw.getBody());
            throw new HttpResponseException(status, raw.getReason());
        }
        TypedInput body = raw.getBody();
        if (body == null || status == 204 || status == 205) {
            closeQuietly(body);
            return new SsResponse<>(raw, null);
        }
        return new SsResponse<>(raw, responseConverter.convert(body));
    }

    private static void closeQuietly(TypedInput body) {
        if (body == null) {
            return;
        }
        try {
            InputStream in = body.in();
            if (in != null) {
                in.close();
            }
        } catch (IOException ignored) {
            // nothing left to release
        }
    }
}
