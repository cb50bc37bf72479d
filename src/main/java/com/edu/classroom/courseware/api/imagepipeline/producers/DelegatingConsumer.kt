/*
 * Base consumer that forwards failures to a wrapped consumer; subclasses must implement
 * onNewResult.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers

abstract class DelegatingConsumer<T>(val innerConsumer: Consumer2<T>) : Consumer2<T> {
    @Synchronized
    override fun onFailure(e: Throwable?) {
        innerConsumer.onFailure(e)
    }
}
