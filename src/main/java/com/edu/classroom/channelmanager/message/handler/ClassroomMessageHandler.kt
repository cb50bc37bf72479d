/*
 * Receives each message once, after the router has removed duplicates.
 */
package com.edu.classroom.channelmanager.message.handler

import com.edu.classroom.channelmanager.message.model.ChannelMessageData

/**
 * Receives the channel messages that the router lets through.
 */
interface ClassroomMessageHandler {
    fun onRouterMessageReceived(classroomMessage: ChannelMessageData)
}
