/*
 * Runs a prepared request, parses the response with a NetworkCall into a CaptchaResult, and, when
 * the code is 17001 or 17002, shows the verification dialog through CaptchaDialogHelper. If the
 * dialog reports success, the same request runs again. getString and postString build a request
 * from a URL, headers and params and return its response string, or an empty string on any
 * exception.
 */
package com.bytedance.ep.captcha;

import com.bytedance.common.utility.Logger;
import com.bytedance.ep.common.network.NetworkCall;
import com.ss.android.p.a.d;
import com.ss.android.socialbase.basenetwork.model.HttpHeader;
import com.ss.android.ttnet.api.RequestTask;

import java.util.List;
import java.util.Map;

public class NetworkHelper {


    /**
     * The method recurses once per successful dialog, so a server that keeps answering 17001 or
     * 17002 re-prompts each time; a dialog that reports failure returns the coded result. An
     * exception from the request or the parse becomes errorUnknown, whose code does not trigger a
     * retry.
     */
    public static <T> CaptchaResult<T> getWithRetry(NetworkCall<T> call, RequestTask request) {
        CaptchaResult<T> result;
        try {
            result = call.parse(request.c());
        } catch (Exception e) {
            Logger.e("FeedRepoNetworkHelper", "doGet error", e);
            result = CaptchaResult.errorUnknown();
            result.recordError(e);
        }
        if ((result.getCode() == 17001 || result.getCode() == 17002) && CaptchaDialogHelper.showCaptchaDialog(result.getCode())) {
            return getWithRetry(call, request);
        } else {
            return result;
        }
    }

    public static String getString(String urlStr, List<HttpHeader> headers, Map<String, String> params) {
        String result = "";
        try {
            RequestTask request = d.i(urlStr);
            request.t(headers);
            request.y(params);
            result = request.c();
        } catch (Exception e) {
            Logger.e("NetworkSender", "doGet error", e);
        }
        return result;
    }

    /**
     * Follows the same retry rule as getWithRetry, but calls request.d() instead of request.c().
     */
    public static <T> CaptchaResult<T> postWithRetry(NetworkCall<T> call, RequestTask request) {
        CaptchaResult<T> result;
        try {
            result = call.parse(request.d());
        } catch (Exception e) {
            Logger.e("FeedRepoNetworkHelper", "doPost error", e);
            result = CaptchaResult.errorUnknown();
            result.recordError(e);
        }
        if ((result.getCode() == 17001 || result.getCode() == 17002) && CaptchaDialogHelper.showCaptchaDialog(result.getCode())) {
            return postWithRetry(call, request);
        } else {
            return result;
        }
    }

    public static String postString(String urlStr, List<HttpHeader> headers, Map<String, String> params) {
        String result = "";
        try {
            RequestTask request = d.i(urlStr);
            request.t(headers);
            request.y(params);
            result = request.d();
        } catch (Exception e) {
            Logger.e("NetworkSender", "doPost error", e);
        }
        return result;
    }
}
