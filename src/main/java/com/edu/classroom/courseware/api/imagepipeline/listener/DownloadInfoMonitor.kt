/*
 * Keeps a running total of bytes downloaded over the network. Each start event from
 * "NetFetchProducer" adds the "fetch_net_bytes" value from its map to an atomic counter, which
 * getDownloadBytes reads. Failure events change nothing.
 */
package com.edu.classroom.courseware.api.imagepipeline.listener

import com.edu.classroom.courseware.api.imagepipeline.producers.ImageRequest2
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import java.util.concurrent.atomic.AtomicLong

class DownloadInfoMonitor : ProducerListener {

  private val downloadBytesHolder: AtomicLong by lazy { AtomicLong(0L) }

  private fun parseNetBytes(map: Map<String, String>?): Long {
    try {
      // A missing map or key counts as 0, and a value that toLong cannot parse throws, which is
      // also turned into 0.
      return map?.get("fetch_net_bytes")?.toLong() ?: 0
    } catch (e: Exception) {
      // ignore
    }
    return 0
  }

  override fun onProducerStart(
      request: ImageRequest2,
      producerName: String,
      map: Map<String, String>?
  ) {
    when (producerName) {
      "NetFetchProducer" -> {
        val currentDownloadBytes = parseNetBytes(map)
        try {
          getDownloadCounter().addAndGet(currentDownloadBytes)
        } catch (e: Exception) {
          // ignore
        }
        CoursewareLogger.INSTANCE.d("${getDownloadCounter().get()} currentDownloadBytes:$currentDownloadBytes")
      }
    }
  }

  fun getDownloadBytes(): Long {
    return getDownloadCounter().get()
  }

  override fun onProducerFailure(
      request: ImageRequest2,
      producerName: String,
      throwable: Throwable?,
      map: Map<String, String>?
  ) {
    // do nothing
  }

  private fun getDownloadCounter(): AtomicLong {
    return downloadBytesHolder
  }
}
