/*
 * Process-wide settings holding three optional strings and the response decoder, which defaults to
 * JSON and can be replaced.
 */
package com.edu.classroom.channel.channel

import com.edu.classroom.channel.decoder.JsonMessageDecoder
import com.edu.classroom.channel.decoder.ResponseDecoder

object ChannelSettings {
    var firstValue: String? = null
    var secondValue: String? = null
    var thirdValue: String? = null

    var decoder: ResponseDecoder = JsonMessageDecoder()
}
