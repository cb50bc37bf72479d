/*
 * Turns a JSON config string into an InteractiveConfig through the shared Gson instance held by
 * GsonUtil2.
 */
package com.edu.classroom.base.config2.interactive

import com.edu.classroom.base.config2.ConfigCreator
import com.edu.classroom.base.utils.GsonUtil2

class InteractiveConfigParser : ConfigCreator<InteractiveConfig> {
    override fun createConfig(configs: String): InteractiveConfig {
        return GsonUtil2.gson.fromJson(configs, InteractiveConfig::class.java)
    }
}
