/*
 * Declares two test values kept under settings id classroom_core_settings but storage key
 * classroom_test_settings. ClassroomTestSettings$$Impl reads them from the keys settings_for_test
 * and settings_for_int_test, giving -1 for a missing int.
 */
package com.edu.classroom.base.settings

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.news.common.settings.api.annotation.TypeConverter

@Settings(settingsId = "classroom_core_settings", storageKey = "classroom_test_settings")
interface ClassroomTestSettings : ISettings {

    @AppSettingGetter
    @DefaultValueProvider
    @TypeConverter
    fun getTestSettings(): TestSettings

    @AppSettingGetter
    fun getTestIntSettings(): Int
}
