/*
 * Enumerates three dispatch events, each naming one channel switching action.
 */
package com.edu.classroom.channel.channel

enum class ChannelDispatchEvent {
    SwitchPriorityPoll,
    SwitchWsChannel,
    StopPriorityPoll
}
