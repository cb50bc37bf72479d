/*
 * Error callback for a gesture submit; it ignores the throwable.
 */
package com.edu.classroom.gesture

/**
 * 上传结果回调错误
 */
internal object LiveGestureManagerImplSubmitResultClosure1x2 : (Throwable?) -> Unit {
  override fun invoke(e: Throwable?) {

  }
}
