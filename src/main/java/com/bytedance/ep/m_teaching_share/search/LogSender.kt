/*
 * Declares a single callback, logAtSend, taking and returning nothing.
 */
package com.bytedance.ep.m_teaching_share.search

internal interface LogSender {

    fun logAtSend()
}
