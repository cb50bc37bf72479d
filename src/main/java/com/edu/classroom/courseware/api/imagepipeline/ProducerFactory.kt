/*
 * Constructs the pipeline's producer stages. Apart from the network fetch producer, each stage
 * takes the inner producer it wraps, so callers chain them by passing one stage into the next.
 * Stages that consume files are built from a Producer<File>, and the memory-cache stage from a
 * producer of bitmap references.
 */
package com.edu.classroom.courseware.api.imagepipeline

import android.graphics.Bitmap
import com.edu.classroom.courseware.api.imagepipeline.producers.DiskBitmapFetchProducer
import com.edu.classroom.courseware.api.imagepipeline.producers.MemoryCacheBitmapProducer
import com.edu.classroom.courseware.api.imagepipeline.producers.NetFetchProducer
import com.edu.classroom.courseware.api.imagepipeline.producers.ProducerContextListener
import com.edu.classroom.courseware.api.imagepipeline.producers.Producer
import com.edu.classroom.courseware.api.imagepipeline.producers.SinglePdfConvert2BitmapProducer
import java.io.File

object ProducerFactory {

    fun createEncodedProducer(innerProducer: Producer<File>): DiskBitmapFetchProducer {
        return DiskBitmapFetchProducer(innerProducer)
    }

    fun createBitmapProducer(innerProducer: Producer<com.facebook.common.references.CloseableReference<Bitmap>>): MemoryCacheBitmapProducer {
        // Every producer made here gets whatever CoursewarePipeline.imageCache holds at the moment
        // of the call.
        return MemoryCacheBitmapProducer(CoursewarePipeline.imageCache, innerProducer)
    }

    fun createDataFetchProducer(producerContextListener: ProducerContextListener? = null): NetFetchProducer {
        return NetFetchProducer(producerContextListener)
    }

    fun createFileCacheProducer(innerProducer: Producer<File>): SinglePdfConvert2BitmapProducer {
        return SinglePdfConvert2BitmapProducer(innerProducer)
    }
}
