/*
 * Builds a MediaConfig from a JSON string using the shared Gson instance, as a ConfigCreator.
 */
package com.edu.classroom.rtc.api.config

import com.edu.classroom.base.config2.ConfigCreator
import com.edu.classroom.base.utils.GsonUtil2

class MediaConfigLoader : ConfigCreator<MediaConfig> {
    override fun createConfig(configs: String): MediaConfig {
        return GsonUtil2.gson.fromJson(configs, MediaConfig::class.java)
    }
}
