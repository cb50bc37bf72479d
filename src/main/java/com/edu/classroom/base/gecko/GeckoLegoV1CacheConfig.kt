/*
 * Cache config for the lego_v1 courseware. The HTML path and URL prefix patterns come from the
 * keynote Gecko settings entry under that key, and fall back to built-in defaults when the entry
 * or field is missing. The host switches between a test domain and a production domain according
 * to networkConfig.boe.
 */
package com.edu.classroom.base.gecko

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.base.settings.KeynoteGeckoItem
import java.util.regex.Pattern

class GeckoLegoV1CacheConfig : IGeckoCacheConfig() {
    private val defaultPatterns = listOf<String>() // 缺省匹配

    /**
     * Any null link in the settings chain gives null, which sends each caller to its default.
     */
    private fun getLegoSettings(): KeynoteGeckoItem? =
        ClassroomSettingsManager.getClassroomCoreSettings()
            .coursewareSettings().keynoteGeckoSettings()?.config?.get("lego_v1")

    override fun getHtmlPath(): String {
        // 优先加载配置，失败则取默认值
        return getLegoSettings()?.htmlPath ?: "lego-interactive/index.html"
    }

    override fun getHost(): String {
        return if (ClassroomConfig.requireConfig().networkConfig.boe) {
            "interaction-test.example/preview/interaction/"
        } else {
            "interaction.example/preview/interaction/"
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
