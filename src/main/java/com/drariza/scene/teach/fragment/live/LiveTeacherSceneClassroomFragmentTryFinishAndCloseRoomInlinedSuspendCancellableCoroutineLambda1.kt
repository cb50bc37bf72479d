/*
 * Success callback for finishing and closing the room: logs the response, resumes the waiting
 * coroutine with true, then calls realExit with the given close type.
 */
package com.drariza.scene.teach.fragment.live

import com.drariza.scene.teach.log.CloseRoomType
import com.drariza.scene.teach.log.TeachLog
import edu.drariza.room.FinishAndCloseRoomResponse
import kotlinx.coroutines.CancellableContinuation

internal class LiveTeacherSceneClassroomFragmentTryFinishAndCloseRoomInlinedSuspendCancellableCoroutineLambda1(
    private val continuation: CancellableContinuation<Boolean>,
    private val fragment: LiveTeacherSceneClassroomFragment,
    private val closeReason: String?,
    private val closeRoomType: CloseRoomType) : (FinishAndCloseRoomResponse?) -> Unit {
    override fun invoke(it: FinishAndCloseRoomResponse?) {
        TeachLog.i("tryFinishAndCloseRoom onSuccess, FinishAndCloseRoomResponse = $it")
        // Resumed before realExit; the response itself is only logged, not inspected.
        continuation.resumeWith(Result.success(true))
        fragment.realExit(closeRoomType = closeRoomType)
    }
}
