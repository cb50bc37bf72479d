/*
 * Serves classroom configuration as typed objects, one per string key, and keeps a parsed copy of
 * each in memory. Each getter tries mCachedSettings first, then parses the raw string held in
 * mStorage, and only then builds a default through a provider, caching any non-null result.
 * updateSettings is the write path: it obtains settings data, either passed in or loaded through
 * the settings library when the stored marker calls for it, copies each known key from the
 * app-settings JSON into mStorage, and evicts that key from the cache so the next getter call
 * re-parses. SettingsRegistry.obtain gets its provider, parser and config instances from
 * mInstanceCreator.
 */
package com.edu.classroom.base.settings

import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap

/**
 * Implements ClassroomCoreSettings over a nullable Storage. When mStorage is null, each object
 * getter goes straight to its provider default, isUseHardCode returns true, and updateSettings
 * copies nothing. It may still load data and write the marker in its null-argument branch.
 */
class `ClassroomCoreSettings$$Impl`(private val mStorage: com.bytedance.news.common.settings.api.Storage?) : ClassroomCoreSettings {

    companion object {
        /**
         * Compared with the integer that updateSettings stores under the marker key, where it
         * writes this constant after storing data. While the two differ, a call with null data
         * loads settings from the library. Once they are equal, whether it loads depends on what
         * the SettingsCache reports for the key.
         */
        private const val VERSION = 1538270184

        private val GSON = Gson()
    }

    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings: MutableMap<String, Any>
    /**
     * Holds the parsed object for each settings key. Each key is put only by its own getter, so
     * the cast on read matches the stored type. updateSettings removes a key right after writing
     * its new raw string, which is the only way a cached object gets replaced; nothing else in
     * this class clears the map.
     */
    private val mCachedSettings: MutableMap<String, Any>
    /**
     * Factory handed to every SettingsRegistry.obtain call in this class. It builds the provider,
     * parser or self-parsing config type that obtain is asked for.
     */
    private val mInstanceCreator: com.bytedance.news.common.settings.internal.SettingsSubscriber
    /**
     * Used only by updateSettings. Its isUseOneSpForAppSettings answer decides whether the version
     * marker is written after an empty load and whether the one-time migration load runs.
     */
    private val mExposedManager: com.bytedance.news.common.settings.api.exposed.ExposedSettingsManager
    /**
     * Reporting hook for states the getters treat as unexpected and for exceptions in
     * updateSettings. Its type is nullable and every use goes through ?., so when it is null the
     * reports are skipped and execution continues unchanged.
     */
    private val iEnsure: IEnsure?

    init {
        mTransientSettings = ConcurrentHashMap<String, Any>()
        // Being a ConcurrentHashMap, getters and updateSettings may touch it from different
        // threads without corrupting it. It rejects null values, which is why each getter guards
        // its put with a null check. Two threads that miss the same key at once may both parse it,
        // and the later put wins.
        mCachedSettings = ConcurrentHashMap<String, Any>()
        // Maps a requested Class to a new no-argument instance by exact equality, so a subclass
        // matches no branch. clazz.cast supplies the generic return type T; each branch builds
        // exactly the class it tested, so the cast cannot fail.
        mInstanceCreator = object : com.bytedance.news.common.settings.internal.SettingsSubscriber {
            override fun <T : Any?> create(clazz: Class<T>): T? {
                if (clazz == AudioConfigProvider::class.java) {
                    return clazz.cast(AudioConfigProvider())
                }
                if (clazz == AudioConfig::class.java) {
                    return clazz.cast(AudioConfig())
                }
                if (clazz == VideoConfigProvider::class.java) {
                    return clazz.cast(VideoConfigProvider())
                }
                if (clazz == VideoConfig::class.java) {
                    return clazz.cast(VideoConfig())
                }
                if (clazz == BoardConfigProvider::class.java) {
                    return clazz.cast(BoardConfigProvider())
                }
                if (clazz == BoardConfigParser::class.java) {
                    return clazz.cast(BoardConfigParser())
                }
                if (clazz == ClassVideoConfigProvider::class.java) {
                    return clazz.cast(ClassVideoConfigProvider())
                }
                if (clazz == ClassVideoConfigParser::class.java) {
                    return clazz.cast(ClassVideoConfigParser())
                }
                if (clazz == WsChannelConfigProvider::class.java) {
                    return clazz.cast(WsChannelConfigProvider())
                }
                if (clazz == WsChannelConfigParser::class.java) {
                    return clazz.cast(WsChannelConfigParser())
                }
                if (clazz == PlayerConfigProvider::class.java) {
                    return clazz.cast(PlayerConfigProvider())
                }
                if (clazz == PlayerConfigParser::class.java) {
                    return clazz.cast(PlayerConfigParser())
                }
                if (clazz == NetworkDetectConfigProvider::class.java) {
                    return clazz.cast(NetworkDetectConfigProvider())
                }
                if (clazz == NetworkDetectConfigParser::class.java) {
                    return clazz.cast(NetworkDetectConfigParser())
                }
                if (clazz == RetestConfigProvider::class.java) {
                    return clazz.cast(RetestConfigProvider())
                }
                if (clazz == RetestConfigParser::class.java) {
                    return clazz.cast(RetestConfigParser())
                }
                if (clazz == CoursewareConfigProvider::class.java) {
                    return clazz.cast(CoursewareConfigProvider())
                }
                if (clazz == CoursewareConfig::class.java) {
                    return clazz.cast(CoursewareConfig())
                }
                if (clazz == CocosPreloadConfigProvider::class.java) {
                    return clazz.cast(CocosPreloadConfigProvider())
                }
                if (clazz == CocosPreloadConfig::class.java) {
                    return clazz.cast(CocosPreloadConfig())
                }
                if (clazz == MiscConfigProvider::class.java) {
                    return clazz.cast(MiscConfigProvider())
                }
                if (clazz == ClassGameSettings::class.java) {
                    return clazz.cast(ClassGameSettings())
                }
                if (clazz == CommentConfigProvider::class.java) {
                    return clazz.cast(CommentConfigProvider())
                }
                if (clazz == CommentConfig::class.java) {
                    return clazz.cast(CommentConfig())
                }
                if (clazz == SoundPoolConfigProvider::class.java) {
                    return clazz.cast(SoundPoolConfigProvider())
                }
                if (clazz == SoundPoolConfig::class.java) {
                    return clazz.cast(SoundPoolConfig())
                }
                if (clazz == ServiceConfigProvider::class.java) {
                    return clazz.cast(ServiceConfigProvider())
                }
                if (clazz == ClassGroupingSettings::class.java) {
                    return clazz.cast(ClassGroupingSettings())
                }
                if (clazz == DiffSwitchConfigProvider::class.java) {
                    return clazz.cast(DiffSwitchConfigProvider())
                }
                if (clazz == DiffSwitchConfigParser::class.java) {
                    return clazz.cast(DiffSwitchConfigParser())
                }
                if (clazz == FastModePlaybackConfigProvider::class.java) {
                    return clazz.cast(FastModePlaybackConfigProvider())
                }
                if (clazz == FastModePlaybackConfigParser::class.java) {
                    return clazz.cast(FastModePlaybackConfigParser())
                }
                if (clazz == ExtraConfigProvider::class.java) {
                    return clazz.cast(ExtraConfigProvider())
                }
                if (clazz == WebViewSettingsParser::class.java) {
                    return clazz.cast(WebViewSettingsParser())
                }
                if (clazz == ResolutionConfigs::class.java) {
                    return clazz.cast(ResolutionConfigs())
                }
                if (clazz == ClassroomEnvSettings::class.java) {
                    return clazz.cast(ClassroomEnvSettings())
                }
                // Any class without a branch yields null. Each class this file passes to
                // SettingsRegistry.obtain has a branch above, so a new setting type needs a branch
                // added here as well.
                return null
            }
        }
        // Both lookups run once, during construction, so the manager and the reporting service
        // stay fixed for the life of this object. The exposed manager is fetched for the context
        // that SettingsContext holds at that moment.
        mExposedManager = com.bytedance.news.common.settings.api.exposed.ExposedSettingsManager.getInstance(com.bytedance.news.common.settings.internal.SettingsContext.getContext())
        iEnsure = com.bytedance.news.common.service.manager.ServiceManager.getService(IEnsure::class.java)
    }

    /**
     * Returns the board config for key classroom_board_setting. Lookup order is the cached object,
     * then the stored raw string parsed by BoardConfigParser, then BoardConfigProvider.create() as
     * the default. Every other object getter below follows this same three-step shape with its own
     * key and types, so a change to the flow belongs in all of them.
     */
    override fun boardSettings(): BoardConfig {
        var value: BoardConfig?
        if (mCachedSettings.containsKey("classroom_board_setting")) {
            value = mCachedSettings["classroom_board_setting"] as BoardConfig?
            if (value == null) {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(BoardConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
                // The report is sent after the default is built, so the caller still receives an
                // object while the unexpected state is recorded.
                iEnsure?.ensureNotReachHere("value == null classroom_board_setting")
            }
        } else {
            // The storage branch runs only when a Storage exists and holds the key. The raw string
            // is whatever updateSettings copied from the app-settings JSON.
            if (mStorage != null && mStorage.contains("classroom_board_setting")) {
                val rawValue = mStorage.getString("classroom_board_setting")
                val parser = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(BoardConfigParser::class.java, mInstanceCreator)
                // If the parser returns null, nothing is cached and the !! below throws a
                // NullPointerException. The provider default is not tried as a fallback in that
                // case.
                value = parser.parse(rawValue)
            } else {
                // With no storage or no stored key, the provider's default object is used. If it
                // is non-null it is cached like a parsed one, so later stored data appears only
                // after updateSettings evicts it.
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(BoardConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
            }
            // Only non-null results are cached, because ConcurrentHashMap.put throws on a null
            // value.
            if (value != null) {
                mCachedSettings["classroom_board_setting"] = value
            }
        }
        // The value is non-null on every path except a null parser or provider result, where this
        // throws a NullPointerException.
        return value!!
    }

    /**
     * Same three-step lookup as boardSettings, for key classroom_wschannel_setting. It parses with
     * WsChannelConfigParser and defaults to WsChannelConfigProvider.
     */
    override fun channelSettings(): WsChannelConfig {
        var value: WsChannelConfig?
        if (mCachedSettings.containsKey("classroom_wschannel_setting")) {
            value = mCachedSettings["classroom_wschannel_setting"] as WsChannelConfig?
            if (value == null) {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(WsChannelConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
                iEnsure?.ensureNotReachHere("value == null classroom_wschannel_setting")
            }
        } else {
            if (mStorage != null && mStorage.contains("classroom_wschannel_setting")) {
                val rawValue = mStorage.getString("classroom_wschannel_setting")
                val parser = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(WsChannelConfigParser::class.java, mInstanceCreator)
                value = parser.parse(rawValue)
            } else {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(WsChannelConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
            }
            if (value != null) {
                mCachedSettings["classroom_wschannel_setting"] = value
            }
        }
        return value!!
    }

    /**
     * Lookup for key classroom_classgame_settings with a different storage step: ClassGameSettings
     * parses itself rather than going through a separate parser. The default comes from
     * MiscConfigProvider.
     */
    override fun classGameSettings(): ClassGameSettings {
        var value: ClassGameSettings?
        if (mCachedSettings.containsKey("classroom_classgame_settings")) {
            value = mCachedSettings["classroom_classgame_settings"] as ClassGameSettings?
            if (value == null) {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(MiscConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
                iEnsure?.ensureNotReachHere("value == null classroom_classgame_settings")
            }
        } else {
            if (mStorage != null && mStorage.contains("classroom_classgame_settings")) {
                val rawValue = mStorage.getString("classroom_classgame_settings")
                // obtain returns a ClassGameSettings instance and parse(rawValue) fills it in
                // place. The result of parse is not used; the instance itself is what gets cached
                // and returned.
                value = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(ClassGameSettings::class.java, mInstanceCreator)
                value.parse(rawValue)
            } else {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(MiscConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
            }
            if (value != null) {
                mCachedSettings["classroom_classgame_settings"] = value
            }
        }
        return value!!
    }

    /**
     * Same self-parsing shape as classGameSettings, for key classroom_grouping_settings.
     * ClassGroupingSettings parses the stored string itself, and ServiceConfigProvider supplies
     * both the default and the fallback after an unexpected null cache read.
     */
    override fun classGrouingSettings(): ClassGroupingSettings {
        var value: ClassGroupingSettings?
        if (mCachedSettings.containsKey("classroom_grouping_settings")) {
            value = mCachedSettings["classroom_grouping_settings"] as ClassGroupingSettings?
            if (value == null) {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(ServiceConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
                iEnsure?.ensureNotReachHere("value == null classroom_grouping_settings")
            }
        } else {
            if (mStorage != null && mStorage.contains("classroom_grouping_settings")) {
                val rawValue = mStorage.getString("classroom_grouping_settings")
                value = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(ClassGroupingSettings::class.java, mInstanceCreator)
                value.parse(rawValue)
            } else {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(ServiceConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
            }
            if (value != null) {
                mCachedSettings["classroom_grouping_settings"] = value
            }
        }
        return value!!
    }

    /**
     * Chat-room settings under key classroom_chatroom_settings, returned as CommentConfig. Stored
     * text is parsed into a CommentConfig obtained from the registry; otherwise
     * CommentConfigProvider builds the default.
     */
    override fun classImSettings(): CommentConfig {
        var value: CommentConfig?
        if (mCachedSettings.containsKey("classroom_chatroom_settings")) {
            value = mCachedSettings["classroom_chatroom_settings"] as CommentConfig?
            if (value == null) {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(CommentConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
                iEnsure?.ensureNotReachHere("value == null classroom_chatroom_settings")
            }
        } else {
            if (mStorage != null && mStorage.contains("classroom_chatroom_settings")) {
                val rawValue = mStorage.getString("classroom_chatroom_settings")
                value = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(CommentConfig::class.java, mInstanceCreator)
                value.parse(rawValue)
            } else {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(CommentConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
            }
            if (value != null) {
                mCachedSettings["classroom_chatroom_settings"] = value
            }
        }
        return value!!
    }

    /**
     * Key classroom_mediaplayer_settings maps to SoundPoolConfig, which parses itself from
     * storage. SoundPoolConfigProvider builds the default.
     */
    override fun classMediaplayerSettings(): SoundPoolConfig {
        var value: SoundPoolConfig?
        if (mCachedSettings.containsKey("classroom_mediaplayer_settings")) {
            value = mCachedSettings["classroom_mediaplayer_settings"] as SoundPoolConfig?
            if (value == null) {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(SoundPoolConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
                iEnsure?.ensureNotReachHere("value == null classroom_mediaplayer_settings")
            }
        } else {
            if (mStorage != null && mStorage.contains("classroom_mediaplayer_settings")) {
                val rawValue = mStorage.getString("classroom_mediaplayer_settings")
                value = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(SoundPoolConfig::class.java, mInstanceCreator)
                value.parse(rawValue)
            } else {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(SoundPoolConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
            }
            if (value != null) {
                mCachedSettings["classroom_mediaplayer_settings"] = value
            }
        }
        return value!!
    }

    /**
     * Key classroom_resource_manager_settings maps to CocosPreloadConfig, which parses itself.
     * CocosPreloadConfigProvider is the default source.
     */
    override fun classResourceManagerSettings(): CocosPreloadConfig {
        var value: CocosPreloadConfig?
        if (mCachedSettings.containsKey("classroom_resource_manager_settings")) {
            value = mCachedSettings["classroom_resource_manager_settings"] as CocosPreloadConfig?
            if (value == null) {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(CocosPreloadConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
                iEnsure?.ensureNotReachHere("value == null classroom_resource_manager_settings")
            }
        } else {
            if (mStorage != null && mStorage.contains("classroom_resource_manager_settings")) {
                val rawValue = mStorage.getString("classroom_resource_manager_settings")
                value = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(CocosPreloadConfig::class.java, mInstanceCreator)
                value.parse(rawValue)
            } else {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(CocosPreloadConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
            }
            if (value != null) {
                mCachedSettings["classroom_resource_manager_settings"] = value
            }
        }
        return value!!
    }

    /**
     * Parser-based lookup like boardSettings, for key classroom_class_video_setting, using
     * ClassVideoConfigParser and ClassVideoConfigProvider.
     */
    override fun classVideoSettings(): ClassVideoConfig {
        var value: ClassVideoConfig?
        if (mCachedSettings.containsKey("classroom_class_video_setting")) {
            value = mCachedSettings["classroom_class_video_setting"] as ClassVideoConfig?
            if (value == null) {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(ClassVideoConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
                iEnsure?.ensureNotReachHere("value == null classroom_class_video_setting")
            }
        } else {
            if (mStorage != null && mStorage.contains("classroom_class_video_setting")) {
                val rawValue = mStorage.getString("classroom_class_video_setting")
                val parser = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(ClassVideoConfigParser::class.java, mInstanceCreator)
                value = parser.parse(rawValue)
            } else {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(ClassVideoConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
            }
            if (value != null) {
                mCachedSettings["classroom_class_video_setting"] = value
            }
        }
        return value!!
    }

    /**
     * Key classroom_env_settings: ClassroomEnvSettings parses the stored string itself, while the
     * default and the null-cache fallback come from ResolutionConfigs.create().
     */
    override fun classroomEnvSettings(): ClassroomEnvSettings {
        var value: ClassroomEnvSettings?
        if (mCachedSettings.containsKey("classroom_env_settings")) {
            value = mCachedSettings["classroom_env_settings"] as ClassroomEnvSettings?
            if (value == null) {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(ResolutionConfigs::class.java, mInstanceCreator)
                value = provider.create()
                iEnsure?.ensureNotReachHere("value == null classroom_env_settings")
            }
        } else {
            if (mStorage != null && mStorage.contains("classroom_env_settings")) {
                val rawValue = mStorage.getString("classroom_env_settings")
                value = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(ClassroomEnvSettings::class.java, mInstanceCreator)
                value.parse(rawValue)
            } else {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(ResolutionConfigs::class.java, mInstanceCreator)
                value = provider.create()
            }
            if (value != null) {
                mCachedSettings["classroom_env_settings"] = value
            }
        }
        return value!!
    }

    /**
     * Key classroom_courseware_setting: CoursewareConfig parses itself from storage, and
     * CoursewareConfigProvider supplies the default.
     */
    override fun coursewareSettings(): CoursewareConfig {
        var value: CoursewareConfig?
        if (mCachedSettings.containsKey("classroom_courseware_setting")) {
            value = mCachedSettings["classroom_courseware_setting"] as CoursewareConfig?
            if (value == null) {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(CoursewareConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
                iEnsure?.ensureNotReachHere("value == null classroom_courseware_setting")
            }
        } else {
            if (mStorage != null && mStorage.contains("classroom_courseware_setting")) {
                val rawValue = mStorage.getString("classroom_courseware_setting")
                value = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(CoursewareConfig::class.java, mInstanceCreator)
                value.parse(rawValue)
            } else {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(CoursewareConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
            }
            if (value != null) {
                mCachedSettings["classroom_courseware_setting"] = value
            }
        }
        return value!!
    }

    /**
     * Parser-based lookup for key classroom_fsm_diff_settings using DiffSwitchConfigParser, with
     * DiffSwitchConfigProvider as the default.
     */
    override fun fsmDiffSettings(): DiffSwitchConfig {
        var value: DiffSwitchConfig?
        if (mCachedSettings.containsKey("classroom_fsm_diff_settings")) {
            value = mCachedSettings["classroom_fsm_diff_settings"] as DiffSwitchConfig?
            if (value == null) {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(DiffSwitchConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
                iEnsure?.ensureNotReachHere("value == null classroom_fsm_diff_settings")
            }
        } else {
            if (mStorage != null && mStorage.contains("classroom_fsm_diff_settings")) {
                val rawValue = mStorage.getString("classroom_fsm_diff_settings")
                val parser = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(DiffSwitchConfigParser::class.java, mInstanceCreator)
                value = parser.parse(rawValue)
            } else {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(DiffSwitchConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
            }
            if (value != null) {
                mCachedSettings["classroom_fsm_diff_settings"] = value
            }
        }
        return value!!
    }

    /**
     * Parser-based lookup for key classroom_playback_setting using FastModePlaybackConfigParser,
     * defaulting to FastModePlaybackConfigProvider.
     */
    override fun getClassroomPlaybackSettings(): FastModePlaybackConfig {
        var value: FastModePlaybackConfig?
        if (mCachedSettings.containsKey("classroom_playback_setting")) {
            value = mCachedSettings["classroom_playback_setting"] as FastModePlaybackConfig?
            if (value == null) {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(FastModePlaybackConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
                iEnsure?.ensureNotReachHere("value == null classroom_playback_setting")
            }
        } else {
            if (mStorage != null && mStorage.contains("classroom_playback_setting")) {
                val rawValue = mStorage.getString("classroom_playback_setting")
                val parser = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(FastModePlaybackConfigParser::class.java, mInstanceCreator)
                value = parser.parse(rawValue)
            } else {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(FastModePlaybackConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
            }
            if (value != null) {
                mCachedSettings["classroom_playback_setting"] = value
            }
        }
        return value!!
    }

    /**
     * Returns a RetestConfig for key classroom_devicedetect_setting, parsed by RetestConfigParser
     * or built by RetestConfigProvider. The whole config object is returned, not a bare interval
     * value.
     */
    override fun getDeviceDetectInterval(): RetestConfig {
        var value: RetestConfig?
        if (mCachedSettings.containsKey("classroom_devicedetect_setting")) {
            value = mCachedSettings["classroom_devicedetect_setting"] as RetestConfig?
            if (value == null) {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(RetestConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
                iEnsure?.ensureNotReachHere("value == null classroom_devicedetect_setting")
            }
        } else {
            if (mStorage != null && mStorage.contains("classroom_devicedetect_setting")) {
                val rawValue = mStorage.getString("classroom_devicedetect_setting")
                val parser = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(RetestConfigParser::class.java, mInstanceCreator)
                value = parser.parse(rawValue)
            } else {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(RetestConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
            }
            if (value != null) {
                mCachedSettings["classroom_devicedetect_setting"] = value
            }
        }
        return value!!
    }

    /**
     * Reads user_hardcode straight from storage on every call with no cache, so a value written by
     * updateSettings is seen on the next call without any eviction. Returns true when there is no
     * Storage or the key has never been stored.
     */
    override fun isUseHardCode(): Boolean {
        var value: Boolean
        if (mStorage != null && mStorage.contains("user_hardcode")) {
            value = mStorage.getBoolean("user_hardcode")
        } else {
            value = true
        }
        return value
    }

    /**
     * Returns NetworkDetectConfig for key classroom_quality_settings, parsed by
     * NetworkDetectConfigParser or built by NetworkDetectConfigProvider.
     */
    override fun lagMonitorSettings(): NetworkDetectConfig {
        var value: NetworkDetectConfig?
        if (mCachedSettings.containsKey("classroom_quality_settings")) {
            value = mCachedSettings["classroom_quality_settings"] as NetworkDetectConfig?
            if (value == null) {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(NetworkDetectConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
                iEnsure?.ensureNotReachHere("value == null classroom_quality_settings")
            }
        } else {
            if (mStorage != null && mStorage.contains("classroom_quality_settings")) {
                val rawValue = mStorage.getString("classroom_quality_settings")
                val parser = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(NetworkDetectConfigParser::class.java, mInstanceCreator)
                value = parser.parse(rawValue)
            } else {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(NetworkDetectConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
            }
            if (value != null) {
                mCachedSettings["classroom_quality_settings"] = value
            }
        }
        return value!!
    }

    /**
     * Returns PlayerConfig for key classroom_room_setting, parsed by PlayerConfigParser or built
     * by PlayerConfigProvider.
     */
    override fun roomSettings(): PlayerConfig {
        var value: PlayerConfig?
        if (mCachedSettings.containsKey("classroom_room_setting")) {
            value = mCachedSettings["classroom_room_setting"] as PlayerConfig?
            if (value == null) {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(PlayerConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
                iEnsure?.ensureNotReachHere("value == null classroom_room_setting")
            }
        } else {
            if (mStorage != null && mStorage.contains("classroom_room_setting")) {
                val rawValue = mStorage.getString("classroom_room_setting")
                val parser = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(PlayerConfigParser::class.java, mInstanceCreator)
                value = parser.parse(rawValue)
            } else {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(PlayerConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
            }
            if (value != null) {
                mCachedSettings["classroom_room_setting"] = value
            }
        }
        return value!!
    }

    /**
     * Returns AudioConfig for key classroom_rtc_settings. AudioConfig parses the stored string
     * itself, and AudioConfigProvider builds the default.
     */
    override fun rtcSettings(): AudioConfig {
        var value: AudioConfig?
        if (mCachedSettings.containsKey("classroom_rtc_settings")) {
            value = mCachedSettings["classroom_rtc_settings"] as AudioConfig?
            if (value == null) {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(AudioConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
                iEnsure?.ensureNotReachHere("value == null classroom_rtc_settings")
            }
        } else {
            if (mStorage != null && mStorage.contains("classroom_rtc_settings")) {
                val rawValue = mStorage.getString("classroom_rtc_settings")
                value = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(AudioConfig::class.java, mInstanceCreator)
                value.parse(rawValue)
            } else {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(AudioConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
            }
            if (value != null) {
                mCachedSettings["classroom_rtc_settings"] = value
            }
        }
        return value!!
    }

    /**
     * Returns VideoConfig for key classroom_ttplayer_setting. VideoConfig parses itself, and
     * VideoConfigProvider builds the default.
     */
    override fun ttPlayerSettings(): VideoConfig {
        var value: VideoConfig?
        if (mCachedSettings.containsKey("classroom_ttplayer_setting")) {
            value = mCachedSettings["classroom_ttplayer_setting"] as VideoConfig?
            if (value == null) {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(VideoConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
                iEnsure?.ensureNotReachHere("value == null classroom_ttplayer_setting")
            }
        } else {
            if (mStorage != null && mStorage.contains("classroom_ttplayer_setting")) {
                val rawValue = mStorage.getString("classroom_ttplayer_setting")
                value = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(VideoConfig::class.java, mInstanceCreator)
                value.parse(rawValue)
            } else {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(VideoConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
            }
            if (value != null) {
                mCachedSettings["classroom_ttplayer_setting"] = value
            }
        }
        return value!!
    }

    /**
     * Stores new settings for all getters. With non-null data it goes straight to the copy step.
     * With null data it first uses the SettingsCache marker and the migration state to decide
     * whether to load data from the library. Copying needs both data and a Storage, and it ends by
     * committing the storage and writing VERSION as the marker.
     */
    override fun updateSettings(settingsArg: com.bytedance.news.common.settings.model.SettingsData?) {
        var settingsArg = settingsArg
        // SettingsCache for the current context. It holds the version marker and migration flag
        // and is a separate object from mStorage, which holds the settings strings.
        val sp = com.bytedance.news.common.settings.internal.SettingsCache.get(com.bytedance.news.common.settings.internal.SettingsContext.getContext())
        if (null == settingsArg) {
            // The marker differs from VERSION, for example because it was written under another
            // constant. In that case data is loaded under the name classroom_core_settings.
            if (VERSION != sp.getInt("classroom_core_settings_com.edu.classroom.base.settings.ClassroomCoreSettings")) {
                settingsArg = com.bytedance.news.common.settings.internal.SettingsFactory.get(com.bytedance.news.common.settings.internal.SettingsContext.getContext()).load("classroom_core_settings")
                try {
                    // When mExposedManager.isUseOneSpForAppSettings() is true, the marker is written only if the fetch
                    // returned data, so an empty fetch is retried on a later call. Otherwise the
                    // marker is written unconditionally.
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (settingsArg != null) {
                            sp.putInt("classroom_core_settings_com.edu.classroom.base.settings.ClassroomCoreSettings", VERSION)
                        }
                    } else {
                        sp.putInt("classroom_core_settings_com.edu.classroom.base.settings.ClassroomCoreSettings", VERSION)
                    }
                } catch (throwable: Throwable) {
                    // If isUseOneSpForAppSettings throws, the marker is still written when the
                    // load returned data, matching the one-sp rule. The exception is reported
                    // rather than propagated.
                    if (settingsArg != null) {
                        sp.putInt("classroom_core_settings_com.edu.classroom.base.settings.ClassroomCoreSettings", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error")
                }
            } else if (sp.hasValue("classroom_core_settings_com.edu.classroom.base.settings.ClassroomCoreSettings", "classroom_core_settings")) {
                // The marker already equals VERSION and the SettingsCache reports a value for
                // classroom_core_settings under the marker key. The data is loaded again so its
                // keys are re-copied below.
                settingsArg = com.bytedance.news.common.settings.internal.SettingsFactory.get(com.bytedance.news.common.settings.internal.SettingsContext.getContext()).load("classroom_core_settings")
            } else {
                try {
                    // The marker matches but no value is reported. In one-sp mode a single load is
                    // made, and markMigrated records it so later null-data calls skip this load.
                    // In the other mode nothing is loaded and settingsArg stays null.
                    if (null == settingsArg && mExposedManager.isUseOneSpForAppSettings() && !sp.isMigrated("classroom_core_settings_com.edu.classroom.base.settings.ClassroomCoreSettings")) {
                        settingsArg = com.bytedance.news.common.settings.internal.SettingsFactory.get(com.bytedance.news.common.settings.internal.SettingsContext.getContext()).load("classroom_core_settings")
                        sp.markMigrated("classroom_core_settings_com.edu.classroom.base.settings.ClassroomCoreSettings")
                    }
                } catch (throwable: Throwable) {
                    // A throw here, from the mode check, the load or the migration mark, is
                    // reported. settingsArg keeps whatever it held when the exception was thrown.
                    iEnsure?.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error")
                }
            }
        }
        // Without data or without a Storage, nothing is copied and the marker is not written here.
        // The earlier branches may already have written it.
        if (null != settingsArg && null != mStorage) {
            // A null app-settings object skips all key copies, but apply() and the marker write
            // below still run.
            val jsonObject = settingsArg.getAppSettings()
            if (null != jsonObject) {
                // Each known key present in the JSON is stored as text; optString turns a nested
                // JSON value into its string form, which the matching getter parses later. Keys
                // absent from the JSON keep their stored value and their cached object. For
                // example, data with classroom_rtc_settings set to a JSON object stores that
                // object's text and evicts the cached AudioConfig. The next rtcSettings() call
                // then parses a fresh AudioConfig from it.
                if (jsonObject.has("classroom_rtc_settings")) {
                    mStorage.putString("classroom_rtc_settings", jsonObject.optString("classroom_rtc_settings"))
                    // Eviction comes after the write, so the next rtcSettings() call misses the
                    // cache and rebuilds from storage instead of returning the old object.
                    mCachedSettings.remove("classroom_rtc_settings")
                }
                if (jsonObject.has("classroom_ttplayer_setting")) {
                    mStorage.putString("classroom_ttplayer_setting", jsonObject.optString("classroom_ttplayer_setting"))
                    mCachedSettings.remove("classroom_ttplayer_setting")
                }
                if (jsonObject.has("classroom_board_setting")) {
                    mStorage.putString("classroom_board_setting", jsonObject.optString("classroom_board_setting"))
                    mCachedSettings.remove("classroom_board_setting")
                }
                if (jsonObject.has("classroom_class_video_setting")) {
                    mStorage.putString("classroom_class_video_setting", jsonObject.optString("classroom_class_video_setting"))
                    mCachedSettings.remove("classroom_class_video_setting")
                }
                if (jsonObject.has("classroom_wschannel_setting")) {
                    mStorage.putString("classroom_wschannel_setting", jsonObject.optString("classroom_wschannel_setting"))
                    mCachedSettings.remove("classroom_wschannel_setting")
                }
                if (jsonObject.has("classroom_room_setting")) {
                    mStorage.putString("classroom_room_setting", jsonObject.optString("classroom_room_setting"))
                    mCachedSettings.remove("classroom_room_setting")
                }
                if (jsonObject.has("classroom_quality_settings")) {
                    mStorage.putString("classroom_quality_settings", jsonObject.optString("classroom_quality_settings"))
                    mCachedSettings.remove("classroom_quality_settings")
                }
                // Stored as a boolean via JsonUtil.optBoolean. There is no cache removal because
                // isUseHardCode never caches.
                if (jsonObject.has("user_hardcode")) {
                    mStorage.putBoolean("user_hardcode", com.bytedance.news.common.settings.internal.JsonUtil.optBoolean(jsonObject, "user_hardcode"))
                }
                if (jsonObject.has("classroom_devicedetect_setting")) {
                    mStorage.putString("classroom_devicedetect_setting", jsonObject.optString("classroom_devicedetect_setting"))
                    mCachedSettings.remove("classroom_devicedetect_setting")
                }
                if (jsonObject.has("classroom_courseware_setting")) {
                    mStorage.putString("classroom_courseware_setting", jsonObject.optString("classroom_courseware_setting"))
                    mCachedSettings.remove("classroom_courseware_setting")
                }
                if (jsonObject.has("classroom_resource_manager_settings")) {
                    mStorage.putString("classroom_resource_manager_settings", jsonObject.optString("classroom_resource_manager_settings"))
                    mCachedSettings.remove("classroom_resource_manager_settings")
                }
                if (jsonObject.has("classroom_classgame_settings")) {
                    mStorage.putString("classroom_classgame_settings", jsonObject.optString("classroom_classgame_settings"))
                    mCachedSettings.remove("classroom_classgame_settings")
                }
                if (jsonObject.has("classroom_chatroom_settings")) {
                    mStorage.putString("classroom_chatroom_settings", jsonObject.optString("classroom_chatroom_settings"))
                    mCachedSettings.remove("classroom_chatroom_settings")
                }
                if (jsonObject.has("classroom_mediaplayer_settings")) {
                    mStorage.putString("classroom_mediaplayer_settings", jsonObject.optString("classroom_mediaplayer_settings"))
                    mCachedSettings.remove("classroom_mediaplayer_settings")
                }
                if (jsonObject.has("classroom_grouping_settings")) {
                    mStorage.putString("classroom_grouping_settings", jsonObject.optString("classroom_grouping_settings"))
                    mCachedSettings.remove("classroom_grouping_settings")
                }
                if (jsonObject.has("classroom_fsm_diff_settings")) {
                    mStorage.putString("classroom_fsm_diff_settings", jsonObject.optString("classroom_fsm_diff_settings"))
                    mCachedSettings.remove("classroom_fsm_diff_settings")
                }
                if (jsonObject.has("classroom_playback_setting")) {
                    mStorage.putString("classroom_playback_setting", jsonObject.optString("classroom_playback_setting"))
                    mCachedSettings.remove("classroom_playback_setting")
                }
                // Every key copied in this block has a getter in this class that reads the same
                // key, including classroom_webview_settings for webViewSettings below. A new
                // setting needs both a copy here and a getter.
                if (jsonObject.has("classroom_webview_settings")) {
                    mStorage.putString("classroom_webview_settings", jsonObject.optString("classroom_webview_settings"))
                    mCachedSettings.remove("classroom_webview_settings")
                }
                if (jsonObject.has("classroom_env_settings")) {
                    mStorage.putString("classroom_env_settings", jsonObject.optString("classroom_env_settings"))
                    mCachedSettings.remove("classroom_env_settings")
                }
            }
            // Commits the batch of storage writes before the marker is set, so the marker is
            // written only after every copied key has been handed to storage.
            mStorage.apply()
            // Writing VERSION here sends the next null-argument call to the marker-matches
            // branches rather than the version-mismatch load.
            sp.putInt("classroom_core_settings_com.edu.classroom.base.settings.ClassroomCoreSettings", VERSION)
        }
    }

    /**
     * Returns a SettingsConfig for key classroom_webview_settings. Stored text goes through
     * WebViewSettingsParser, and ExtraConfigProvider supplies both the default and the fallback
     * after an unexpected null cache read.
     */
    override fun webViewSettings(): SettingsConfig {
        var value: SettingsConfig?
        if (mCachedSettings.containsKey("classroom_webview_settings")) {
            value = mCachedSettings["classroom_webview_settings"] as SettingsConfig?
            if (value == null) {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(ExtraConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
                iEnsure?.ensureNotReachHere("value == null classroom_webview_settings")
            }
        } else {
            if (mStorage != null && mStorage.contains("classroom_webview_settings")) {
                val rawValue = mStorage.getString("classroom_webview_settings")
                val parser = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(WebViewSettingsParser::class.java, mInstanceCreator)
                value = parser.parse(rawValue)
            } else {
                val provider = com.bytedance.news.common.settings.internal.SettingsRegistry.obtain(ExtraConfigProvider::class.java, mInstanceCreator)
                value = provider.create()
            }
            if (value != null) {
                mCachedSettings["classroom_webview_settings"] = value
            }
        }
        return value!!
    }
}
