/*
 * Keeps every channel message except those typed fsm_version or user_state_version; returning
 * false drops the message.
 */
package com.edu.classroom.message.repo.datasource

import edu.drariza.channel.ChannelMessage
import io.reactivex.functions.Predicate

internal object ControlMessageFilter : Predicate<ChannelMessage> {
    override fun test(it: ChannelMessage): Boolean {
        return it.msg_type != "fsm_version" &&
                it.msg_type != "user_state_version"
    }
}
