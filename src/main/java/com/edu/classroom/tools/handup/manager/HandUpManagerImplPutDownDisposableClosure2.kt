/*
 * Wraps putDown's error path: records the failure with HandsUpLog, then passes the error on to the
 * optional caller callback.
 */
package com.edu.classroom.tools.handup.manager

import com.edu.classroom.tools.handsup.HandsUpLog

internal class HandUpManagerImplPutDownDisposableClosure2(
  private val onFailed: ((Throwable?) -> Unit)?
) : ((Throwable?) -> Unit) {
  override fun invoke(e: Throwable?) {
    HandsUpLog.INSTANCE.putDownFailed()
    onFailed?.invoke(e)
  }
}
