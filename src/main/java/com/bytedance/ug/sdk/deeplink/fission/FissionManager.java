/*
 * Runs the invitation-code side of the SDK: talking to the invitation server, storing codes in
 * shared preferences, and passing attribution parameters to the host. Requests are built from the
 * host's base URL or a fixed fallback plus an endpoint path, with device_id and aid appended and
 * the access token sent in a luckycat-token header; results reach CallbackForFission on the main
 * thread as a success flag, tips and extra. Preferences hold the inviter's code, the app's own
 * code, bind info and a one-shot attrition flag, and several steps compare against the own code so
 * a user never counts as their own inviter. It works with the fission FissionLinkHandler, which it
 * looks up from DeepLinkManager and casts.
 */
package com.bytedance.ug.sdk.deeplink.fission;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.DeepLinkApi;
import com.bytedance.ug.sdk.deeplink.DeepLinkHandler;
import com.bytedance.ug.sdk.deeplink.DeepLinkInfo;
import com.bytedance.ug.sdk.deeplink.DeepLinkManager;
import com.bytedance.ug.sdk.deeplink.DeepLinkRegistry;
import com.bytedance.ug.sdk.deeplink.IDeepLinkDepend;
import com.bytedance.ug.sdk.deeplink.ServiceLocator;
import com.bytedance.ug.sdk.deeplink.interfaces.INetwork;
import com.bytedance.ug.sdk.deeplink.util.JsonHelper;
import com.bytedance.ug.sdk.deeplink.util.SharedPrefsHelper;
import com.bytedance.ug.sdk.deeplink.util.ThreadHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FissionManager {

    /**
     * The holder class is initialised on the first getInstance call, which gives one lazily
     * created instance without explicit locking.
     */
    private static class SingletonHolder {
        private static FissionManager instance = new FissionManager();
    }

    private FissionManager() {
    }

    public static FissionManager getInstance() {
        return SingletonHolder.instance;
    }

    // 提交邀请码
    public void postInviteCode(String accessToken, String inviteCode) {
        Map<String, String> headers = new HashMap<>();
        headers.put("luckycat-token", accessToken);
        String urlPrefix = getBaseUrl(DeepLinkRegistry.getCallbackForFission());

        if (TextUtils.isEmpty(urlPrefix)) {
            return;
        }

        // With no custom params the URL is the base plus share/post_invite_code, with device_id
        // and aid appended when a depend is registered.
        String requestUrl = buildUrl(urlPrefix + "share/post_invite_code", null);

        JSONObject body = new JSONObject();
        JsonHelper.putString(body, "invite_code", inviteCode);

        // postRequest returns the reply synchronously; an empty or null reply is reported to the
        // host as failure code -1.
        String response = postRequest(requestUrl, headers, body.toString().getBytes());
        String extra = "";
        if (TextUtils.isEmpty(response)) {
            notifyCheckFissionResult(-1, "网络请求异常", "");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing err_no counts as -1, i.e. failure, and the host is told the outcome before
            // the success checks below.
            int errNo = jsonObject.optInt("err_no", -1);
            String errTips = jsonObject.optString("err_tips");
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                extra = data.optString("extra");
            } else {
                extra = null;
            }
            notifyCheckFissionResult(errNo, errTips, extra);
            // Local state changes only on err_no 0 with a non-empty extra; for example, data
            // {"extra":"x"} stores x as fission_bind_info.
            if (errNo != 0 || TextUtils.isEmpty(extra)) {
                return;
            }
            SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(DeepLinkApi.getApplication());
            if (prefsHelper != null) {
                prefsHelper.putString("fission_bind_info", extra);
            }

            // 提交成功后，进行邀请码业务相关的数据清理
            DeepLinkManager deepLinkManager = DeepLinkManager.getInstance();
            // After a successful bind, the clipboard content that carried the link is cleared
            // using the schema and clip the handler saved in processLink, and the handler's saved
            // link state is reset.
            FissionLinkHandler fissionLinkHandler = (FissionLinkHandler) deepLinkManager.getHandler("fission");
            if (fissionLinkHandler != null) {
                deepLinkManager.clearClipboard(fissionLinkHandler.getSchema(), fissionLinkHandler.getClipData());

                fissionLinkHandler.setSchema(null);
                fissionLinkHandler.resetFission(null);
                fissionLinkHandler.onUriReceived(null);
                fissionLinkHandler.setMatchedText(null);
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();

            // Parse failures report -2 with whatever extra was read before the exception.
            notifyCheckFissionResult(-2, "处理响应数据出错", extra);
        }
    }

    public void sendInviteCode(String accessToken, String ugCode) {
        // An empty token is replaced by the host's access token when a fission callback is
        // registered; the submission itself is left to DeepLinkManager.
        if (TextUtils.isEmpty(accessToken)) {
            CallbackForFission callbackForFission = DeepLinkRegistry.getCallbackForFission();
            if (callbackForFission != null) {
                accessToken = callbackForFission.getAccessToken();
            }
        }

        // 上报ug_code
        DeepLinkManager deepLinkManager = DeepLinkManager.getInstance();
        deepLinkManager.postInviteCode(accessToken, ugCode);
    }

    public void checkFissionClipboard() {
        DeepLinkManager deepLinkManager = DeepLinkManager.getInstance();
        DeepLinkHandler fissionLinkHandler = deepLinkManager.getHandler("fission");
        if (fissionLinkHandler == null) {
            return;
        }
        DeepLinkInfo deepLinkInfo = new DeepLinkInfo();
        // A fresh DeepLinkInfo and the current time start a check of whatever clip DeepLinkManager
        // reads for that info.
        fissionLinkHandler.checkClipboard(deepLinkInfo, System.currentTimeMillis(),
                deepLinkManager.getClipData(deepLinkInfo));
    }

    public void processFissionLink(DeepLinkInfo deepLinkInfo, ClipData clipData) {
        DeepLinkManager deepLinkManager = DeepLinkManager.getInstance();
        DeepLinkHandler fissionLinkHandler = deepLinkManager.getHandler("fission");
        if (fissionLinkHandler == null) {
            return;
        }
        // Passes -1 as the timestamp instead of the current time, and uses the caller's clip
        // rather than a freshly read one.
        fissionLinkHandler.checkClipboard(deepLinkInfo, -1, clipData);
    }

    public void applyAttritionParams(ClipData clipData, String token, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Parameters reach the host only when they carry a ug_code that is not the app's own code,
        // a depend and preferences exist, and no earlier call has already delivered them.
        String ugCode = jsonObject.optString("ug_code");

        if (TextUtils.isEmpty(ugCode)) {
            return;
        }

        String selfInvitationCode = getSelfInvitationCode();
        if (!TextUtils.isEmpty(selfInvitationCode) && selfInvitationCode.equals(ugCode)) {
            return;
        }

        final IDeepLinkDepend depend = DeepLinkRegistry.getDeepLinkDepend();
        if (depend == null) {
            return;
        }
        final SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(DeepLinkApi.getApplication());
        if (prefsHelper == null) {
            return;
        }

        // 吸量进行判重策略，仅传一次extra
        if (prefsHelper.getBoolean("attrition_flag", false)) {
            return;
        }

        final String finalToken = token;
        final ClipData finalClipData = clipData;
        final JSONObject finalData = jsonObject;

        if (ThreadHelper.isMainThread()) {
            boolean processParamResult = depend.processCustomParameter(finalData);
            prefsHelper.putBoolean("attrition_flag", true);

            // The clipboard is cleared only when the host accepted the parameters and a token was
            // given; processZlinkData passes an empty token, so it never clears.
            if (processParamResult && !TextUtils.isEmpty(finalToken)) {
                DeepLinkManager.getInstance().clearClipboard(finalToken, finalClipData);
            }
        } else {
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    boolean processParamResult = depend.processCustomParameter(finalData);
                    prefsHelper.putBoolean("attrition_flag", true);

                    if (processParamResult && !TextUtils.isEmpty(finalToken)) {
                        DeepLinkManager.getInstance().clearClipboard(finalToken, finalClipData);
                    }
                }
            });
        }
    }

    /**
     * errNo 0 becomes success true and any other value false; with no fission callback registered,
     * the result is dropped.
     */
    public void notifyCheckFissionResult(final int errNo,
                                         final String tips,
                                         final String extra) {
        final CallbackForFission callbackForFission = DeepLinkRegistry.getCallbackForFission();
        if (callbackForFission == null) {
            return;
        }
        if (ThreadHelper.isMainThread()) {
            callbackForFission.onResultForCheckFission(
                    (errNo == 0),
                    tips,
                    extra);
        } else {
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callbackForFission.onResultForCheckFission(
                            (errNo == 0),
                            tips, extra);
                }
            });
        }
    }

    /**
     * Same main-thread delivery as notifyCheckFissionResult, but to the invitation-code result
     * callback.
     */
    public void notifyInvitationResult(final int errNo,
                                       final String tips,
                                       final String extra) {
        final CallbackForFission callbackForFission = DeepLinkRegistry.getCallbackForFission();
        if (callbackForFission == null) {
            return;
        }
        if (ThreadHelper.isMainThread()) {
            callbackForFission.onResultForInvitationCode((errNo == 0), tips,
                    extra);
        } else {
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callbackForFission.onResultForInvitationCode(
                            (errNo == 0),
                            tips, extra);
                }
            });
        }
    }

    public String getInvitationCode() {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(DeepLinkApi.getApplication());
        if (prefsHelper == null) {
            return null;
        }

        String invitationCode = prefsHelper.getString("invitation_code", "");
        String selfInvitationCode = prefsHelper.getString("self_invitation_code", "");
        // When neither code is stored, both defaults are "" and compare equal, so the result is
        // null rather than empty; a stored code equal to the own code is also hidden.
        if (selfInvitationCode.equals(invitationCode)) {
            invitationCode = null;
        }

        return invitationCode;
    }

    public String getSelfInvitationCode() {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(DeepLinkApi.getApplication());
        if (prefsHelper == null) {
            return null;
        }

        // Defaults to null rather than "", so callers must check emptiness before comparing.
        return prefsHelper.getString("self_invitation_code", null);
    }

    public void handleZlinkIntent(Intent intent) {
        if (intent == null) return;
        Uri uri = intent.getData();
        if (null == uri) return;
        String zlinkData = uri.getQueryParameter("zlink_data");
        if (!TextUtils.isEmpty(zlinkData)) {
            handleUgCodeAsync(zlinkData);
        } else {
            if (!TextUtils.isEmpty(uri.getQueryParameter("zlink"))) {
                zlinkData = uri.getQueryParameter("zlink_data");
            }
            if (TextUtils.isEmpty(zlinkData)) {
                String scheme = uri.getQueryParameter("scheme");
                if (TextUtils.isEmpty(scheme)) {
                    // Without a nested scheme and without zlink_data, there is nothing to process.
                    return;
                }
                Uri newUri = Uri.parse(scheme);
                zlinkData = newUri.getQueryParameter("zlink_data");
            }
            handleUgCodeAsync(zlinkData);
        }

    }


    /**
     * 构造zlink参数拼接到url
     *
     * @param url    需要拼接
     * @param ugCode ug邀请码
     * @param extra  字段
     * @return 最终的url
     */
    public String buildZlinkUrl(String url, String ugCode, Object extra) {
        // The code is stored as the app's own code before any URL check, so it is saved even when
        // url is empty or cannot be parsed.
        saveSelfInvitationCode(ugCode);
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri.Builder builder = null;
        try {
            builder = Uri.parse(url).buildUpon();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == builder) {
            return url;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ug_code", ugCode);
            jsonObject.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // appendQueryParameter encodes the JSON, so ugCode A1 with null extra gives
        // ?zlink_data=%7B%22ug_code%22%3A%22A1%22%7D, because org.json drops a key put with null.
        builder.appendQueryParameter("zlink_data", jsonObject.toString());
        return builder.toString();
    }

    private void appendCommonParams(Uri.Builder builder, Map<String, String> customParams) {
        if (builder == null) {
            return;
        }

        // 添加业务方通用参数
        IDeepLinkDepend deepLinkDepend = DeepLinkRegistry.getDeepLinkDepend();
        if (deepLinkDepend != null) {
            // These are appended, not replaced, so a URL or custom map that already has device_id
            // or aid ends up with the key twice.
            builder.appendQueryParameter("device_id", deepLinkDepend.getDeviceId());
            builder.appendQueryParameter("aid", deepLinkDepend.getAppId());
        }

        if (customParams != null) {
            Set<Map.Entry<String, String>> entrySet = customParams.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
    }

    public void fetchInviteCode(String accessToken) {
        String responseContent = null;
        String inviteCode = "";
        CallbackForFission callback = DeepLinkRegistry.getCallbackForFission();
        // Falls back to the callback's access token only when the passed one is empty and a
        // callback exists.
        if (TextUtils.isEmpty(accessToken) && callback != null) {
            accessToken = callback.getAccessToken();
        }
        try {
            String host = getBaseUrl(callback);
            if (TextUtils.isEmpty(host)) {
                return;
            }

            String url = host + "share/get_invite_code";

            INetwork network = ServiceLocator.getService(INetwork.class);
            if (network != null) {
                Map<String, String> headers = new HashMap<>();
                headers.put("luckycat-token", accessToken);

                // buildUrl adds device_id and aid, and the token goes in the luckycat-token header
                // as in postInviteCode.
                responseContent = network.get(buildUrl(url, null), headers, true,
                        102400L);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        if (TextUtils.isEmpty(responseContent)) {
            notifyInvitationResult(-1, "网络请求异常", "");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(responseContent);
            // Here a missing err_no defaults to 1, unlike the -1 used when posting; both count as
            // failure.
            int errNo = jsonObject.optInt("err_no", 1);
            String errTips = jsonObject.optString("err_tips");
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                inviteCode = data.optString("invite_code");
            }
            // The returned code is stored as the own code whatever err_no says; an empty code
            // leaves the stored one untouched.
            saveSelfInvitationCode(inviteCode);
            notifyInvitationResult(errNo, errTips, inviteCode);
        } catch (Exception e) {
            e.printStackTrace();

            notifyInvitationResult(-2, "处理响应数据出错", inviteCode);
        }
    }

    public void saveSelfInvitationCode(String ugCode) {
        if (TextUtils.isEmpty(ugCode)) {
            return;
        }
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(DeepLinkApi.getApplication());
        if (null == prefsHelper) {
            return;
        }
        prefsHelper.putString("self_invitation_code", ugCode);
    }

    private void handleUgCodeAsync(final String zlinkData) {
        // Parsing and storage are moved off the main thread when called there; on any other thread
        // they run inline.
        if (TextUtils.isEmpty(zlinkData)) {
            return;
        }
        if (ThreadHelper.isMainThread()) {
            ThreadHelper.runInBackground(new Runnable() {
                @Override
                public void run() {
                    processZlinkData(zlinkData);
                }
            });
        } else {
            processZlinkData(zlinkData);
        }
    }

    /**
     * Returns null when no INetwork service is registered or the call throws, which callers treat
     * like an empty reply.
     */
    private String postRequest(String url, Map<String, String> headers, byte[] body) {
        String result = null;

        INetwork network = ServiceLocator.getService(INetwork.class);
        try {
            if (network != null) {
                result = network.post(url,
                        headers,
                        body,
                        false,
                        "application/json; charset=utf-8",
                        true);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return result;
    }

    private String buildUrl(String url, Map<String, String> customParams) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri.Builder uriBuilder = null;
        try {
            uriBuilder = Uri.parse(url).buildUpon();
        } catch (Exception e) {
            e.printStackTrace();
        }
        appendCommonParams(uriBuilder, customParams);
        // An unparseable url is returned unchanged, without the common parameters.
        return uriBuilder != null ? uriBuilder.toString() : url;
    }

    private String getBaseUrl(CallbackForFission callback) {

        // Endpoint paths are appended directly, so a host-supplied base URL needs its trailing
        // slash.
        String fallbackUrl = "https://i.example/luckycat/share_api/v1/";
        if (callback == null) {
            return fallbackUrl;
        }

        String baseUrl = callback.getRequestBaseUrlForFission();
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = fallbackUrl;
        }
        return baseUrl;
    }

    private void processZlinkData(String zlinkData) {
        if (TextUtils.isEmpty(zlinkData)) return;
        DeepLinkManager deepLinkManager = DeepLinkManager.getInstance();
        if (deepLinkManager == null) return;
        DeepLinkHandler handler = deepLinkManager.getHandler("fission");
        if (handler == null) return;
        FissionLinkHandler fissionLinkHandler = (FissionLinkHandler) handler;
        // The code is saved as the inviter's code before attribution, subject to
        // saveInvitationCode's first-code and own-code rules.
        String ugCode = fissionLinkHandler.parseUgCode(zlinkData);
        fissionLinkHandler.saveInvitationCode(ugCode);
        if (!TextUtils.isEmpty(ugCode)) {
            JSONObject zlinkJSONObject = null;
            try {
                zlinkJSONObject = new JSONObject(zlinkData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // No clip and an empty token are passed, so attribution never clears the clipboard
            // from this path.
            applyAttritionParams(null, "", zlinkJSONObject);
        }
    }
}
