/*
 * Ignores the failure: nothing is logged and no state changes.
 */
package com.edu.classroom.gesture

/**
 * 获取手势配置失败
 */
internal object LiveGestureManagerImplGetConfigClosure2 : (Throwable?) -> Unit {
  override fun invoke(it: Throwable?) {
  }
}
