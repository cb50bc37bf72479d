/*
 * Implements ClassroomTestSettings on top of a Storage: updateSettings copies the
 * settings_for_test and settings_for_int_test values from a SettingsData response into storage,
 * and the getters read them back. getTestSettings parses the stored string with
 * TestSettingsParser, caches the result in mCachedSettings, and uses ReserveConfigProvider when
 * nothing is stored. updateSettings drops that cache entry so the next read parses again. For a
 * null response, updateSettings reloads the saved classroom_core_settings data instead, guided by
 * a VERSION stamp kept in SettingsCache.
 */
package com.edu.classroom.base.settings

import com.bytedance.news.common.settings.model.SettingsData
import com.bytedance.news.common.settings.api.Storage
import com.bytedance.news.common.settings.internal.SettingsCache
import com.bytedance.news.common.settings.internal.SettingsContext
import com.bytedance.news.common.settings.internal.SettingsFactory
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap

class `ClassroomTestSettings$$Impl`(storage: Storage?) : ClassroomTestSettings {
    companion object {
        /**
         * Stamp written to SettingsCache under classroom_test_settings_ plus the interface name.
         * When the stored value differs, an update with a null response reloads the saved data.
         */
        private const val VERSION = 894627804
        private val GSON = Gson()
    }

    private val mStorage: Storage? = storage

    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Holds the parsed TestSettings per key. ConcurrentHashMap rejects null values, so only
     * non-null results are stored.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()

    /**
     * Passed to SettingsRegistry.obtain to build the parser and the default provider; any other
     * class yields null.
     */
    private val mInstanceCreator = object : com.bytedance.news.common.settings.internal.SettingsSubscriber {
        override fun <T : Any?> create(clazz: Class<T>?): T? {
            return when (clazz) {
                ReserveConfigProvider::class.java -> {
                    ReserveConfigProvider() as T
                }
                TestSettingsParser::class.java -> {
                    TestSettingsParser() as T
                }
                else -> {
                    null
                }
            }
        }
    }

    private val mExposedManager = com.bytedance.news.common.settings.api.exposed.ExposedSettingsManager.getInstance(SettingsContext.getContext())

    /**
     * May be null. Every use goes through ?., so reports are skipped when it is null.
     */
    private val iEnsure =
        com.bytedance.news.common.service.manager.ServiceManager.getService(IEnsure::class.java)

    /**
     * Reads storage on every call, with no cache, and returns -1 when there is no storage or the
     * key was never written.
     */
    override fun getTestIntSettings(): Int {
        val value: Int
        val storage = mStorage
        value = if (storage != null && storage.contains("settings_for_int_test")) {
            storage.getInt("settings_for_int_test")
        } else {
            -1
        }
        return value
    }

    override fun getTestSettings(): TestSettings {
        val value: TestSettings
        val key = "settings_for_test"
        value = if (mCachedSettings.containsKey(key)) {
            // The entry can vanish between containsKey and get if updateSettings removes it in the
            // meantime. The default from ReserveConfigProvider is then returned and the null is
            // reported.
            mCachedSettings[key] as TestSettings? ?: run {
                com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(ReserveConfigProvider::class.java, mInstanceCreator).create().also {
                    iEnsure?.ensureNotReachHere("value == null " + key)
                }
            }
        } else {
            val storage = mStorage
            val v = if (storage != null && storage.contains(key)) {
                val json = storage.getString(key)
                com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(TestSettingsParser::class.java, mInstanceCreator).parse(json)
            } else {
                com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(ReserveConfigProvider::class.java, mInstanceCreator).create()
            }
            if (v != null) {
                mCachedSettings[key] = v
            }
            v
        }
        return value
    }

    override fun updateSettings(settingsResponse: SettingsData?) {
        val sp = SettingsCache.get(SettingsContext.getContext())
        var response: SettingsData? = settingsResponse
        if (response == null) {
            // When VERSION differs from the stored stamp, the saved response is reloaded. If app
            // settings share one preference file, the stamp is written only when something was
            // loaded; otherwise it is written regardless.
            if (VERSION != sp.getInt("classroom_test_settings_" + ClassroomTestSettings::class.java.name)) {
                response =
                    SettingsFactory.get(SettingsContext.getContext()).load("classroom_core_settings")
                try {
                    if (!mExposedManager.isUseOneSpForAppSettings()) {
                        sp.putInt("classroom_test_settings_" + ClassroomTestSettings::class.java.name, VERSION)
                    } else if (response != null) {
                        sp.putInt("classroom_test_settings_" + ClassroomTestSettings::class.java.name, VERSION)
                    }
                }catch (e: Throwable) {
                    if (response != null) {
                        sp.putInt("classroom_test_settings_" + ClassroomTestSettings::class.java.name, VERSION)
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                }
            } else if(sp.hasValue("classroom_test_settings_" + ClassroomTestSettings::class.java.name, "classroom_core_settings")) {
                // The stamp matches and a saved value exists for classroom_core_settings, so that
                // value is reloaded.
                response =
                    SettingsFactory.get(SettingsContext.getContext()).load("classroom_core_settings")
            } else {
                try {
                    // Applies only once per key, tracked by the marker written by sp.i, and only
                    // when mExposedManager.isUseOneSpForAppSettings() allows it.
                    if (response == null && mExposedManager.isUseOneSpForAppSettings() && !sp.isMigrated("classroom_test_settings_" + ClassroomTestSettings::class.java.name)) {
                        response =
                            SettingsFactory.get(SettingsContext.getContext()).load("classroom_core_settings")
                        sp.markMigrated("classroom_test_settings_" + ClassroomTestSettings::class.java.name)
                    }
                }catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                }
            }
        }
        // Only keys present in the response are written; an absent key keeps its stored value.
        if (response != null) {
            val storage = mStorage
            if (storage != null) {
                val json = response.getAppSettings()
                if (json != null) {
                    if (json.has("settings_for_test")) {
                        storage.putString("settings_for_test", json.optString("settings_for_test"))
                        // Drops the parsed copy so the next getTestSettings parses the new string
                        // instead of returning the old object.
                        mCachedSettings.remove("settings_for_test")
                    }
                    if (json.has("settings_for_int_test")) {
                        storage.putInt("settings_for_int_test", json.optInt("settings_for_int_test"))
                    }
                }
                storage.apply()
                // Stamped after storage.apply(), so a later update with a null response and an
                // unchanged VERSION takes the matching-stamp branches rather than the reload.
                sp.putInt("classroom_test_settings_" + ClassroomTestSettings::class.java.name, VERSION)
            }
        }
    }
}
