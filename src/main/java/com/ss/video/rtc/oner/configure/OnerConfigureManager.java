/*
 * Resolves the signaling host and the short-link host list by checking an in-memory configure,
 * then a JSON copy saved in RtcPreferences, then a parallel POST to every decision-center host,
 * and finally falls back to a shared static default. The environment mode and the forced API
 * region are kept here. Changing either one flags a reset, which the next getConfigure applies by
 * clearing memory and cache and rebinding the host list and defaults. requestConfigure sends one
 * asynchronous call per host and blocks on a CountDownLatch for up to HTTP_TIMEOUT seconds. It
 * keeps the first HTTP 200 that the shared callback records, then parses it, stores it and returns
 * it. A configure at least one hour old is still returned, but a background refresh is also
 * posted.
 */
package com.ss.video.rtc.oner.configure;

import android.os.Build;
import android.text.TextUtils;

import com.ss.video.rtc.oner.data.OnerEngineData;
import com.ss.video.rtc.oner.data.RtcPreferences;
import com.ss.video.rtc.oner.engine.OnerEngineContext;
import com.ss.video.rtc.oner.onerengine.BuildConfig;
import com.ss.video.rtc.oner.onerengineimpl.OnerEngineImpl;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.utils.ExceptionUtils;
import com.ss.video.rtc.oner.utils.OnerContextManager;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.utils.OnerThreadpool;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OnerConfigureManager 从决策中心获取 long-link 域名  short-link 域名
 */

public class OnerConfigureManager {

    private static final String TAG = "OnerConfigureManager";
    /**
     * Unit is seconds. It is used both as the OkHttp call timeout and as the longest wait on the
     * latch in requestConfigure.
     */
    private static final int HTTP_TIMEOUT = 3;

    public static final String[] PRODUCT_HOST_LIST = BuildConfig.PRODUCT_HOST_LIST;
    public static final String[] BOE_HOST_LIST = BuildConfig.BOE_HOST_LIST;
    public static final String[] TEST_HOST_LIST = BuildConfig.TEST_HOST_LIST;
    /**
     * 3,600,000 ms. A configure at least this old is still used, but it triggers a background
     * refresh.
     */
    private static final long CONFIGURE_EXPIRE = TimeUnit.HOURS.toMillis(1);
    private String mAppId = "";
    // 1: product, 2: boe, 3: test
    private static int sEnvMode = 1;
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Static, so it is shared by every caller of getSignalAdds. It holds the host last handed out
     * by getConfigureInternal and is reset to empty by clear().
     */
    private static String mSignalAdds = "";
    /**
     * This single object is returned whenever no usable configure exists. setHostInternal and
     * buildConfigureCacheKey rewrite its fields in place, so callers holding it see later changes.
     */
    private static final Configure sDefaultConfigure = new Configure();
    /**
     * Set by either setter on a real change. setHostInternal consumes it once.
     */
    private boolean mIsResetHost =  false;
    private String[] mHostList = PRODUCT_HOST_LIST;
    /**
     * Assigned only after a successful server parse in requestConfigure. clear() sets it back to
     * null.
     */
    private Configure mConfigure;
    /**
     * mIsGetConfigure, mFirstResponse and mCountDownLatch are shared between requestConfigure and
     * mCallback. Each fan-out resets them before sending.
     */
    boolean mIsGetConfigure = false;
    Response mFirstResponse;
    CountDownLatch mCountDownLatch;
    private long mRequestStartTime = 0;
    // 0: all servers, 1: domestic, otherwise oversea
    public int mForceGlobalAPIServer = 0;

    /**
     * Case-insensitive keys, so "A.example" and "a.example" map to one entry. Entries are only
     * added or overwritten, never removed, in this class.
     */
    private Map<String, List<String>> mHost2IPList = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    /**
     * Updated only when a source actually yields a host. A failed server fetch keeps whatever
     * value was there before.
     */
    private DomainType mDomainType = DomainType.DEFAULT;
    private enum DomainType {
        DEFAULT,
        CACHE,
        MEMORY,
        SERVER
    }

    private OnerConfigureManager() {}

    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    /**
     * Returns early on an equal value, so setting the same region twice does not force a reset.
     */
    public void setForceGlobalAPIServer(int forceGlobalAPIServer) {
        if (forceGlobalAPIServer == mForceGlobalAPIServer) {
            return;
        }
        mForceGlobalAPIServer = forceGlobalAPIServer;
        mIsResetHost = true;
    }

    /**
     * Same early return as the region setter. sEnvMode is static, so the mode is shared across all
     * uses of the class.
     */
    public void setEnv(final int envMode) {
        if (envMode == sEnvMode) {
            return;
        }
        sEnvMode = envMode;
        mIsResetHost = true;
    }
    /**
     * Writes an empty string to the cache key of the current mode rather than removing it.
     * getConfigureFromStr treats an empty string as no cache. The cache step is skipped when no
     * context is available.
     */
    public void clear(){
        mConfigure = null;
        mSignalAdds = "";
        if(OnerContextManager.instance().getContext() != null) {
            RtcPreferences.instance(OnerContextManager.instance().getContext()).putString(buildConfigureCacheKey(), "");
        }
    }

    /**
     * Does nothing unless a setter flagged a change. Because clear() runs after sEnvMode has
     * already changed, it clears the cache entry of the new mode.
     */
    private void setHostInternal() {
        if(!mIsResetHost) {
            return;
        }

        clear();
        switch (sEnvMode) {
            case 2:
                mHostList = BOE_HOST_LIST;
                sDefaultConfigure.host = "rtcio-boe.example";
                sDefaultConfigure.shortLinkHost = BuildConfig.BOE_HOST_LIST;
                break;
            case 3:
                mHostList = TEST_HOST_LIST;
                sDefaultConfigure.host = "rtcio-test.example";
                sDefaultConfigure.shortLinkHost = BuildConfig.TEST_HOST_LIST;
                break;
            case 1: {
                // Any non-zero region other than 1 selects the oversea list, so both 2 and -1 pick
                // oversea. The default short-link hosts mirror the chosen list.
                if (mForceGlobalAPIServer != 0) {
                    if (mForceGlobalAPIServer == 1) {
                        mHostList = BuildConfig.PRODUCT_HOST_LIST_DOMESTIC;
                    } else {
                        mHostList = BuildConfig.PRODUCT_HOST_LIST_OVERSEA;
                    }
                    sDefaultConfigure.host = "rtcws.example";
                    sDefaultConfigure.shortLinkHost = (mForceGlobalAPIServer == 1) ? BuildConfig.PRODUCT_HOST_LIST_DOMESTIC : BuildConfig.PRODUCT_HOST_LIST_OVERSEA;
                } else {
                    mHostList = PRODUCT_HOST_LIST;
                    sDefaultConfigure.host = "rtcws.example";
                    sDefaultConfigure.shortLinkHost = BuildConfig.HOST_INLINE;
                }
                break;
            }
            default:
                OnerLogUtil.d(TAG, "wrong mode");
                break;
        }

        // Cleared even after an unknown mode. In that case the previous host list and defaults
        // stay in place.
        mIsResetHost = false;
    }

    /**
     * The holder class is initialized on the first instance() call, so the singleton is created
     * lazily and exactly once by JVM class initialization.
     */
    private static class SingletonHelper {
        private static final OnerConfigureManager INSTANCE =
                new OnerConfigureManager();
    }

    public static OnerConfigureManager instance() {
        return OnerConfigureManager.SingletonHelper.INSTANCE;
    }

    public static String getSignalAdds() {
        return mSignalAdds;
    }

    public Configure getConfigure() {
        return getConfigureInternal();
    }

    @SuppressWarnings("unused")
    public String[] getShortLinkHost() {
        Configure config = null;
        if (mConfigure != null && mConfigure.host != null) {
            config = mConfigure;
        } else {
            String response = RtcPreferences.instance(OnerContextManager.instance().getContext()).getString(buildConfigureCacheKey(), "");
            config = getConfigureFromStr(response);
            if (config != null && config.host != null) {
                OnerLogUtil.i(TAG, "use configure from cache ");
            }
        }
        if (config != null) {
            return config.shortLinkHost;
        } else {
            return sDefaultConfigure.shortLinkHost;
        }
    }

    /**
     * Applies any pending host reset first, so memory and cache are cleared before lookup. Lookup
     * order is memory, then cache, then a blocking server request. Each step runs only when the
     * previous one yields no host.
     */
    private Configure getConfigureInternal() {
        setHostInternal();

        Configure config = null;
        if (mConfigure != null && mConfigure.host != null) {
            config = mConfigure;
            OnerLogUtil.i(TAG, "use configure from memory ");
            mDomainType = DomainType.MEMORY;
        } else {
            String response = RtcPreferences.instance(OnerContextManager.instance().getContext()).getString(buildConfigureCacheKey(), "");
            config = getConfigureFromStr(response);
            if (config != null && config.host != null) {
                OnerLogUtil.i(TAG, "use configure from cache ");
                mDomainType = DomainType.CACHE;
            }else{
                // Blocks the calling thread for up to HTTP_TIMEOUT seconds. On success
                // requestConfigure itself stores the result in memory and cache.
                config = requestConfigure();
                if (config != null && config.host != null) {
                    OnerLogUtil.i(TAG, "use configure from server");
                    mDomainType = DomainType.SERVER;
                }
            }
        }

        // The engine may not exist yet. Empty room and user ids are then sent with the report.
        OnerEngineImpl engine = OnerEngineContext.instance().getEngine();
        String roomId = engine == null ? "" : engine.getRoomId();
        String userId = engine == null ? "" : engine.getUserId();

        // Every failed path lands here. The default host becomes the signal address, and the
        // shared default object is returned.
        if (config == null || config.host == null) {
            mSignalAdds = sDefaultConfigure.host;
            OnerLogUtil.i(TAG, "getConfigure from default: " + sDefaultConfigure.toString());
            OnerReport.configure(0, mDomainType.toString(), sDefaultConfigure.toString(), sDefaultConfigure.host, roomId, userId);
            return sDefaultConfigure;
        }
        OnerReport.configure(0, mDomainType.toString(), config.toString(), config.host, roomId, userId);
        OnerLogUtil.i(TAG, "getConfigure from : " + mDomainType.toString() + " , configure : " + config);
        mSignalAdds = config.host;

        // Example: a cached time 90 minutes old gives 5,400,000 >= 3,600,000, so a refresh is
        // posted and the stale configure is still returned now. A parse without "time" stamps the
        // current time, so it is not refreshed right away.
        if(System.currentTimeMillis() - config.time >= CONFIGURE_EXPIRE) {
            OnerThreadpool.postToConfigure(() -> {
                OnerLogUtil.i(TAG, "acyn update configure from server");
                requestConfigure();
            });
        }

        return config;
    }

    /**
     * Merges into the existing map. A host already present, ignoring case, gets its IP list
     * replaced.
     */
    public void setDnsResults(Map<String, List<String>> dnsResults) {
        mHost2IPList.putAll(dnsResults);
    }

    /**
     * Returns the live map, so callers see later merges.
     */
    public Map<String, List<String>> getDnsResults() { return mHost2IPList; }

    /**
     * One callback serves every call of a fan-out. Each completion, success or failure, counts the
     * latch down once, so the latch reaches zero when every host has answered.
     */
    private Callback mCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // Locks the callback instance, so callbacks run their check-and-set one at a time.
            synchronized (this) {
                OnerLogUtil.i(TAG, "mCountDownLatch : " + mCountDownLatch.getCount());
                OnerLogUtil.d(TAG, "Response fail : " + call.request().toString() + " . IOException : " + ExceptionUtils.stackTrace(e));
                mCountDownLatch.countDown();
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            synchronized (this) {
                OnerLogUtil.i(TAG, "mCountDownLatch : " + mCountDownLatch.getCount());
                OnerLogUtil.d(TAG, "Response success : " + call.request().toString());
                // Example with hosts A, B and C: A returns 500, B returns 200, then C returns 200.
                // B is kept, and A and C only count down.
                if (!mIsGetConfigure && response.code() == 200) {
                    mIsGetConfigure = true;
                    mFirstResponse = response;
                    OnerLogUtil.d(TAG, "Get First Response : "+response.toString());
                }

                mCountDownLatch.countDown();
            }
        }
    };

    /**
     * Synchronized on the manager, so a foreground fetch and a background refresh cannot reset the
     * shared fields mid fan-out.
     */
    private synchronized Configure requestConfigure() {
        OnerLogUtil.i(TAG, "request config from decision center");

        // An empty list returns null, and the caller then falls back to the default.
        if (mHostList == null || mHostList.length == 0) {
            OnerLogUtil.d(TAG, "host list is null !");
            return null;
        }
        mFirstResponse = null;
        mIsGetConfigure = false;
        // One count per host, matching one countdown per callback.
        mCountDownLatch = new CountDownLatch(mHostList.length);
        OnerEngineImpl engine = OnerEngineContext.instance().getEngine();
        String roomId = engine == null ? "" : engine.getRoomId();
        String userId = engine == null ? "" : engine.getUserId();

        // Build request for multi host
        try {
            sendHostRequest(mHostList);
        } catch (JSONException e) {
            e.printStackTrace();
            OnerLogUtil.e(TAG, "Request error : " + e.toString());
            OnerReport.error(-1,"request configure error : " + ExceptionUtils.stackTrace(e),"", roomId, userId);
            return null;
        }

        try {
            // The boolean result is ignored. After a timeout, any 200 that has arrived is still
            // used. Example: one host answers at 1 s while two hang, so the wait lasts the full 3
            // s and then uses that response.
            mCountDownLatch.await(HTTP_TIMEOUT, TimeUnit.SECONDS);
            OnerLogUtil.i(TAG," Current thread is working");
        } catch (InterruptedException e) {
            OnerLogUtil.e(TAG, "CountDownLatch wait error : " + ExceptionUtils.stackTrace(e));
            return null;
        }

        // No host returned 200 in time.
        if (mFirstResponse == null) {
            OnerLogUtil.w(TAG, "request config from decision center get no response");
            return null;
        }
        mFirstResponse.code();
        OnerLogUtil.i(TAG, "get response form decision center success");
        Configure config = null;
        if (mFirstResponse.body() != null) {
            try {
                // Reading the body as a string consumes it, so it is read only once.
                String response = mFirstResponse.body().string();

                OnerLogUtil.i(TAG, "responseBody : " + response);
                config = getConfigureFromStr(response);
                // A response that parses without a host is discarded, and nothing is cached.
                if (config == null || config.host == null) {
                    OnerLogUtil.w(TAG, "bad configure from response:" + response);
                    config = null;
                }else {
                    mConfigure = config;

                    // The saved string uses the same data.fusionDomain layout that
                    // getConfigureFromStr reads, so the cache round-trips.
                    String cache = transConfigureToStr(config);
                    OnerLogUtil.i(TAG, "save cach :" + cache);
                    RtcPreferences.instance(OnerContextManager.instance().getContext()).putString(buildConfigureCacheKey(), cache);

                    OnerLogUtil.i(TAG, "transConfigureToStr:" + cache);
                }
            } catch (IOException e) {
                OnerLogUtil.w(TAG, "bad configure from response", e);
                config = null;
                OnerReport.error(-1,"bad configure from response : " + ExceptionUtils.stackTrace(e),"", roomId, userId);
            }
        } else {
            OnerLogUtil.w(TAG, "response body is empty !");
            OnerReport.error(-1,"response body is empty !","", roomId, userId);
        }
        return config;
    }

    /**
     * Each iteration builds a client from the same builder and enqueues its call asynchronously.
     * The method returns without waiting, and the caller then waits on the latch.
     */
    private void sendHostRequest(String[] hosts) throws JSONException {
        mRequestStartTime = System.currentTimeMillis();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.callTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS);

        for (int  i = 0; i < hosts.length; i++) {
            Request req = buildConfigureRequest(hosts[i]);
            OnerLogUtil.i(TAG, "config manager request url:" + req.url().toString() + " request headers:" + req.headers().toString());
            builder.build().newCall(req).enqueue(mCallback);
        }
    }

    /**
     * Convert config and build request
     * @param host domain
     * @throws JSONException
     */
    private Request buildConfigureRequest(String host) throws JSONException {
        // Requests every key in Configure.sConfigKeys. mAppId is empty until setAppId is called.
        JSONArray keys = new JSONArray();
        for (String key : Configure.sConfigKeys) {
            keys.put(key);
        }

        JSONObject data = new JSONObject();
        data.put("keys", keys);
        data.put("appID", mAppId);
        data.put("deviceType", "android");
        data.put("deviceID", OnerEngineData.instance().deviceId);
        data.put("sdkVersion", "319.502.004-extra85");

        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, data.toString());
        OnerLogUtil.d(TAG, "buildConfigureRequest : " + data.toString());
        return new Request.Builder()
                .url(buildRequestUri(host))
                .header("User-Agent", buildRequestUserAgent())
                .post(body)
                .build();
    }

    /**
     * Construct host url
     */
    private String buildRequestUri(String host) {
        return String.format("https://%s/oner_config/v1/multi", host);
    }

    private String buildRequestUserAgent() {
        // Example: SDK level 30 gives "android/30/319.502.004-extra85".
        return "android/" + Build.VERSION.SDK_INT + "/319.502.004-extra85";
    }

    /**
     * The key varies only by mode. Example: mode 2 gives
     * "oner_rtc_preference:319.502.004-extra85:boe", and an unknown mode leaves the last part
     * empty. For modes 2 and 3 it also resets the default host, keeping it aligned with the mode
     * whenever a key is built.
     */
    private String buildConfigureCacheKey() {
        String env = "";
        switch (sEnvMode) {
            case 2:
                sDefaultConfigure.host = "rtcio-boe.example";
                env = "boe";
                break;
            case 3:
                sDefaultConfigure.host = "rtcio-test.example";
                env = "test";
                break;
            case 1:
                env = "product";
                break;
            default:
                OnerLogUtil.d(TAG, "wrong mode");
                break;
        }
        return String.format("%s:%s:%s", "oner_rtc_preference", "319.502.004-extra85", env);
    }

    /**
     * Expects {"data":{"fusionDomain":{...}}}. A missing "data", or a missing host, path or
     * secure, throws and yields null, and an absent fusionDomain also yields null. shortLinkHost
     * stays null when multiShortLinkHost is absent or empty, and time defaults to the current
     * time.
     */
    private Configure getConfigureFromStr(String str) {
        if(str == null || TextUtils.isEmpty(str)){
            return null;
        }

        OnerLogUtil.i(TAG,"getConfigureFromStr : " + str);
        try {
            JSONObject rs = new JSONObject(str);
            JSONObject config = rs.getJSONObject("data");

            if (config != null) {
                Configure configObj = new Configure();

                JSONObject domainCfg = config.optJSONObject("fusionDomain");
                if (domainCfg != null) {
                    configObj.host = domainCfg.getString("host");
                    configObj.path = domainCfg.getString("path");
                    configObj.secure = domainCfg.getBoolean("secure");
                    JSONArray shortLinkHostArr = domainCfg.optJSONArray("multiShortLinkHost");
                    if(shortLinkHostArr!=null && shortLinkHostArr.length()>0){
                        configObj.shortLinkHost = new String[shortLinkHostArr.length()];
                        for(int i = 0; i< shortLinkHostArr.length(); i++){
                            configObj.shortLinkHost[i] = shortLinkHostArr.getString(i);
                        }
                    }
                    configObj.time = domainCfg.optLong("time", System.currentTimeMillis());
                    return configObj;
                }
            }
        } catch (JSONException e) {
            OnerLogUtil.e(TAG, "JSONException : " + ExceptionUtils.stackTrace(e));
            return null;
        }
        return null;
    }

    /**
     * Writes the layout that getConfigureFromStr reads. A null configure gives "{}". On a
     * JSONException, whatever was built so far is still returned by the finally block.
     */
    private String transConfigureToStr(Configure config) {
        JSONObject rs = new JSONObject();

        try {
            if (config != null) {
                JSONObject configJson = new JSONObject();
                JSONObject domain = new JSONObject();

                domain.put("host", config.host);
                domain.put("secure", config.secure);
                domain.put("path", config.path);
                domain.put("time", config.time);
                if(config.shortLinkHost!=null){
                    JSONArray shortLinkArr = new JSONArray();
                    for(int i = 0; i< config.shortLinkHost.length; i++){
                        shortLinkArr.put(config.shortLinkHost[i]);
                    }
                    domain.put("multiShortLinkHost", shortLinkArr);
                }
                configJson.put("fusionDomain",domain);
                rs.put("data", configJson);
            }
        } catch (JSONException e) {
            OnerLogUtil.d(TAG, "transConfigureToJson JSONException : " + e.toString());
        } finally {
            return rs.toString();
        }
    }
}
