/*
 * Drops channel messages typed fsm_version or user_state_version and keeps all others;
 * ParseAndPersistSubscription applies it right after parsing.
 */
package com.edu.classroom.message.repo.datasource

import edu.drariza.channel.ChannelMessage
import io.reactivex.functions.Predicate

internal object ParsedControlMessageFilter : Predicate<ChannelMessage> {
    override fun test(it: ChannelMessage): Boolean {
        return it.msg_type != "fsm_version" &&
                it.msg_type != "user_state_version"
    }
}
