/*
 * Holds app-wide settings: public flags and keys that callers set, and getters that load resource
 * strings, package info, channel and version codes on first use and keep them in private caches.
 * Most getters treat an empty string or a non-positive number as not loaded, so a failed or empty
 * read is tried again on the next call instead of being kept. The lastChannel,
 * lastUpdateVersionCode and lastUpdateVersionCodeRecord getters compare values stored in the
 * app_config preferences with the current ones once per process and store the current value, so
 * the next launch sees it as the previous one.
 */
package com.bytedance.ep.appconfig

import android.content.pm.PackageInfo
import android.text.TextUtils
import com.bytedance.ep.common.R
import com.bytedance.ep.utils.ChannelUtil
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.utils.data.sp.SharedPreferencesUtil
import com.bytedance.ep.utils.log.Logger

/**
 * App基础信息
 */
public object AppConfig {

    /**
     * Log tag used only when the app id cannot be parsed.
     */
    private const val TAG = "a"
    /**
     * Public mutable settings that callers assign; this object only stores them, and debugEnabled
     * is also returned by isDebugEnabled.
     */
    @JvmField
    public var isTestEnv: Boolean = false
    @JvmField
    public var debugEnabled: Boolean = false
    @JvmField
    public var appKey: String = ""
    @JvmField
    public var appSecret: String = ""
    @JvmField
    public var logEnabled: Boolean = false
    @JvmField
    public var appLabel: String = ""

    /** The BOE/PPE test environments, from the developer settings (set by the launch's BOE task). */
    @JvmField
    public var boeEnable: Boolean = false
    @JvmField
    public var boeEnv: String = ""
    @JvmField
    public var boeBypassJson: String = ""
    @JvmField
    public var ppeEnable: Boolean = false
    @JvmField
    public var ppeEnv: String = ""

    /**
     * 获取App ID
     */
    private var appId: Int = 0
    /**
     * Parses the app_id string resource on first use; a parse failure is logged and leaves 0, so 0
     * is returned and the parse is retried on the next call.
     */
    @JvmStatic
    public val id: Int
        get() {
            if (appId <= 0) {
                try {
                    appId = Integer.valueOf(
                        ContextSupplier.applicationContext.getString(R.string.app_id)) as Int
                } catch (e: Exception) {
                    Logger.e(TAG, "", e)
                }
            }
            return appId
        }

    /** The app id and internal name, as callers ask for them by these names. */
    @JvmStatic
    public fun getAppId(): Int = id

    @JvmStatic
    public fun getInternalAppName(): String = internalName

    /**
     * Cache for internalName; scheme, chooserSaveDir, downloadDir, fileProviderAuthority and
     * appName follow the same rule, where an empty cache is filled from a string resource and an
     * empty resource is read again on every call.
     */
    private var internalAppName: String = ""
    @JvmStatic
    public val internalName: String
        get() {
            if (TextUtils.isEmpty(internalAppName)) {
                this.internalAppName =
                    ContextSupplier.applicationContext.getString(R.string.app_name_internal)
            }
            return internalAppName
        }

    private var appScheme: String = ""
    @JvmStatic
    public val scheme: String
        get() {
            if (TextUtils.isEmpty(appScheme)) {
                this.appScheme =
                    ContextSupplier.applicationContext.getString(R.string.app_scheme)
            }
            return appScheme
        }

    private var cachedChannel: String? = null
    @JvmStatic
    public val channel: String
        get() {
            // ChannelUtil is asked on every access and the cache is replaced when it is empty or
            // differs, so a changed channel shows at once.
            if (cachedChannel.isNullOrEmpty() || cachedChannel != ChannelUtil.getChannel()) {
                cachedChannel = ChannelUtil.getChannel()
            }
            // An empty or null channel falls back to "update", so the !! below never meets null.
            if (TextUtils.isEmpty(cachedChannel)) {
                cachedChannel = "update"
                Logger.e("AppConfig", "AppConfig.getChannel , channel is null , use default : update 。 ")
            }
            return cachedChannel!!
        }

    private var cachedChooserSaveDir: String = ""
    @JvmStatic
    public val chooserSaveDir: String
        get() {
            if (TextUtils.isEmpty(cachedChooserSaveDir)) {
                this.cachedChooserSaveDir =
                    ContextSupplier.applicationContext.getString(R.string.chooser_save_dir)
            }
            return cachedChooserSaveDir
        }

    private var cachedDownloadDir: String = ""
    @JvmStatic
    public val downloadDir: String
        get() {
            if (TextUtils.isEmpty(cachedDownloadDir)) {
                this.cachedDownloadDir = ContextSupplier.applicationContext.getString(R.string.app_dir_download)
            }
            return cachedDownloadDir
        }

    @JvmStatic
    public val extendsSchemes: Array<String>
        get() {
            // Not cached: the array resource is read on each access, and any Throwable returns the
            // two built-in schemes.
            return try {
                ContextSupplier.applicationContext.resources.getStringArray(
                    R.array.app_extends_scheme)
            } catch (t: Throwable) {
                Logger.e("AppConfig", "getExtendsScheme faild", t)
                arrayOf("gsdk114", "sslocal")
            }
        }

    private var  cachedFileProviderAuthority: String = ""
    @JvmStatic
    public val fileProviderAuthority: String
        get() {
            if (TextUtils.isEmpty(cachedFileProviderAuthority)) {
                this.cachedFileProviderAuthority =
                    ContextSupplier.applicationContext.getString(R.string.file_provider_auth)
            }
            return cachedFileProviderAuthority
        }

    private var cachedLastChannel: String? = null
    @JvmStatic
    public val lastChannel: String
        get() {
            // Runs once per process: when the stored current channel differs from the live one it
            // becomes the last channel, e.g. stored x with live y returns x and stores cur=y,
            // last=x; a later launch with y returns the stored last x.
            if (cachedLastChannel == null) {
                cachedLastChannel = SharedPreferencesUtil.getString(
                    "app_config", "sp_key_last_channel", "")
                val curChannel =
                    SharedPreferencesUtil.getString("app_config", "sp_key_cur_channel", "")
                val channel = channel
                if (curChannel != channel) {
                    cachedLastChannel = curChannel
                    SharedPreferencesUtil.putString("app_config", "sp_key_cur_channel", channel)
                    SharedPreferencesUtil.putString(
                        "app_config", "sp_key_last_channel", curChannel)
                }
            }
            return cachedLastChannel!!
        }

    // 上一个版本的update版本号
    private var cachedLastUpdateVersionCode: Int = -1
    @JvmStatic
    public val lastUpdateVersionCode: Int
        get() {
            // Same scheme as lastChannel for updateVersionCode: stored cur 110 with current 120
            // returns 110 and stores cur=120, last=110; with nothing stored it returns 0 and
            // records the current code.
            if (cachedLastUpdateVersionCode < 0) {
                cachedLastUpdateVersionCode = SharedPreferencesUtil.getInt(
                    "app_config", "sp_key_last_update_version_code", 0)
                val curUpdateVersionCode =
                    SharedPreferencesUtil.getInt("app_config", "sp_key_cur_update_version_code", 0)
                val updateVersionCode = updateVersionCode
                if (curUpdateVersionCode != updateVersionCode) {
                    cachedLastUpdateVersionCode = curUpdateVersionCode
                    SharedPreferencesUtil.putInt(
                        "app_config", "sp_key_cur_update_version_code", updateVersionCode)
                    SharedPreferencesUtil.putInt(
                        "app_config", "sp_key_last_update_version_code", curUpdateVersionCode)
                }
            }
            return cachedLastUpdateVersionCode
        }

    private var cachedPackageVersionCode = -1
    @JvmStatic
    public val packageVersionCode: Int
        get() {
            // A failed lookup leaves -1, which the <= 0 check retries on the next call.
            if (cachedPackageVersionCode <= 0) {
                try {
                    val packageInfo = ContextSupplier.applicationContext.packageManager
                            .getPackageInfo(ContextSupplier.applicationContext.packageName, 0)
                    cachedPackageVersionCode = packageInfo.versionCode
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return cachedPackageVersionCode
        }

    private var cachedPackageVersionName: String? = null
    @JvmStatic
    public val packageVersionName: String
        get() {
            if (TextUtils.isEmpty(cachedPackageVersionName)) {
                try {
                    val packageInfo = ContextSupplier.applicationContext.packageManager
                            .getPackageInfo(ContextSupplier.applicationContext.packageName, 0)
                    cachedPackageVersionName = packageInfo.versionName
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // A null or empty versionName becomes an empty string.
            return if (TextUtils.isEmpty(cachedPackageVersionName)) "" else cachedPackageVersionName!!
        }

    private var cachedVersionCode = -1
    private var cachedVersionName: String? = null
    @JvmStatic
    public val versionCode: Int
    get() {
        // First asks r.a.a for SS_VERSION_CODE and ignores its exceptions; a result of -1 or 0
        // falls back to the package versionCode.
        if (cachedVersionCode <= 0) {
            try {
                cachedVersionCode = com.bytedance.common.utility.r.a.a(ContextSupplier.applicationContext, "SS_VERSION_CODE")
            } catch (ignored: Exception) {
            }
        }

        if (cachedVersionCode == -1 || cachedVersionCode == 0) {
            var info: PackageInfo? = null
            try {
                info = ContextSupplier.applicationContext.packageManager
                    .getPackageInfo(ContextSupplier.applicationContext.packageName, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Using 1 when package info cannot be read keeps the cache positive, so neither lookup
            // runs again.
            if (info == null) {
                cachedVersionCode = 1
            } else {
                cachedVersionCode = info.versionCode
            }
        }
        return cachedVersionCode
    }

    @JvmStatic
    public val versionName: String
        get() {
            // An empty result is not kept, so r.a.b is asked again on the next call; callers get
            // an empty string meanwhile.
            if (TextUtils.isEmpty(cachedVersionName)) {
                cachedVersionName = com.bytedance.common.utility.r.a.b(ContextSupplier.applicationContext, "SS_VERSION_NAME")
            }
            return if (TextUtils.isEmpty(cachedVersionName)) "" else cachedVersionName!!
        }

    private var cachedLastUpdateVersionCodeRecord: Int = -1
    @JvmStatic
    public val lastUpdateVersionCodeRecord: Int
        get() {
            // On the first call per process, returns the code stored by the previous launch and
            // stores the current updateVersionCode for the next; e.g. stored 110 with current 120
            // returns 110 for the whole process and writes 120, while a fresh install returns 0.
            if (cachedLastUpdateVersionCodeRecord < 0) {
                cachedLastUpdateVersionCodeRecord = SharedPreferencesUtil.getInt(
                    "app_config", "last_update_version_code", 0)
                if (cachedLastUpdateVersionCodeRecord != updateVersionCode) {
                    SharedPreferencesUtil.putInt(
                        "app_config", "last_update_version_code", updateVersionCode)
                }
            }
            return cachedLastUpdateVersionCodeRecord
        }

    private var cachedAppName: String = ""
    @JvmStatic
    public val appName: String
        get() {
            if (TextUtils.isEmpty(cachedAppName)) {
                this.cachedAppName = ContextSupplier.applicationContext.getString(R.string.app_name)
            }
            return cachedAppName
        }

    private var cachedUpdateVersionCode = 0
    @JvmStatic
    public val updateVersionCode: Int
        get() {
            // A result of 0 or less is not kept and r.a.a is asked again on the next call.
            if (cachedUpdateVersionCode <= 0) {
                cachedUpdateVersionCode = com.bytedance.common.utility.r.a.a(ContextSupplier.applicationContext,"UPDATE_VERSION_CODE")
            }
            return cachedUpdateVersionCode
        }

    @JvmStatic
    public val platform: String
        get() {
            return "bds"
        }

    @JvmStatic
    public fun isDebugEnabled(): Boolean {
        return debugEnabled
    }

    @JvmStatic
    public fun isFirstLaunchAfterUpdate(): Boolean {
        // True only when the code changed and an earlier record existed, e.g. stored 110 with
        // current 120.
        return isVersionChanged() && lastUpdateVersionCodeRecord != 0
    }

    /**
     * Also true on a fresh install, where the record is 0 and differs from a nonzero current code;
     * isFirstLaunchAfterUpdate filters that case out.
     */
    @JvmStatic
    public fun isVersionChanged(): Boolean {
        return lastUpdateVersionCodeRecord != updateVersionCode
    }
}
