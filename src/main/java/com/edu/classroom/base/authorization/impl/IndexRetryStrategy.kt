/*
 * Produces exponential backoff intervals in milliseconds, doubling from one second on each call up
 * to maxRetryInterval seconds, until clear restarts the sequence.
 */
package com.edu.classroom.base.authorization.impl

import com.edu.classroom.base.authorization.RetryStrategy
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min
import kotlin.math.pow

class IndexRetryStrategy(private val maxRetryInterval: Long): RetryStrategy {
  private val counter: AtomicInteger by lazy {
    AtomicInteger()
  }

  override fun clear() {
    counter.set(0)
  }

  override fun nextRetryInterval(): Long {
    // Example with max 16: 1000, 2000, 4000, 8000, 16000, and then 16000 on each later call.
    return min(2.0.pow(counter.getAndIncrement().toDouble()).toFloat(), maxRetryInterval.toFloat()).toLong() * 1000
  }
}
