/*
 * Exception whose message prefixes the given error text with "Channel error:".
 */
package com.edu.classroom.channel.channel

class ChannelException(error: String) : Exception("Channel error:$error")
