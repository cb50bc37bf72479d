/*
 * Forwards logging, metrics, exceptions and events to an installed DoodleErrorReporter held
 * through a WeakReference, so the caller must keep its own reference to that reporter. When none
 * is installed or it has been collected, reports are silently dropped and currentTimeMillis falls
 * back to the system clock.
 */
package com.edu.classroom.doodle.convert

import android.content.Context
import android.os.Bundle

import com.edu.classroom.doodle.out.DoodleErrorReporter

import java.lang.ref.WeakReference

import org.json.JSONObject

object LogRelay : DoodleErrorReporter {
  private var delegate: WeakReference<DoodleErrorReporter>? = null

  fun install(context: Context, errorReporter: DoodleErrorReporter?) {
    context.applicationContext
    // A null reporter leaves any earlier delegate in place.
    if (errorReporter != null)
      delegate = WeakReference(errorReporter)
  }

  override fun currentTimeMillis(): Long {
    return this.delegate?.get()?.currentTimeMillis() ?: System.currentTimeMillis()
  }

  override fun reportMetrics(log: JSONObject?, metric: JSONObject?, category: JSONObject?) {
    this.delegate?.get()?.reportMetrics(log, metric, category)
  }

  override fun reportException(serviceName: String, throwable: Throwable?, bundle: Bundle?) {
    this.delegate?.get()?.reportException(serviceName, throwable, bundle)
  }

  override fun reportEvent(serviceName: String, bundle: Bundle?) {
    this.delegate?.get()?.reportEvent(serviceName, bundle)
  }

  override fun log(tag: String, msg: String) {
    this.delegate?.get()?.log(tag, msg)
  }
}
