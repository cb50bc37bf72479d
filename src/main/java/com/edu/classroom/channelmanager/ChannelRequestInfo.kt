/*
 * Immutable set of channel endpoints and the decoder, built through Builder. Missing urls become
 * empty strings and the list of backup urls defaults to empty. The decoder is the only required
 * part: build throws IllegalArgumentException when it was never set.
 */
package com.edu.classroom.channelmanager

import com.edu.classroom.channel.decoder.ResponseDecoder

/**
 * Where a room's channels connect: the websocket (frontier) url, its backup poll url (the
 * priority poll), the general poll url and further general poll urls, and the decoder of what
 * they receive.
 */
class ChannelRequestInfo private constructor(builder: Builder) {
    val frontierUrl: String = builder.frontierUrl
    val backupFrontierUrl: String = builder.backupFrontierUrl
    val pollUrl: String = builder.pollUrl
    val backupPollUrls: List<String> = builder.backupPollUrls
    /**
     * An unset decoder fails here, which means the failure happens when build is called.
     */
    val decoder: ResponseDecoder = requireNotNull(builder.decoder) { "decoder is required" }

    /**
     * The constructor is private, so Java and Kotlin callers start with Builder.create().
     */
    class Builder private constructor() {
        internal var frontierUrl = ""
        internal var backupFrontierUrl = ""
        internal var pollUrl = ""
        internal var backupPollUrls: List<String> = emptyList()
        internal var decoder: ResponseDecoder? = null

        /**
         * A null url is stored as "", so a builder never holds a null url; the same rule applies
         * to backupFrontierUrl and pollUrl.
         */
        fun frontierUrl(url: String?) = apply { frontierUrl = url ?: "" }

        fun backupFrontierUrl(url: String?) = apply { backupFrontierUrl = url ?: "" }

        fun pollUrl(url: String?) = apply { pollUrl = url ?: "" }

        /**
         * The list is stored as given, not copied.
         */
        fun backupPollUrls(urls: List<String>) = apply { backupPollUrls = urls }

        fun decoder(decoder: ResponseDecoder) = apply { this.decoder = decoder }

        fun build() = ChannelRequestInfo(this)

        companion object {
            @JvmStatic
            fun create() = Builder()
        }
    }
}
