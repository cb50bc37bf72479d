/*
 * Success callback for a gesture submit: it logs the response's err_tips at debug level and does
 * nothing else.
 */
package com.edu.classroom.gesture

import com.edu.classroom.gesture.api.GestureLog
import edu.drariza.gesture.SubmitGestureResponse

/**
 * 上传结果回调
 */
internal object LiveGestureManagerImplSubmitResultClosure1x1 : (SubmitGestureResponse) -> Unit {
  override fun invoke(it: SubmitGestureResponse) {
    GestureLog.INSTANCE.debug(it.err_tips)
  }
}
