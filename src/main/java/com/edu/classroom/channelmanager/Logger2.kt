package com.edu.classroom.channelmanager

/**
 * Logger of the channel manager and its channels (websocket, priority and general poll).
 */
object Logger2 : com.edu.classroom.base.log.Logger2("channel")
