/*
 * Cache config for the lego_v2 classroom pages. It reads its HTML path and prefix patterns from
 * the lego_v2 entry of the keynote Gecko settings and falls back to defaults when they are absent.
 * The host is the test or production domain, chosen by networkConfig.boe.
 */
package com.edu.classroom.base.gecko

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.base.settings.KeynoteGeckoItem
import java.util.regex.Pattern

class GeckoLegoV2CacheConfig : IGeckoCacheConfig() {
    private val defaultPatterns = listOf<String>() // 缺省匹配

    /**
     * A null anywhere in the settings chain returns null, and callers then use their defaults.
     */
    private fun getLegoSettings(): KeynoteGeckoItem? =
        ClassroomSettingsManager.getClassroomCoreSettings()
            .coursewareSettings().keynoteGeckoSettings()?.config?.get("lego_v2")

    override fun getHtmlPath(): String {
        // 优先加载配置，失败则取默认值
        return getLegoSettings()?.htmlPath ?: "lego_resource/index.html"
    }

    override fun getHost(): String {
        return if (ClassroomConfig.requireConfig().networkConfig.boe) {
            "classroom-test.example/classroom/"
        } else {
            "classroom.example/classroom/"
        }
    }

    override fun getUrlPatterns(): List<Pattern> {
        // 配置 > 默认配置
        return (getLegoSettings()?.prefixList
            .takeIf { !it.isNullOrEmpty() } ?: defaultPatterns)
            .map { pattern ->
            Pattern.compile(pattern)
        }
    }
}
