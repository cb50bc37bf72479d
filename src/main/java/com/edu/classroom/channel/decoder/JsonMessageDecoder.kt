/*
 * JSON counterpart of ChannelMessageDecoderImpl and the default decoder in ChannelSettings. decode
 * parses a whole poll response straight from the input stream with Gson, and decodeMessage reads a
 * single message from bytes taken as UTF-8 JSON text.
 */
package com.edu.classroom.channel.decoder

import com.bytedance.retrofit2.mime.TypedInput
import com.edu.classroom.base.utils.GsonUtil2
import com.edu.classroom.channel.net.response.VigoPollResponse
import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.google.gson.stream.JsonReader
import java.io.IOException
import java.io.InputStreamReader

class JsonMessageDecoder : ResponseDecoder {
    @Throws(IOException::class)
    override fun decode(input: TypedInput): VigoPollResponse =
            GsonUtil2.gson.fromJson(JsonReader(InputStreamReader(input.`in`())), VigoPollResponse::class.java)

    override fun decodeMessage(data: ByteArray): ChannelMessageData =
            GsonUtil2.gson.fromJson(data.toString(Charsets.UTF_8), ChannelMessageData::class.java)
}
