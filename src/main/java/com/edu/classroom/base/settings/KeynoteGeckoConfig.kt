/*
 * Gson model mapping names to KeynoteGeckoItem under the config key. Equality and hash follow the
 * map contents, and a null map hashes to 0 through Kotlin's nullable hashCode.
 */
package com.edu.classroom.base.settings

import com.google.gson.annotations.SerializedName

class KeynoteGeckoConfig {
    @SerializedName("config")
    var config: HashMap<String, KeynoteGeckoItem>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is KeynoteGeckoConfig) {
            return this.config == other.config
        }
        return false
    }

    override fun hashCode(): Int {
        return this.config.hashCode()
    }

    override fun toString(): String {
        return "KeynoteGeckoConfig(config=$config)"
    }
}
