/*
 * Holds channel, storage and access settings copied from a Builder in the private constructor, and
 * isValid() reports whether they are complete. enable is kept as a function, so callers get a live
 * answer each time. With Builder defaults, rootPath, channels, accessKey and groupTypeList are all
 * empty, so the result fails isValid().
 */
package com.edu.classroom.base.config

/**
 * Gecko离线包配置
 */
public class GeckoConfig private constructor(builder: Builder) {
    public val enable: () -> Boolean

    public val rootPath: String

    public val cacheTimeout: Long

    public val channels: List<String>

    public val accessKey: String

    public val region: String

    public val host: String?

    public val groupTypeList: List<String>

    init {
        this.enable = builder.enable
        this.rootPath = builder.rootPath
        this.cacheTimeout = builder.cacheTimeout
        this.channels = builder.channels
        this.accessKey = builder.accessKey
        this.region = builder.region
        this.host = builder.host
        this.groupTypeList = builder.groupTypeList
    }

    /** The version a channel with no package on disk reports to the package server. */
    public fun channelVersionDefault(): Long = 0L

    /**
     * True only when every check passes: cacheTimeout is not negative, and rootPath, channels,
     * accessKey, region and groupTypeList are all non-empty; host and enable are not checked.
     * Example: a config with all of these set except an empty groupTypeList gives false.
     */
    public fun isValid(): Boolean {
        if (cacheTimeout >= 0L && rootPath.isNotEmpty() && channels.isNotEmpty()) {
            if (accessKey.isNotEmpty() && region.isNotEmpty()) {
                return groupTypeList.isNotEmpty()
            }
            return false
        }
        return false
    }

    public class Builder {
        /**
         * A public lateinit with a public setter; build() puts in an empty list if it was never
         * set.
         */
        public lateinit var groupTypeList: List<String>

        public var enable: () -> Boolean = { false }
            private set

        public var rootPath: String = ""
            private set

        public var cacheTimeout: Long = 0L
            private set

        public var channels: List<String> = emptyList()
            private set

        public var accessKey: String = ""
            private set

        public var region: String = "CN"
            private set

        public var host: String? = null
            private set

        public fun build(): GeckoConfig {
            if (!this::groupTypeList.isInitialized) {
                this.groupTypeList = emptyList<String>()
            }
            return GeckoConfig(this)
        }
    }
}
