/*
 * Passes each producer start and failure event to every registered listener in the order they were
 * added, with the same arguments.
 */
package com.edu.classroom.courseware.api.imagepipeline.listener

import com.edu.classroom.courseware.api.imagepipeline.producers.ImageRequest2

/**
 * 将事件分发给所有已注册的 listener
 */
class CompositeProducerListener : ProducerListener {

    private val listeners: MutableList<ProducerListener> = mutableListOf()

    override fun onProducerStart(request: ImageRequest2, producerName: String, map: Map<String, String>?) {
        listeners.forEach {
            it.onProducerStart(request, producerName, map)
        }
    }

    override fun onProducerFailure(request: ImageRequest2, producerName: String, throwable: Throwable?, map: Map<String, String>?) {
        listeners.forEach {
            it.onProducerFailure(request, producerName, throwable, map)
        }
    }

    fun addListener(listener: ProducerListener) {
        // The contains check skips a listener that is already in the list, so adding the same one
        // twice does not make it receive each event twice.
        listeners.takeIf { !it.contains(listener) }?.add(listener)
    }
}
