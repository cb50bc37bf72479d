/*
 * Builds the JSON header sent with monitor reports, covering app identity, version, device,
 * display, locale, network and device-identifier fields. Callers first set static values through
 * the setters, then call initHeader with an application context. initHeader keeps that context in
 * a static field, which prepareUDID and the identifier loaders read afterwards. An identifier
 * comes from the system or from SharedPreferences when valid. Otherwise a random candidate is
 * generated, replaced by any valid value in a shared file on external storage, and saved back. All
 * of this state lives in static fields shared by every caller.
 */
package com.bytedance.article.common.monitor;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import bolts.d;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.h;
import com.ss.android.common.util.b;

import java.io.File;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorHeaderInfoUtil {

    /**
     * Header keys written into the JSON object. Four of them (channel, appkey, package,
     * app_version) are required, and initHeader fails without them.
     */
    static final String KEY_ACCESS = "access";
    public static final String KEY_AID = "aid";
    static final String KEY_APPKEY = "appkey";
    static final String KEY_APP_VERSION = "app_version";
    static final String KEY_CARRIER = "carrier";
    static final String KEY_CHANNEL = "channel";
    static final String KEY_DEVICE_BRAND = "device_brand";
    static final String KEY_DEVICE_MANUFACTURER = "device_manufacturer";
    static final String KEY_DEVICE_MODEL = "device_model";
    static final String KEY_DISPLAY_DENSITY = "display_density";
    static final String KEY_DISPLAY_NAME = "display_name";
    static final String KEY_LANGUAGE = "language";
    static final String KEY_MANIFEST_VERSION_CODE = "manifest_version_code";
    static final String KEY_MC = "mc";
    static final String KEY_MCC_MNC = "mcc_mnc";
    static final String KEY_OS = "os";
    static final String KEY_OS_API = "os_api";
    static final String KEY_OS_VERSION = "os_version";
    static final String KEY_PACKAGE = "package";
    static final String KEY_RELEASE_BUILD = "release_build";
    static final String KEY_RESOLUTION = "resolution";
    static final String KEY_TIMEZONE = "timezone";
    static final String KEY_UDID = "udid";
    public static final String KEY_CLIENTUDID = "clientudid";
    public static final String KEY_OPENUDID = "openudid";
    static final String KEY_UPDATE_VERSION_CODE = "update_version_code";
    static final String KEY_VERSION_CODE = "version_code";
    static final String KEY_SDK_VERSION = "sdk_version";
    final static String KEY_ROM = "rom";
    static final String KEY_USER_AGENT = "user_agent";
    public final static String KEY_USER_ID = "user_id";
    /**
     * Name of the SharedPreferences file that initHeader reads the stored user_agent from.
     */
    public static final String SP_APPLOG_STATS = "applog_stats";

    /**
     * Raw dpi value matched in the density switch, alongside the platform LOW and HIGH constants.
     */
    private static final int DENSITY_XHIGH = 320;
    /**
     * Length bounds enforced by isValidUDID. The minimum is also the width that generated open IDs
     * are padded to.
     */
    private static final int MIN_UDID_LENGTH = 13;
    private static final int MAX_UDID_LENGTH = 128;
    /**
     * SharedPreferences file that holds both the open and the client identifiers, under
     * KEY_OPENUDID and KEY_CLIENTUDID.
     */
    private static final String SP_OPENUDID = "snssdk_openudid";
    private static final String TAG = MonitorHeaderInfoUtil.class.getName();
    /**
     * Optional source of version name and version codes. When it is null, the defaults of
     * mVersionName and mVersionCode are used and the update/manifest codes are omitted.
     */
    private static d.IMonitorHeaderInfo iMonitorHeaderInfo;
    /**
     * Set by initHeader before anything else runs, because prepareUDID and the user_agent lookup
     * read it instead of taking a parameter.
     */
    private static Context mContext;
    private static final String SDCARD_CLIENTUDID_FNAME = "clientudid.dat";
    private static final String SDCARD_OPENUDID_FNAME = "openudid.dat";
    /**
     * Defaults used when no header-info provider is set. They are overwritten on each initHeader
     * call that has one.
     */
    static int mVersionCode = 1;
    static String mVersionName = "";
    static String sReleaseBuild;
    /**
     * Holds the last rom string built by prepareUDID, as a side effect of initHeader.
     */
    static String sRomInfo;
    static int sAid;
    static String sChannel;
    static String sCustomVersion;

    public static void setiMonitorHeaderInfo(d.IMonitorHeaderInfo headerInfo) {
        iMonitorHeaderInfo = headerInfo;
    }

    public static void setChannel(String channel) {
        sChannel = channel;
    }

    public static void setCustomVersion(String customVersion) {
        sCustomVersion = customVersion;
    }

    public static void setAppId(int aid) {
        sAid = aid;
    }

    public static void setReleaseBuild(String releaseBuild) {
        sReleaseBuild = releaseBuild;
    }

    /**
     * Fills header in place and returns false only if package or manifest lookup throws, or if
     * channel, appkey, package or app_version is empty per h.a. Values already written, such as
     * aid, stay in header when it fails. Once those checks pass it returns true, even if the
     * density, locale, network or user_agent sections throw; each of those sections is skipped
     * silently.
     */
    public static boolean initHeader(JSONObject header, Context appContext) {
        boolean res = false;
        mContext = appContext;

        Map<String, String> map = new HashMap<String, String>();

        try {
            PackageManager pm = appContext.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(appContext.getPackageName(),
                    PackageManager.GET_META_DATA);

            Bundle bundle = applicationInfo.metaData;
            // An explicitly set channel wins; otherwise the manifest meta-data string is used. If
            // metaData is null, the exception is caught and the method returns false.
            if (sChannel != null && sChannel.length() > 0) {
                map.put(KEY_CHANNEL, sChannel);
            } else {
                map.put(KEY_CHANNEL, bundle.getString("UMENG_CHANNEL"));
            }
            String appKey = bundle.getString("UMENG_APPKEY");
            map.put(KEY_APPKEY, appKey);
            String pkg = appContext.getPackageName();
            map.put(KEY_PACKAGE, pkg);
            if (iMonitorHeaderInfo != null) {
                mVersionName = iMonitorHeaderInfo.getVersionName();
            }

            // A custom version overrides the provider's version name, so the precedence is custom,
            // then provider, then the empty default.
            if (!h.a(sCustomVersion)) {
                mVersionName = sCustomVersion;
            }
            map.put(KEY_APP_VERSION, mVersionName);
            if (iMonitorHeaderInfo != null) {
                mVersionCode = iMonitorHeaderInfo.getVersionCode();
            }

            PackageInfo packageInfo = pm.getPackageInfo(appContext.getPackageName(), 0);
            // display_name is added only when the manifest declares a label resource; a literal
            // label with labelRes 0 is skipped.
            if (packageInfo.applicationInfo != null && packageInfo.applicationInfo.labelRes > 0) {
                header.put(KEY_DISPLAY_NAME, appContext.getString(packageInfo.applicationInfo.labelRes));
            }
            if (iMonitorHeaderInfo != null) {
                int updateVersionCode = iMonitorHeaderInfo.getUpdateVersionCode();
                // Non-positive codes are treated as absent and not written.
                if (updateVersionCode > 0) {
                    header.put(KEY_UPDATE_VERSION_CODE, updateVersionCode);
                }

                int manifestVersionCode = iMonitorHeaderInfo.getManifestVersionCode();
                if (manifestVersionCode > 0) {
                    header.put(KEY_MANIFEST_VERSION_CODE, manifestVersionCode);
                }
            }
            res = true;
        } catch (Exception e) {
            res = false;
        }

        if (res) {
            res = false;
            // Order matters only for which entries were already written when an empty value
            // triggers the early false return.
            final String[] keys = new String[]{
                    KEY_CHANNEL, KEY_APPKEY, KEY_PACKAGE, KEY_APP_VERSION
            };

            try {
                header.put(KEY_AID, sAid);

                for (int i = 0; i < keys.length; i++) {
                    String key = keys[i];

                    String val = map.get(key);
                    if (!h.a(val)) {
                        header.put(key, val);
                        res = true;
                    } else {
                        // Returns immediately, so later required keys and all device fields are
                        // left out of header.
                        return false;
                    }
                }

                header.put(KEY_VERSION_CODE, mVersionCode);
                header.put(KEY_SDK_VERSION, 1);

                header.put(KEY_OS, "Android");
                header.put(KEY_OS_VERSION, Build.VERSION.RELEASE);
                header.put(KEY_OS_API, Build.VERSION.SDK_INT);
                header.put(KEY_DEVICE_MODEL, Build.MODEL);
                header.put(KEY_DEVICE_BRAND, Build.BRAND);
                header.put(KEY_DEVICE_MANUFACTURER, Build.MANUFACTURER);
                header.put(KEY_RELEASE_BUILD, h.a(sReleaseBuild)?"": sReleaseBuild);

            } catch (Exception e) {
            }

        } else {
            return false;
        }

        try {
            DisplayMetrics dm = appContext.getResources().getDisplayMetrics();

            int densityDpi = dm.densityDpi;
            final String displayDensity;

            // Only 120, 240 and 320 dpi get their own labels. Any other value, including 160 and
            // 480, falls to "mdpi".
            switch (densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    displayDensity = "ldpi";
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    displayDensity = "hdpi";
                    break;
                case DENSITY_XHIGH:
                    displayDensity = "xhdpi";
                    break;
                default:
                    displayDensity = "mdpi";
                    break;
            }
            header.put(KEY_DISPLAY_DENSITY, displayDensity);

            // The format is height first. For example, a 1080-wide, 1920-tall portrait screen
            // gives "1920x1080".
            String resolution = dm.heightPixels + "x" + dm.widthPixels;
            header.put(KEY_RESOLUTION, resolution);

        } catch (Exception e) {
        }

        try {
            String language = appContext.getResources().getConfiguration().locale.getLanguage();
            if (!h.a(language)) {
                header.put(KEY_LANGUAGE, language);
            }

            String mediaChannel = NetworkUtils.b(appContext);
            if (!h.a(mediaChannel)) {
                header.put(KEY_MC, mediaChannel);
            }

            // Integer division truncates toward zero. UTC+5:30 (19800000 ms) gives 5, and UTC-3:30
            // gives -3. The result is then clamped to the range -12..12, so a +14 hour zone
            // reports 12.
            int timezoneOffset = TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
            if (timezoneOffset < -12) {
                timezoneOffset = -12;
            }
            if (timezoneOffset > 12) {
                timezoneOffset = 12;
            }
            header.put(KEY_TIMEZONE, timezoneOffset);

            int access = NetworkUtils.c(appContext);
            String accessName = NetworkUtils.a(access);
            header.put(KEY_ACCESS, accessName);

        } catch (Exception e) {
        }

        // Runs after the basic fields and relies on mContext having been set at the top of this
        // method.
        prepareUDID(header);

        // 从SP里读取user_agent
        try {
            SharedPreferences sp = mContext.getSharedPreferences(SP_APPLOG_STATS, Context.MODE_PRIVATE);
            String userAgent = sp.getString(KEY_USER_AGENT, null);
            // 保存user_agent到header
            if (!h.a(userAgent)) {
                header.put(KEY_USER_AGENT, userAgent);
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Adds device id, carrier, mcc_mnc, client and open identifiers, and a rom string to header,
     * skipping any value h.a rejects.
     */
    private static void prepareUDID(JSONObject header) {
        String udid = null;
        String carrier = null;
        String mccMnc = null;

        try {
            // Any exception, such as a denied telephony permission, leaves all three telephony
            // values null, and they are then omitted.
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

            udid = tm.getDeviceId();
            carrier = tm.getNetworkOperatorName();
            mccMnc = tm.getNetworkOperator();

        } catch (Exception e) {
        }

        StringBuilder builder = new StringBuilder();

        // The rom string is an optional system-specific prefix plus the build incremental, for
        // example "<systemName>-<incremental>". Throwable is caught, so whatever was appended
        // before a failure is still used.
        try {
            if (b.c()) {
                builder.append("MIUI-");
            } else {
                String systemName = b.b();
                if (b.a(systemName)) {
                    builder.append("EMUI-");
                }

                if (!TextUtils.isEmpty(systemName)) {
                    builder.append(systemName);
                    builder.append("-");
                }
            }

            builder.append(Build.VERSION.INCREMENTAL);
        } catch (Throwable ignore) {
        }
        String openUDID = loadOpenUDID(mContext, true);
        String clientUDID = loadClientUDID(mContext);

        try {
            if (!h.a(udid)) {
                header.put(KEY_UDID, udid);
            }
            if (!h.a(carrier)) {
                header.put(KEY_CARRIER, carrier);
            }
            if (!h.a(mccMnc)) {
                header.put(KEY_MCC_MNC, mccMnc);
            }
            if (!h.a(clientUDID)) {
                header.put(KEY_CLIENTUDID, clientUDID);
            }
            if (!h.a(openUDID)) {
                header.put(KEY_OPENUDID, openUDID);
            }

            // The rom value is written only when something was appended.
            if (builder.length() > 0) {
                sRomInfo = builder.toString();
                header.put(KEY_ROM, sRomInfo);
            }
        } catch (JSONException e) {
            Logger.w(TAG, "prepareUDID exception: " + e);
        }
    }


    /**
     * Synchronized on the class so that concurrent callers do not both generate and store
     * different identifiers.
     */
    private static synchronized String loadOpenUDID(Context context, boolean checkSdcard) {
        String openudid = null;

        try {
            ContentResolver cr = context.getContentResolver();
            openudid = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Logger.w(TAG, "exception when getting ANDROID_ID: " + e);
        }

        try {
            final String badId = "9774d56d682e549c";
            // The system ID is used as-is unless it is null, equals the fixed rejected value, or
            // is shorter than 13 characters. Only then are the stored, external or generated
            // values consulted.
            if (openudid == null || openudid.equals(badId) || openudid.length() < MIN_UDID_LENGTH) {
                SharedPreferences sp = context.getSharedPreferences(SP_OPENUDID, Context.MODE_PRIVATE);
                String udid = sp.getString(KEY_OPENUDID, null);
                if (!isValidUDID(udid)) {
                    // Produces up to 16 hex digits from 64 random bits. Short results are
                    // left-padded with 'F' to 13 characters; for example, "3a7f" becomes nine F's
                    // followed by "3a7f".
                    SecureRandom sr = new SecureRandom();
                    BigInteger bi = new BigInteger(64, sr);
                    udid = bi.toString(16);

                    if (udid.charAt(0) == '-') {
                        udid = udid.substring(1);
                    }

                    int len = MIN_UDID_LENGTH - udid.length();
                    if (len > 0) {
                        StringBuilder formats = new StringBuilder();
                        while (len > 0) {
                            formats.append('F');
                            len--;
                        }

                        formats.append(udid);
                        udid = formats.toString();
                    }

                    // A valid value already in the external file takes precedence over the freshly
                    // generated one. If no valid value is there, loadUDIDFromSdcard writes the
                    // generated one to the file.
                    if (checkSdcard) {
                        String udid2 = loadUDIDFromSdcard(SDCARD_OPENUDID_FNAME, udid);
                        if (isValidUDID(udid2)) { // 先检查sdcard里面的
                            udid = udid2;
                        }
                    }

                    // Persisting the chosen value lets later calls return it from
                    // SharedPreferences without generating or touching external storage again.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString(KEY_OPENUDID, udid);
                    editor.commit();
                }

                openudid = udid;
            }
        } catch (Exception e) {
            // On failure, openudid keeps whatever the system returned, which may be null or the
            // rejected value.
            Logger.w(TAG, "exception when making openudid: " + e);
        }
        return openudid;
    }


    /**
     * Accepts strings of 13 to 128 characters made only of hex digits in either case and '-'. A
     * 36-character UUID string passes, while "abc" fails on length.
     */
    private static boolean isValidUDID(String udid) {
        if (udid == null) {
            return false;
        }
        final int len = udid.length();
        if (len < MIN_UDID_LENGTH || len > MAX_UDID_LENGTH) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            char c = udid.charAt(i);
            if ((c < '0' || c > '9') && (c < 'a' || c > 'f') && (c < 'A' || c > 'F') && c != '-') {
                return false;
            }
        }
        return true;
    }

    /**
     * 从sdcard上读取udid
     *
     * @param fname       文件名
     * @param defaultUDID 默认的udid
     * @return sdcard上的udid或默认的udid
     */
    private static String loadUDIDFromSdcard(String fname, String defaultUDID) {
        // Without mounted external storage the default is returned unchanged and nothing is
        // written.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return defaultUDID;
        }

        String folder = android.os.Environment.getExternalStorageDirectory().getPath() +
                "/Android/data/com.snssdk.api/cache";
        String fpath = folder + "/" + fname;
        String udid = defaultUDID;
        RandomAccessFile writer = null;
        FileLock lock = null;
        try {
            File parent = new File(folder);
            if (!parent.exists() && !parent.mkdirs()) {
                return defaultUDID;
            }

            File file = new File(fpath);
            // Mode "rwd" creates the file if absent and writes content synchronously. The
            // exclusive lock taken next blocks until other processes release theirs.
            writer = new RandomAccessFile(file, "rwd");

            FileChannel channel = writer.getChannel();
            lock = channel.lock(); // 多进程同步 慎用

            if (file.isFile()) {
                // Reading one byte more than the maximum lets oversized content be detected: a
                // read of 129 bytes, or of zero bytes, is treated as invalid.
                byte[] bytes = new byte[MAX_UDID_LENGTH + 1];
                int len = writer.read(bytes, 0, bytes.length);
                if (len > 0 && len < bytes.length) {
                    String udid2 = new String(bytes, 0, len, "UTF-8");
                    if (isValidUDID(udid2)) { // 优先使用sdcard上的udid
                        udid = udid2;
                        // Returning inside try still runs the finally block, so the lock and file
                        // are released on this path too.
                        return udid2;
                    }
                }
            }
            // When the file content is invalid, it is truncated and replaced with the default, so
            // other processes will read the same value.
            byte[] bytes = defaultUDID.getBytes("UTF-8");
            writer.setLength(0);
            writer.write(bytes);
        } catch (Exception e) {
            Logger.d(TAG, "load openudid exception " + e);
        } finally {
            try {
                if (lock != null) {
                    lock.release();
                }
            } catch (Exception e) {
            }
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception e) {
            }
        }
        // After an exception this is still the default, so callers always get a non-null result
        // when the default is non-null.
        return udid;
    }

    /**
     * Uses the stored client ID when valid. Otherwise it creates a random UUID, prefers a valid
     * value from the external file, and persists the choice. It returns an empty string if any
     * step throws.
     */
    private static synchronized String loadClientUDID(Context context) {
        try {
            SharedPreferences sp = context.getSharedPreferences(SP_OPENUDID, Context.MODE_PRIVATE);
            String udid = sp.getString(KEY_CLIENTUDID, null);
            if (!isValidUDID(udid)) {
                // 创建新的udid
                UUID uuid = UUID.randomUUID();
                udid = uuid.toString();

                String udid2 = loadUDIDFromSdcard(SDCARD_CLIENTUDID_FNAME, udid);
                if (isValidUDID(udid2)) { // 先检查sdcard里面的
                    udid = udid2;
                }

                SharedPreferences.Editor editor = sp.edit();
                editor.putString(KEY_CLIENTUDID, udid);
                editor.commit();
            }
            return udid;
        } catch (Exception e) {
            Logger.w(TAG, "exception when making client_udid: " + e);
        }

        return "";
    }
}
