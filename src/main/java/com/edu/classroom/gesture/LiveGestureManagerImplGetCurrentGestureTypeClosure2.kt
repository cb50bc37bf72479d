/*
 * Suspends until the repository answers, then stores the current gesture type on the manager.
 */
package com.edu.classroom.gesture

import com.edu.classroom.gesture.api.GestureLog
import edu.drariza.common.GestureType
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 获取当前手势
 */
internal class LiveGestureManagerImplGetCurrentGestureTypeClosure2(
    private val impl: LiveGestureManagerImpl,
    private val roomID: String,
    private val quizID: String
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // On failure the call logs the error and resumes with GestureTypeUnknown instead of throwing.
    // A failed request therefore still completes and overwrites impl.gestureType.
    impl.gestureType = suspendCoroutine<GestureType> { continuation ->
      impl.repo.getCurrentGestureType(roomID, quizID, {
        continuation.resume(it.gesture_type)
      }, { e ->
        GestureLog.INSTANCE.error("${impl.tag}#getCurrentGestureType fail $e")
        continuation.resume(GestureType.GestureTypeUnknown)
      })
    }
  }
}
