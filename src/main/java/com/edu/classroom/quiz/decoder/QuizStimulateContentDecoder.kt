/*
 * Decodes a channel message's protobuf payload into QuizStimulateContent for the message
 * dispatcher, and returns null instead of throwing when decoding fails.
 */
package com.edu.classroom.quiz.decoder

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.quiz.QuizStimulateContent
import javax.inject.Inject

class QuizStimulateContentDecoder @Inject constructor(
) :
    MessageDispatcher<QuizStimulateContent> {

    override fun process(message: ChannelMessageData): QuizStimulateContent? {
        return try {
            val data = QuizStimulateContent.ADAPTER.decode(message.payloadPb)
            data
        } catch (e: Throwable) {
            null
        }
    }

}
