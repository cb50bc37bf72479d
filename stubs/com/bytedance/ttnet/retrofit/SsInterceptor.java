// Stand-in for the TTNet network SDK under com.bytedance.ttnet (outside code), written from its callers.
package com.bytedance.ttnet.retrofit;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;

/**
 * The network SDK's own interceptor: adds the app's common parameters to requests that ask for
 * them (AddCommonParam) and lets the app rewrite each URL, with the body as context.
 */
public class SsInterceptor implements Interceptor {
    @Override
    public SsResponse<?> intercept(Chain chain) throws Exception {
        Request request = chain.request();
        boolean isPost = "POST".equalsIgnoreCase(request.getMethod());
        String url = request.getUrl();
        if (request.isAddCommonParams()) {
            url = NetworkParams.addCommonParams(url, isPost);
        }
        url = NetworkParams.filterUrl(url, isPost, request.getBody());
        if (url != null && !url.equals(request.getUrl())) {
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
