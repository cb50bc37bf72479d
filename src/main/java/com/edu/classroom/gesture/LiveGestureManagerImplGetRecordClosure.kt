/*
 * Passes a user's gesture record response to the manager as a GestureSubmission.
 */
package com.edu.classroom.gesture

import edu.drariza.gesture.UserGestureRecordResponse

/**
 * 用户手势记录结果回调
 */
internal class LiveGestureManagerImplGetRecordClosure(private val impl: LiveGestureManagerImpl) :
    (UserGestureRecordResponse) -> Unit {
  override fun invoke(response: UserGestureRecordResponse) {
    // A response with no banner info or no gesture id is dropped, and onConfigChanged is not
    // called.
    response.gesture_banner_info?.gesture_id?.let {
      val submission = GestureSubmission(it, response.has_submitted)
      impl.onConfigChanged(submission)
    }
  }
}
