/*
 * Declares the typed sections of the settings stored under id and storage key
 * classroom_core_settings. ClassroomSettingsManager obtains the implementation from the manager it
 * builds for that same id, and each getter hands out one section. Section types such as
 * ClassGameSettings, ClassroomEnvSettings and ClassGroupingSettings each have a parse(String?)
 * that fills the object from a JSON string. ClassroomTestSettings shares this settings id but uses
 * a separate storage key.
 */
package com.edu.classroom.base.settings

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.news.common.settings.api.annotation.TypeConverter

@Settings(settingsId = "classroom_core_settings", storageKey = "classroom_core_settings")
interface ClassroomCoreSettings : ISettings {

    @AppSettingGetter
    @DefaultValueProvider
    @TypeConverter
    fun roomSettings(): PlayerConfig

    @AppSettingGetter
    @DefaultValueProvider
    @TypeConverter
    fun coursewareSettings(): CoursewareConfig

    @AppSettingGetter
    @DefaultValueProvider
    @TypeConverter
    fun channelSettings(): WsChannelConfig

    @AppSettingGetter
    @DefaultValueProvider
    @TypeConverter
    fun rtcSettings(): AudioConfig

    @AppSettingGetter
    @DefaultValueProvider
    @TypeConverter
    fun webViewSettings(): SettingsConfig

    @AppSettingGetter
    @DefaultValueProvider
    @TypeConverter
    fun classVideoSettings(): ClassVideoConfig

    @AppSettingGetter
    @DefaultValueProvider
    @TypeConverter
    fun boardSettings(): BoardConfig

    @AppSettingGetter
    @DefaultValueProvider
    @TypeConverter
    fun classImSettings(): CommentConfig

    @AppSettingGetter
    @DefaultValueProvider
    @TypeConverter
    fun classMediaplayerSettings(): SoundPoolConfig

    @AppSettingGetter
    @DefaultValueProvider
    @TypeConverter
    fun classResourceManagerSettings(): CocosPreloadConfig

    @AppSettingGetter
    @DefaultValueProvider
    @TypeConverter
    fun lagMonitorSettings(): NetworkDetectConfig

    @AppSettingGetter
    @DefaultValueProvider
    @TypeConverter
    fun ttPlayerSettings(): VideoConfig

    @AppSettingGetter
    @DefaultValueProvider
    @TypeConverter
    fun classroomEnvSettings(): ClassroomEnvSettings

    @AppSettingGetter
    @DefaultValueProvider
    @TypeConverter
    fun getClassroomPlaybackSettings(): FastModePlaybackConfig

    @AppSettingGetter
    @DefaultValueProvider
    @TypeConverter
    fun getDeviceDetectInterval(): RetestConfig

    @AppSettingGetter
    @DefaultValueProvider
    @TypeConverter
    fun classGameSettings(): ClassGameSettings


    /**
     * isUseHardCode is the only getter here with no converter or default-value annotation, and it
     * returns a plain Boolean rather than a config object.
     */
    @AppSettingGetter
    fun isUseHardCode(): Boolean

    @AppSettingGetter
    @DefaultValueProvider
    @TypeConverter
    fun fsmDiffSettings(): DiffSwitchConfig

    /**
     * Returns ClassGroupingSettings, whose parse collects the group_name array; the getter is
     * spelled classGrouingSettings, and callers must use that spelling.
     */
    @AppSettingGetter
    @DefaultValueProvider
    @TypeConverter
    fun classGrouingSettings(): ClassGroupingSettings

}
