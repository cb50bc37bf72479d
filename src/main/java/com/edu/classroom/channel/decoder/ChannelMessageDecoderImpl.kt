/*
 * Decodes protobuf poll responses and single channel messages into app models. decode reads a
 * Response envelope from the stream, keeps messages whose method is "proto" or "json", decodes
 * each payload as a ChannelMessage and converts it with transform; messages with any other method
 * are dropped.
 */
package com.edu.classroom.channel.decoder

import com.bytedance.retrofit2.mime.TypedInput
import com.edu.classroom.channel.net.response.PollSchedule
import com.edu.classroom.channel.net.response.VigoPollResponse
import edu.drariza.channel.ChannelMessage
import edu.drariza.channel.Response
import java.io.IOException

class ChannelMessageDecoderImpl : ResponseDecoder {

    @Throws(IOException::class)
    override fun decode(input: TypedInput) = with(Response.ADAPTER.decode(input.`in`())) {
        // Only "proto" and "json" messages carry a ChannelMessage payload
        val messages = messages.asSequence().filter {
            it.method == "proto" || it.method == "json"
        }.map {
            ChannelMessage.ADAPTER.decode(it.payload)
        }.map {
            it.transform()
        }.toList()
        // The result carries the converted messages, the envelope's extension data, and a poll
        // schedule built from the envelope's cursor, fetch interval and server time.
        val responseData = VigoPollResponse()
        responseData.apply {
            this.messages = messages
            internalExt = internal_ext
            pollSchedule = PollSchedule().apply {
                cursor = this@with.cursor
                fetchInterval = this@with.fetch_interval.toInt()
                setServerTime(this@with.now)
            }
        }
    }

    /**
     * Decodes one raw ChannelMessage with no Response envelope around it.
     */
    override fun decodeMessage(data: ByteArray) =
            ChannelMessage.ADAPTER.decode(data).transform()

    override fun getFormat() = "protobuf"
}
