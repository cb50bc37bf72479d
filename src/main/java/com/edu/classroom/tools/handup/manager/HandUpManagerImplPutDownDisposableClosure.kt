/*
 * Wraps putDown's success path: records success with HandsUpLog, then forwards the response to the
 * caller's optional callback.
 */
package com.edu.classroom.tools.handup.manager

import com.edu.classroom.tools.handsup.HandsUpLog
import edu.drariza.handup.PutDownResponse

internal class HandUpManagerImplPutDownDisposableClosure(
  private val onSuccess: ((PutDownResponse?) -> Unit)?
) : ((PutDownResponse?) -> Unit) {
  override fun invoke(response: PutDownResponse?) {
    HandsUpLog.INSTANCE.putDownSuccess()
    onSuccess?.invoke(response)
  }
}
