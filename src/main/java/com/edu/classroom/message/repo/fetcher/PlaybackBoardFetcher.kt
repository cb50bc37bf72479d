/*
 * Fetches recorded board messages for a playback timestamp. It picks the BoardInfoBlock whose
 * range holds the timestamp and downloads that URL through the PlaybackBoardApi, which is created
 * lazily on first use. It decodes the body as a sequence of ChannelMessage protos and transforms
 * each one. Download and parse failures are logged and turned into an empty list, so the returned
 * Single still emits a block spanning the chosen range.
 */
package com.edu.classroom.message.repo.fetcher

import com.edu.classroom.base.network.ServiceLocator
import com.edu.classroom.channel.decoder.transform
import com.edu.classroom.message.MessageLogger
import com.edu.classroom.message.MsgFetchException
import com.edu.classroom.message.MsgParseException
import com.edu.classroom.message.repo.block.BoardInfoBlock
import com.edu.classroom.message.repo.block.MessageBlock
import com.edu.classroom.message.repo.fetcher.api.PlaybackBoardApi
import com.squareup.wire.ProtoReader
import edu.drariza.channel.ChannelMessage
import io.reactivex.Single
import okio.buffer
import okio.source
import java.io.InputStream
import java.net.ProtocolException
import javax.inject.Inject

class PlaybackBoardFetcher @Inject constructor(
    private val retrofit: ServiceLocator,
    private val boardInfos: List<BoardInfoBlock>
) {

    private val boardApi by lazy {
        retrofit.getService(PlaybackBoardApi::class.java)
    }

    /**
     * Reads the stream as one outer message whose fields are each a ChannelMessage; a
     * ProtocolException becomes MsgParseException, and any other error becomes MsgFetchException.
     */
    @Throws(MsgFetchException::class, MsgParseException::class)
    private fun parseMessages(stream: InputStream): List<ChannelMessage> {
        val messages = mutableListOf<ChannelMessage>()
        val reader = ProtoReader(stream.source().buffer())
        try {
            val token = reader.beginMessage()
            var tag = reader.nextTag()
            // nextTag returns -1 at the end of the enclosing message; the tag number itself is
            // never checked.
            while (tag != -1) {
                val message = ChannelMessage.ADAPTER.decode(reader)
                messages += message
                tag = reader.nextTag()
            }
            reader.endMessageAndGetUnknownFields(token)
        } catch (e: Throwable) {
            if (e is ProtocolException) {
                throw MsgParseException(e)
            } else {
                throw MsgFetchException(e)
            }
        }
        return messages
    }

    fun fetchBoardMessages(timestamp: Long): Single<MessageBlock> {
        MessageLogger.i("fetch board message: ts=$timestamp")
        // The end is exclusive. With blocks [0, 60000) and [60000, 120000), ts=60000 selects the
        // second block.
        val boardInfoBlock = boardInfos.firstOrNull { it.start <= timestamp && it.end > timestamp }
        if (boardInfoBlock == null) {
            MessageLogger.w("invalid board message timestamp: $timestamp")
            // No block covers the timestamp: answer with an empty 5-second block
            return Single.just(MessageBlock(emptyList(), timestamp, timestamp + 5_000))
        }
        return boardApi.getBoardMessages(boardInfoBlock.url)
            .map { it.`in`() }
            .map { parseMessages(it) }
            .map { it.map { msg -> msg.transform() } }
            .doOnSuccess { MessageLogger.i("fetch board message success: count=${it.size}") }
            .onErrorReturn {
                // Both exception types end up here, so a failure reaches callers as an empty
                // block, not an error.
                MessageLogger.e("fetch board message error", it)
                emptyList()
            }
            .map { MessageBlock(it, boardInfoBlock.start, boardInfoBlock.end) }
    }

}
