/*
 * Recognises invitation (fission) links in clipboard text or incoming schemas and records the
 * invitation code they carry. processLink and checkLink both start with matchesFissionScheme,
 * which either accepts a ttfission-prefixed string or finds a configured regex match, reports the
 * code and leaves the match in matchedText. A prefixed link is then stripped, checked against the
 * host's scheme list and dispatched on the main thread; processLink also stores the schema and
 * clip, and the code read from the zlink_data query parameter. FissionManager reads those stored
 * fields back through the getters and clears them after a successful submission.
 */
package com.bytedance.ug.sdk.deeplink.fission;

import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.DeepLinkApi;
import com.bytedance.ug.sdk.deeplink.DeepLinkHandler;
import com.bytedance.ug.sdk.deeplink.DeepLinkInfo;
import com.bytedance.ug.sdk.deeplink.DeepLinkManager;
import com.bytedance.ug.sdk.deeplink.DeepLinkRegistry;
import com.bytedance.ug.sdk.deeplink.callback.CallbackDispatcher;
import com.bytedance.ug.sdk.deeplink.config.SchemeListProvider;
import com.bytedance.ug.sdk.deeplink.util.CollectionHelper;
import com.bytedance.ug.sdk.deeplink.util.JsonHelper;
import com.bytedance.ug.sdk.deeplink.util.SharedPrefsHelper;
import com.bytedance.ug.sdk.deeplink.util.StringHelper;
import com.bytedance.ug.sdk.deeplink.util.ThreadHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请裂变Handler
 */
public class FissionLinkHandler implements DeepLinkHandler {

    private String schema;
    private ClipData clipData;
    private String matchedText;
    /**
     * Compiled regexes keyed by their source string, created on first use so each pattern is
     * compiled once per handler instance.
     */
    private Map<String, Pattern> patternCache;

    /**
     * 将邀请码作为吸量参数派发
     *
     * @param clipData clipData
     * @param schema   剪切板触发的schema
     * @param ugCode   邀请码
     */
    private void sendUgCode(ClipData clipData, String schema, String ugCode) {
        // An empty code sends nothing; otherwise the payload is {"ug_code": code, "extra": {}},
        // handed to FissionManager with the raw schema as its token.
        if (TextUtils.isEmpty(ugCode)) {
            return;
        }

        JSONObject extraObject = new JSONObject();
        JsonHelper.putString(extraObject, "ug_code", ugCode);
        JsonHelper.putJson(extraObject, "extra", new JSONObject());
        FissionManager.getInstance().applyAttritionParams(clipData, schema, extraObject);
    }

    /**
     * 匹配当前链接是否包含邀请裂变的自定义scheme
     * 在匹配过程中会上报邀请码
     *
     * @return 是否包含邀请裂变的自定义scheme
     */
    private boolean matchesFissionScheme(ClipData clipData, String schema) {

        // A ttfission prefix short-circuits the regex search and clears matchedText, which is how
        // processLink tells this case apart from a regex hit.
        if (!TextUtils.isEmpty(schema) && schema.startsWith("ttfission")) {
            this.matchedText = null;
            return true;
        }

        if (TextUtils.isEmpty(schema)) {
            return false;
        }

        // 获取需要匹配的正则
        List<String> patternList = SchemeListProvider.getPatternList(DeepLinkApi.getApplication());
        if (CollectionHelper.isEmpty(patternList)) {
            return false;
        }

        if (patternCache == null) {
            patternCache = new HashMap<>();
        }

        // 根据正则去匹配是否是需要处理的短链
        String result;
        Pattern pattern;
        Matcher matcher;
        // Patterns are tried in list order and the first non-empty match wins; a pattern that
        // fails to compile throws into the catch, is not cached, and the loop moves on to the next
        // one.
        for (String patternStr : patternList) {
            pattern = patternCache.get(patternStr);
            try {
                if (pattern == null) {
                    pattern = Pattern.compile(patternStr);
                    patternCache.put(patternStr, pattern);
                }

                matcher = pattern.matcher(schema);
                if (matcher.find()) {
                    // group() is the whole match, not a capture group, so a pattern of [A-Z0-9]{6}
                    // against "code ABC123 here" yields ABC123.
                    result = matcher.group();
                    if (!TextUtils.isEmpty(result)) {
                        this.matchedText = result;

                        sendUgCode(clipData, schema, result);
                        return true;
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 解码短链，并通过通知派发短链解码结果
     * 此方法会统一进行线程切换
     *
     * @param clipData clipboard信息
     */
    private void dispatchFission(DeepLinkInfo deepLinkInfo,
                                 ClipData clipData,
                                 String token,
                                 String schema) {
        String validToken;
        // validToken is null when DeepLinkManager says this clip is a fission clipboard; otherwise
        // it is the token unchanged.
        if (DeepLinkManager.getInstance().isFissionClipboard(clipData, schema, token)) {
            validToken = null;
        } else {
            validToken = token;
        }
        CallbackDispatcher.dispatchClipboard(deepLinkInfo, validToken, schema, clipData);

        //发送吸量
        JSONObject jsonObject = DeepLinkManager.getInstance().parseSchemaParams(token);
        FissionManager.getInstance().applyAttritionParams(clipData, schema, jsonObject);
    }

    /**
     * 切换到主线程派发
     *
     * @param clipData clipboard信息
     */
    private void dispatchFissionAsync(final DeepLinkInfo deepLinkInfo,
                                      final ClipData clipData,
                                      final String token,
                                      final String schema) {
        // Nothing is dispatched without both strings or without a registered depend, so callers
        // still return true even when no callback follows.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(schema)) {
            return;
        }

        if (DeepLinkRegistry.getDeepLinkDepend() == null) {
            return;
        }

        if (ThreadHelper.isMainThread()) {
            dispatchFission(deepLinkInfo, clipData, token, schema);
        } else {
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    dispatchFission(deepLinkInfo, clipData, token, schema);
                }
            });
        }
    }

    /**
     * 异常捕获
     *
     * @param deepLinkInfo clipboard检测信息
     * @param timestamp    触发检测的时间
     * @param clipData     clipboard数据对象
     */
    @Override
    public boolean checkClipboard(DeepLinkInfo deepLinkInfo, long timestamp, ClipData clipData) {
        boolean processed = false;
        try {
            // Any throwable from the check is swallowed and reported as not processed.
            processed = DeepLinkManager.getInstance().checkFissionClipboard(deepLinkInfo, timestamp, clipData);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return processed;
    }

    public void onUriReceived(Uri uri) {

    }

    @Override
    public boolean processLink(Context context, DeepLinkInfo deepLinkInfo, String schema, ClipData clipData) {
        if (matchesFissionScheme(clipData, schema)) {// 在该方法内处理了上报邀请码
            // 如果当前链接属于裂变自定义scheme，则在此处理，不再后续流程处理
            if (!TextUtils.isEmpty(matchedText)) {

                this.schema = schema;
                this.clipData = clipData;

                saveInvitationCode(matchedText);
                return true;
            }

            // Only reached for ttfission-prefixed links; after stripping, the remaining URI must
            // use one of the host's schemes or the handler declines it.
            String fixedSchema = stripFissionPrefix(schema);
            if (!isFissionScheme(fixedSchema)) {
                return false;
            }

            this.schema = schema;
            this.clipData = clipData;

            saveInvitationFromUrl(fixedSchema);

            dispatchFissionAsync(deepLinkInfo, clipData, fixedSchema, schema);
            return true;
        }

        return false;
    }

    // 检测是否是互动裂变链接
    @Override
    public boolean checkLink(DeepLinkInfo deepLinkInfo, String schema, ClipData clipData) {

        // Unlike processLink, a regex hit here still goes through the prefix strip and scheme
        // check, and nothing is saved or stored on the handler.
        if (matchesFissionScheme(clipData, schema)) {// 在该方法内处理了上报邀请码

            // 都不属于，则不走后续流程
            String originUrl = stripFissionPrefix(schema);
            if (!isFissionScheme(originUrl)) {
                return false;
            }

            dispatchFissionAsync(deepLinkInfo, clipData, originUrl, schema);

            return true;
        }

        return false;
    }

    public String stripFissionPrefix(String schema) {
        if (TextUtils.isEmpty(schema)) {
            return schema;
        }
        return StringHelper.removePrefix(schema, "ttfission");
    }

    // 尝试从链接中解析ug_code参数
    public String getUgCodeFromUrl(String url) {
        // The ug_code is read from the JSON in the zlink_data query parameter of the link with its
        // ttfission prefix stripped; an empty url gives "".
        if (TextUtils.isEmpty(url)) return "";
        String fixedSchema = stripFissionPrefix(url);
        Uri uri = TextUtils.isEmpty(fixedSchema) ? null : Uri.parse(fixedSchema);
        String zlinkData = null;
        if (uri != null) {
            try {
                zlinkData = uri.getQueryParameter("zlink_data");
            } catch (Exception e) {
                // 非层级uri会抛出异常
                e.printStackTrace();
            }
        }
        return parseUgCode(zlinkData);
    }

    /**
     * Returns the clip stored by the last processLink call that claimed a ttfission or regex link;
     * FissionManager uses it to clear the clipboard.
     */
    public ClipData getClipData() {
        return clipData;
    }

    String parseUgCode(String zlinkData) {
        // Empty input is returned as is, so null stays null and "" stays "".
        if (TextUtils.isEmpty(zlinkData)) {
            return zlinkData;
        }
        JSONObject zlinkJSONObject = null;
        try {
            zlinkJSONObject = new JSONObject(zlinkData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JsonHelper.optString(zlinkJSONObject, "ug_code");
    }

    public String getSchema() {
        return schema;
    }

    public void resetFission(String token) {
    }

    public String getMatchedText() {
        return matchedText;
    }

    public boolean isFissionScheme(String schema) {
        if (TextUtils.isEmpty(schema)) {
            return false;
        }

        Uri uri = null;
        try {
            uri = Uri.parse(schema);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        if (uri == null) {
            return false;
        }

        String scheme = uri.getScheme();
        List<String> schemeList = DeepLinkApi.getDeepLinkDepend().getSchemeList();
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }

        if (schemeList == null || schemeList.isEmpty()) {
            return false;
        }

        for (String currScheme : schemeList) {
            if (scheme.equals(currScheme)) {
                return true;
            }
        }

        return false;
    }

    void saveInvitationFromUrl(String schema) {
        // Unlike getUgCodeFromUrl, no prefix is stripped here; processLink passes the already
        // stripped schema.
        Uri uri = TextUtils.isEmpty(schema) ? null : Uri.parse(schema);

        String zlinkData = null;
        if (uri != null) {
            try {
                zlinkData = uri.getQueryParameter("zlink_data");
            } catch (Exception e) {
                // 非层级uri会抛出异常
                e.printStackTrace();
            }
        }
        String ugCode = parseUgCode(zlinkData);
        if (TextUtils.isEmpty(ugCode)) {
            return;
        }
        saveInvitationCode(ugCode);
    }

    void saveInvitationCode(String ugCode) {
        if (TextUtils.isEmpty(ugCode)) {
            return;
        }
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(DeepLinkApi.getApplication());
        if (prefsHelper == null) {
            return;
        }
        String lastInvitationCode = prefsHelper.getString("invitation_code", "");
        String selfInvitationCode = prefsHelper.getString("self_invitation_code", "");
        // The app's own code is never stored as the inviter's, and only the first code is kept:
        // with nothing stored and own code A1, B2 is saved, and a later C3 is ignored.
        if (selfInvitationCode.equals(ugCode)) {
            return;
        }
        if (TextUtils.isEmpty(lastInvitationCode)) {
            prefsHelper.putString("invitation_code", ugCode);
        }
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public void setMatchedText(String matchedText) {
        this.matchedText = matchedText;
    }
}
