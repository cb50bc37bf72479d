/*
 * Turns a JSON config string into ChatConfig through the shared Gson instance, matching fields by
 * their SerializedName keys.
 */
package com.edu.classroom.im.config

import com.edu.classroom.base.config2.ConfigCreator
import com.edu.classroom.base.utils.GsonUtil2

class ChatConfigParser : ConfigCreator<ChatConfig> {
    override fun createConfig(configs: String): ChatConfig {
        return GsonUtil2.gson.fromJson(configs, ChatConfig::class.java)
    }
}
