/*
 * Turns a JSON string into a UiConfig using the shared Gson instance from GsonUtil2.
 */
package com.edu.classroom.ui.framework.config

import com.edu.classroom.base.config2.ConfigCreator
import com.edu.classroom.base.utils.GsonUtil2

class UiConfigParser : ConfigCreator<UiConfig> {
    override fun createConfig(configs: String): UiConfig {
        return GsonUtil2.gson.fromJson(configs, UiConfig::class.java)
    }
}
