/*
 * Fetches playback chat for a timestamp by picking the injected segment whose range covers it,
 * downloading that segment's URL and decoding the body as protobuf. The Single chain turns the raw
 * bytes into ChannelMessage records, converts them to ChannelMessageData and logs the count. It
 * replaces any failure with an empty list and wraps the result in a MessageBlock spanning the
 * segment's start and end. A timestamp outside every segment yields an empty block without any
 * network call. The API service is created lazily on the first fetch.
 */
package com.edu.classroom.message.repo.fetcher

import com.edu.classroom.base.network.ServiceLocator
import com.edu.classroom.channel.decoder.transform
import com.edu.classroom.base.log.ClassroomLogger
import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MsgFetchException
import com.edu.classroom.message.MsgParseException
import com.edu.classroom.message.repo.block.ChatInfoBlock
import com.edu.classroom.message.repo.block.MessageBlock
import com.edu.classroom.message.repo.fetcher.api.PlaybackChatApi
import com.squareup.wire.ProtoReader
import edu.drariza.channel.ChannelMessage
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.InputStream
import java.net.ProtocolException
import javax.inject.Inject
import okio.buffer
import okio.source

class PlaybackChatFetcher @Inject constructor(
    private val retrofit: ServiceLocator,
    private val chatInfos: List<ChatInfoBlock>
) {

    /**
     * Built on first access, so constructing the fetcher does not touch the service locator.
     */
    private val chatApi: PlaybackChatApi by lazy {
        retrofit.getService(PlaybackChatApi::class.java)
    }

    // Reads one wrapping message whose fields are ChannelMessage entries.
    private fun readChannelMessages(stream: InputStream): List<ChannelMessage> {
        val messages = mutableListOf<ChannelMessage>()
        val reader = ProtoReader(stream.source().buffer())
        try {
            // The body is read as one outer message, and each field inside it is decoded as an
            // embedded ChannelMessage whatever its tag number.
            val token = reader.beginMessage()
            // nextTag returns -1 once the outer message is exhausted, which ends the loop.
            while (reader.nextTag() != -1) {
                val message = ChannelMessage.ADAPTER.decode(reader)
                messages.add(message)
            }
            // Closes the outer message; the unknown fields it returns are discarded.
            reader.endMessageAndGetUnknownFields(token)
        } catch (e: Throwable) {
            // Malformed protobuf input surfaces as ProtocolException and becomes
            // MsgParseException; every other throwable, such as a read error on the stream,
            // becomes MsgFetchException.
            if (e is ProtocolException) {
                throw MsgParseException(e)
            } else {
                throw MsgFetchException(e)
            }
        }
        return messages
    }

    fun fetchChatMessages(ts: Long): Single<MessageBlock> {
        ClassroomLogger.INSTANCE.i("fetch chat message: ts=$ts")
        // The chat segment whose [start, end) range contains ts
        val chatInfo = chatInfos.firstOrNull { it.start <= ts && it.end > ts }
        if (chatInfo == null) {
            ClassroomLogger.INSTANCE.w("invalid chat message timestamp: $ts")
            // With no covering segment the block spans ts to ts + 30000, so ts = 120000 gives an
            // empty block for 120000 to 150000.
            return Single.just(MessageBlock(emptyList(), ts, ts + 30000))
        }
        // onErrorReturn comes after download, parsing and transform, so any of their errors end in
        // an empty list. It comes before MessageBlockMapper, so a failed segment still yields a
        // block with that segment's start and end.
        return chatApi.getChatMessages(chatInfo.url)
            .map { readChannelMessages(it.`in`()) }
            .map(ChannelMessageListMapper)
            .doOnSuccess(ChatFetchLogger)
            .onErrorReturn(ChatFetchErrorFallback)
            .map(MessageBlockMapper(chatInfo))
    }


    /**
     * Keeps message order and converts each decoded message with transform().
     */
    private object ChannelMessageListMapper :
        Function<List<ChannelMessage>, List<ChannelMessageData>> {
        override fun apply(it: List<ChannelMessage>): List<ChannelMessageData> {
            return it.map {
                it.transform()
            }
        }
    }

    private object ChatFetchLogger : Consumer<List<ChannelMessageData>> {
        override fun accept(t: List<ChannelMessageData>) {
            ClassroomLogger.INSTANCE.i("fetch chat message success: count=${t.size}")
        }
    }

    /**
     * Logs the error and substitutes an empty list, so upstream failures do not reach subscribers
     * as errors.
     */
    private object ChatFetchErrorFallback :
        Function<Throwable, List<ChannelMessageData>> {
        override fun apply(it: Throwable): List<ChannelMessageData> {
            ClassroomLogger.INSTANCE.e("fetch chat message error", it)
            return emptyList()
        }
    }

    /**
     * Bounds come from the matched segment, not from message times, so an empty list still covers
     * the segment's full range.
     */
    private class MessageBlockMapper(private val info: ChatInfoBlock) : Function<List<ChannelMessageData>, MessageBlock> {
        override fun apply(it: List<ChannelMessageData>): MessageBlock {
            return MessageBlock(
                it, info.start, info.end
            )
        }
    }
}
