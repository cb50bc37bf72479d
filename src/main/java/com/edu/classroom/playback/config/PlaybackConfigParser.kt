/*
 * Turns a JSON string into a PlaybackConfig with the shared Gson instance, mapping each key
 * through the SerializedName names on the fields.
 */
package com.edu.classroom.playback.config

import com.edu.classroom.base.config2.ConfigCreator
import com.edu.classroom.base.utils.GsonUtil2

class PlaybackConfigParser : ConfigCreator<PlaybackConfig> {
    override fun createConfig(configs: String): PlaybackConfig {
        return GsonUtil2.gson.fromJson(configs, PlaybackConfig::class.java)
    }
}
