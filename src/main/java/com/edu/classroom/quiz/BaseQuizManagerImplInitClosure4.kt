/*
 * Errors on the request stream latch done, which stops the one-time readiness check.
 */
package com.edu.classroom.quiz

internal class BaseQuizManagerImplInitClosure4(
  private val impl: BaseQuizManagerImpl
) : (Throwable) -> Unit {
  override fun invoke(it: Throwable) {
    impl.done = true
  }
}
