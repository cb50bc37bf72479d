package com.bytedance.ep.config;

import com.bytedance.ep.common.R;
import com.bytedance.ep.utils.ContextSupplier;

public class UrlConfig {
    public static final String titleText = ContextSupplier.applicationContext.getString(R.string.title_text);
    public static final String cancelText = ContextSupplier.applicationContext.getString(R.string.cancel_text);
    public static final String confirmText = ContextSupplier.applicationContext.getString(R.string.confirm_text);
    public static final String messageText = ContextSupplier.applicationContext.getString(R.string.message_text);
    public static final String okText = ContextSupplier.applicationContext.getString(R.string.ok_text);
    public static final String errorText = ContextSupplier.applicationContext.getString(R.string.error_text);
    public static final String retryText = ContextSupplier.applicationContext.getString(R.string.retry_text);
    public static final String loginText = ContextSupplier.applicationContext.getString(R.string.login_text);
    public static final String shareText = ContextSupplier.applicationContext.getString(R.string.share_text);
    public static final String saveText = ContextSupplier.applicationContext.getString(R.string.save_text);
    public static final String deleteText = ContextSupplier.applicationContext.getString(R.string.delete_text);

    private static final String apiHost = ContextSupplier.applicationContext.getString(R.string.ep_api_host);

    private static final String baseHost = ContextSupplier.applicationContext.getString(R.string.ep_http_host);

    public static final String httpsApiUrl = httpsUrl(apiHost);
    public static final String slashApiUrl = httpsUrlWithSlash(apiHost);

    /** The base URL of the app's API services. */
    public static final String STUDENT_API_HOST_WITH_HTTPS = slashApiUrl;

    /** The domains whose requests carry the account's token (declared after the hosts they name). */
    public static final String API_DOMAIN = apiHost;
    public static final String BASE_DOMAIN = baseHost;
    public static final String WEB_DOMAIN = "web.example";
    public static final String PASSPORT_DOMAIN = "passport.example";
    public static final String MOBILE_DOMAIN = "m.example";
    public static final String H5_DOMAIN = "h5.example";
    public static final String BACKUP_DOMAIN = "backup.example";
    public static final String SHARE_DOMAIN = "share.example";

    static {
        // 以下资源文件暂时无用
        ContextSupplier.applicationContext.getString(R.string.settings_text);
        ContextSupplier.applicationContext.getString(R.string.package_name_text);
        ContextSupplier.applicationContext.getString(R.string.clipboard_label_text);
        ContextSupplier.applicationContext.getString(R.string.complete_text);
        ContextSupplier.applicationContext.getString(R.string.placeholder_text);
        ContextSupplier.applicationContext.getString(R.string.copy_text);
        ContextSupplier.applicationContext.getString(R.string.create_text);
        ContextSupplier.applicationContext.getString(R.string.server_text);
        ContextSupplier.applicationContext.getString(R.string.send_text);
        ContextSupplier.applicationContext.getString(R.string.version_text);
        buildBaseUrl(true);
    }

    public static String httpsUrlWithSlash(String host) {
        return "https://" + host + "/";
    }

    private static String httpsUrl(String host) {
        return "https://" + host;
    }

    public static String getBaseHost() {
        return baseHost;
    }

    /**
     * Gives the same result as buildBaseUrl(true).
     */
    public static String getBaseUrl() {
        return httpsUrlWithSlash(getBaseHost());
    }

    /**
     * Returns the same value as getBaseHost, so buildHostUrl and buildBaseUrl produce identical
     * URLs.
     */
    public static String getHost() {
        return getBaseHost();
    }

    public static String getApiHost() {
        return apiHost;
    }

    public static String buildBaseUrl(boolean withSlash) {
        String baseHost = getBaseHost();
        return withSlash ? httpsUrlWithSlash(baseHost) : httpsUrl(baseHost);
    }

    public static String buildHostUrl(boolean withSlash) {
        String baseHost = getHost();
        return withSlash ? httpsUrlWithSlash(baseHost) : httpsUrl(baseHost);
    }

    /**
     * Builds the URL on each call and gives the same string as slashApiUrl.
     */
    public static String getApiUrl() {
        return httpsUrlWithSlash(getApiHost());
    }
}
