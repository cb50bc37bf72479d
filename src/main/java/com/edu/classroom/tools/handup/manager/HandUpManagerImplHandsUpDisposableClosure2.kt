/*
 * Wraps handUp's error path: records the failure with HandsUpLog, then forwards the error to the
 * optional caller callback.
 */
package com.edu.classroom.tools.handup.manager

import com.edu.classroom.tools.handsup.HandsUpLog

internal class HandUpManagerImplHandsUpDisposableClosure2(
  private val onFailed: ((Throwable?) -> Unit)?
) : ((Throwable?) -> Unit) {
  override fun invoke(e: Throwable?) {
    HandsUpLog.INSTANCE.handsUpFailed()
    onFailed?.invoke(e)
  }
}
