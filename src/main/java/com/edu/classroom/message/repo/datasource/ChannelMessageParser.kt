/*
 * Reads one outer protobuf message from the stream and decodes each of its fields as a
 * ChannelMessage, emitting them in read order, then completes.
 */
package com.edu.classroom.message.repo.datasource

import com.edu.classroom.message.MsgFetchException
import com.edu.classroom.message.MsgParseException
import com.squareup.wire.ProtoReader
import edu.drariza.channel.ChannelMessage
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.InputStream
import java.net.ProtocolException
import okio.buffer
import okio.source

internal class ChannelMessageParser(private val stream: InputStream) : ObservableOnSubscribe<ChannelMessage> {
    override fun subscribe(emitter: ObservableEmitter<ChannelMessage>) {
        val reader = ProtoReader(stream.source().buffer())
        try {
            // The token from beginMessage is needed by endMessageAndGetUnknownFields to close the
            // same nesting level.
            val token = reader.beginMessage()
            do {
                // nextTag returns -1 at the end of the outer message, and any other tag is decoded
                // as one ChannelMessage.
                val tag = reader.nextTag()
                if (tag != -1) {
                    emitter.onNext(ChannelMessage.ADAPTER.decode(reader))
                }
            } while (tag != -1)
            reader.endMessageAndGetUnknownFields(token)
        } catch (e: Throwable) {
            // Protocol errors become MsgParseException and every other failure becomes
            // MsgFetchException; both are thrown from subscribe rather than passed to
            // emitter.onError.
            if (e is ProtocolException) {
                throw MsgParseException(e)
            } else {
                throw MsgFetchException(e)
            }
        }
        emitter.onComplete()
    }
}
