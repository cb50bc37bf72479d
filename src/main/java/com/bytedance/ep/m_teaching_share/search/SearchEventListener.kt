/*
 * Adds onPerformSearch to LogSender, so implementers also supply logAtSend.
 */
package com.bytedance.ep.m_teaching_share.search

internal interface SearchEventListener : LogSender {

    fun onPerformSearch()
}
