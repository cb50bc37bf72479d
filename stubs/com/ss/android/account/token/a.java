// Stand-in for the session token SDK of the passport (outside code): the network interceptor that signs the app's
// requests to the token's domains with the signed-in session.
package com.ss.android.account.token;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.sdk.account.impl.AccountSession;
import com.ss.android.token.e;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class a implements Interceptor {
    public static final String TOKEN_HEADER = "X-Tt-Token";

    @Override
    public SsResponse<?> intercept(Chain chain) throws Exception {
        Request request = chain.request();
        AccountSession session = AccountSession.current();
        if (session == null || !session.isLogin() || !isTokenHost(request.getUrl())) {
            return chain.proceed(request);
        }
        List<Header> headers = new ArrayList<>(request.getHeaders());
        headers.add(new Header(TOKEN_HEADER, session.getSessionKey()));
        return chain.proceed(request.newBuilder().headers(headers).build());
    }

    private static boolean isTokenHost(String url) {
        String host;
        try {
            host = URI.create(url).getHost();
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (host == null) {
            return false;
        }
        for (String domain : e.getHosts()) {
            if (domain != null && (host.equals(domain) || host.endsWith("." + domain) || domain.contains(host))) {
                return true;
            }
        }
        return false;
    }
}
