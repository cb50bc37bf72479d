/*
 * Turns a config JSON string into a SystemConfig through the shared Gson instance, serving as its
 * ConfigCreator.
 */
package com.edu.classroom.base.config2.system

import com.edu.classroom.base.config2.ConfigCreator
import com.edu.classroom.base.utils.GsonUtil2

class SystemConfigParser : ConfigCreator<SystemConfig> {

    override fun createConfig(configs: String): SystemConfig {
        return GsonUtil2.gson.fromJson(configs, SystemConfig::class.java)
    }
}
