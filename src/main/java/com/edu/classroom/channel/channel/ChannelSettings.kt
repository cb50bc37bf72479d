package com.edu.classroom.channel.channel

import com.edu.classroom.channel.decoder.JsonMessageDecoder
import com.edu.classroom.channel.decoder.ResponseDecoder

/**
 * Global channel settings; the JSON decoder is the default until another is assigned.
 */
object ChannelSettings {
    var labId: String? = null
    var partitionId: String? = null
    var appId: String? = null

    var decoder: ResponseDecoder = JsonMessageDecoder()
}
