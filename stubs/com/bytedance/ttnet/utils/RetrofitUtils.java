// Stand-in for the TTNet network SDK under com.bytedance.ttnet (outside code), written from its callers.
package com.bytedance.ttnet.utils;

import com.bytedance.frameworks.baselib.network.http.retrofit.SsHttpExecutor;
import com.bytedance.frameworks.baselib.network.http.retrofit.converter.gson.GsonConverterFactory;
import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.Converter;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttnet.retrofit.SsInterceptor;
import com.bytedance.ttnet.retrofit.SsRetrofitClient;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Makes the app's Retrofits: each sends through OkHttp (SsRetrofitClient), first passes the SDK's
 * SsInterceptor and then the app's global interceptors, and reads JSON with Gson.
 */
public final class RetrofitUtils {
    private static final List<Interceptor> GLOBAL_INTERCEPTORS = new CopyOnWriteArrayList<>();
    private static final Map<String, Retrofit> RETROFITS = new ConcurrentHashMap<>();

    private RetrofitUtils() {
    }

    /** Adds an interceptor to every Retrofit made from now on. */
    public static void addInterceptor(Interceptor interceptor) {
        if (interceptor != null && !GLOBAL_INTERCEPTORS.contains(interceptor)) {
            GLOBAL_INTERCEPTORS.add(interceptor);
            RETROFITS.clear();
        }
    }

    /** The shared Retrofit for this base URL. */
    public static Retrofit getSsRetrofit(String baseUrl) {
        Retrofit retrofit = RETROFITS.get(baseUrl);
        if (retrofit == null) {
            retrofit = createSsRetrofit(baseUrl, null, null, null);
            RETROFITS.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    public static <S> S createSsService(String baseUrl, Class<S> service) {
        return getSsRetrofit(baseUrl).create(service);
    }

    public static Retrofit createSsRetrofit(String baseUrl, List<Interceptor> interceptors, Converter.Factory converterFactory) {
        return createSsRetrofit(baseUrl, interceptors, converterFactory, null);
    }

    /** A new Retrofit; the given interceptors run after the global ones, the converter before Gson. */
    public static Retrofit createSsRetrofit(String baseUrl, List<Interceptor> interceptors, Converter.Factory converterFactory,
            CallAdapter.Factory callAdapterFactory) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(SsRetrofitClient::new)
                .httpExecutor(new SsHttpExecutor())
                .addInterceptor(new SsInterceptor());
        for (Interceptor interceptor : GLOBAL_INTERCEPTORS) {
            builder.addInterceptor(interceptor);
        }
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        if (converterFactory != null) {
            builder.addConverterFactory(converterFactory);
        }
        builder.addConverterFactory(GsonConverterFactory.create());
        if (callAdapterFactory != null) {
            builder.addCallAdapterFactory(callAdapterFactory);
        }
        return builder.build();
    }
}
