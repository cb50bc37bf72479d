/*
 * Carries one image request through the producer chain and gives each producer the request, the
 * image directory, the URL mapper and a single composite listener. The constructor's listener,
 * when non-null, is added to that composite in init. Producers register release callbacks, and
 * cancel runs every callback registered so far, in insertion order.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers

import com.edu.classroom.courseware.api.imagepipeline.CoursewarePipeline
import com.edu.classroom.courseware.api.imagepipeline.common.UrlMapper
import com.edu.classroom.courseware.api.imagepipeline.listener.CompositeProducerListener
import com.edu.classroom.courseware.api.imagepipeline.listener.ProducerListener
import com.edu.classroom.courseware.api.imagepipeline.listener.ReleaseCallback
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.keynote.normal.KeynoteDirectories

class CoursewareProducerContext(
    private val request: ImageRequest2,
    private val initialListener: ProducerListener?
) : ProducerContext {
    private val listeners: CompositeProducerListener = CompositeProducerListener()
    private val callbacks: MutableSet<ReleaseCallback> = LinkedHashSet()
    /**
     * Resolved on first access and reused for the rest of this context's life.
     */
    private val keynoteDir: String by lazy { KeynoteDirectories.getImageDir() }

    override fun getProducerContext(): ImageRequest2 {
        return this.request
    }

    /**
     * Returns the image directory, which DiskBitmapFetchProducer uses as the folder holding cached
     * files.
     */
    override fun getRequestId(): String {
        return this.keynoteDir
    }

    override fun getUrlMapper(): UrlMapper {
        return CoursewarePipeline.cacheNameEvaluator
    }

    override fun getListener(): ProducerListener {
        return this.listeners
    }

    override fun addReleaseCallback(callback: ReleaseCallback) {
        // Set semantics: adding an equal callback twice keeps one entry, so it runs once per
        // cancel.
        this.callbacks.add(callback)
    }

    fun addListener(listener: ProducerListener) {
        this.listeners.addListener(listener)
    }

    fun cancel() {
        CoursewareLogger.INSTANCE.i("CoursewareProducerContext#cancel url:${request.url}")
        callbacks.forEach {
            it.onRelease()
        }
    }

    init {
        if (initialListener != null) {
            this.listeners.addListener(initialListener)
        }
    }
}
