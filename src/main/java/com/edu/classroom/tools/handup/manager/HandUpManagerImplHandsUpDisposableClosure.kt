/*
 * Wraps handUp's success path: records success with HandsUpLog, then forwards the response to the
 * caller's optional callback.
 */
package com.edu.classroom.tools.handup.manager

import com.edu.classroom.tools.handsup.HandsUpLog
import edu.drariza.handup.HandupResponse

internal class HandUpManagerImplHandsUpDisposableClosure(
  private val onSuccess: ((HandupResponse?) -> Unit)?
) : ((HandupResponse?) -> Unit) {
  override fun invoke(response: HandupResponse?) {
    HandsUpLog.INSTANCE.handsUpSuccess()
    onSuccess?.invoke(response)
  }
}
