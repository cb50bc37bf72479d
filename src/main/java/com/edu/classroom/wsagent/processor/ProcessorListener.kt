/*
 * WsMessageProcessor calls it once for each event it turns into an item.
 */
package com.edu.classroom.wsagent.processor

/**
 * Gets each item the message processor made of a socket event.
 */
interface ProcessorListener {
    fun onProcessed(processedItem: ProcessedItem)
}
