/*
 * Reads stored channel messages for one room through the DAO. fetchMessage takes the latest row
 * the DAO returns for a type and timestamp and decodes it with that type's registered decoder on
 * Dispatchers.Default. fetchMessages returns a page of converted but undecoded messages.
 */
package com.edu.classroom.message

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.repo.dao.MessageDao
import com.edu.classroom.message.repo.fetcher.toClassroomMessage
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MessageDbProvider @Inject constructor(private val roomId: String,
                                            private val dao: MessageDao,
                                            private val decoders: Map<String, @JvmSuppressWildcards MessageDispatcher<*>>) : MessageFetcher {

    override suspend fun <T> fetchMessage(msgType: String, ts: Long): T? {
        // The DAO query runs in the context from Dispatchers.IO before the decoder's context is
        // used.
        val byteType = withContext(Dispatchers.IO) {
            dao.getLatestMessage(roomId, msgType, ts)
        }
        if (byteType != null) {
            // A stored row whose type has no registered decoder yields null, the same as when no
            // row is found.
            decoders[msgType]?.let { decoder ->
                return withContext(Dispatchers.Default) {
                    decoder.process(byteType.toClassroomMessage()) as? T
                }
            }
        }
        return null
    }

    /**
     * Unlike fetchMessage, this runs the DAO query in the caller's context and never decodes. A
     * null page from the DAO stays null.
     */
    override suspend fun fetchMessages(msgType: String, ts: Long, offset: Int,
                                       limit: Int): List<ChannelMessageData>? = dao.getMessagePage(roomId, msgType, ts, offset, limit)
            ?.map { it.toClassroomMessage() }

}
