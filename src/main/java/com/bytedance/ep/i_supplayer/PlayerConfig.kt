/*
 * Holds per-video playback options, most readable everywhere but writable only inside the class.
 * copy builds a new instance field by field with plain assignment.
 */
package com.bytedance.ep.i_supplayer

class PlayerConfig {
    var vid: String? = null
    var localPath: String? = null
    var videoModel: String? = null
    var preloadItem: Any? = null
        private set
    private var extraParams: Map<String, String>? = null
    var codecType: Int = 1
        private set

    var playApiVersion: Int = 2
        private set

    var startPosition: Long = 0
    var resolution: Int = 0
        private set
    var startTime: Int = 0
        private set
    private var directPath: String = ""
    var isMute: Boolean = false
        private set

    var isLooping: Boolean = false
        set(value) {
            field = value
        }
    var tag: String = ""
        private set

    /**
     * Hash of vid as decimal text, or of localPath when vid is null, and null when both are null;
     * for example, vid "abc" gives "96354". Different strings can share a hash, and a vid and a
     * localPath with equal text give the same key.
     */
    val cacheKey: String?
        get() = vid?.hashCode()?.toString()
            ?: localPath?.hashCode()?.toString()

    /**
     * Shallow: the copy shares the same preloadItem object and extraParams map. The private
     * setters are reachable because run executes inside this class.
     */
    fun copy(): PlayerConfig {
        val playerConfig = PlayerConfig()
        playerConfig.run {
            vid = this@PlayerConfig.vid
            localPath = this@PlayerConfig.localPath
            videoModel = this@PlayerConfig.videoModel
            preloadItem = this@PlayerConfig.preloadItem
            extraParams = this@PlayerConfig.extraParams
            startPosition = this@PlayerConfig.startPosition
            codecType = this@PlayerConfig.codecType
            playApiVersion = this@PlayerConfig.playApiVersion
            resolution = this@PlayerConfig.resolution
            isMute = this@PlayerConfig.isMute
            isLooping = this@PlayerConfig.isLooping
            startTime = this@PlayerConfig.startTime
            directPath = this@PlayerConfig.directPath
            tag = this@PlayerConfig.tag
        }
        return playerConfig
    }
}
