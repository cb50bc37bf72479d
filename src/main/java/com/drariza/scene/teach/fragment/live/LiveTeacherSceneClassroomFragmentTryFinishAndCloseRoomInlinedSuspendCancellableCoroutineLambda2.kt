package com.drariza.scene.teach.fragment.live

import com.drariza.scene.base.UiConfig
import com.drariza.scene.teach.StringIds
import com.drariza.scene.teach.log.CloseRoomType
import com.drariza.scene.teach.log.TeachLog
import kotlinx.coroutines.CancellableContinuation

internal class LiveTeacherSceneClassroomFragmentTryFinishAndCloseRoomInlinedSuspendCancellableCoroutineLambda2(
    private val continuation: CancellableContinuation<Boolean>,
    private val fragment: LiveTeacherSceneClassroomFragment,
    private val closeReason: String?,
    private val closeRoomType: CloseRoomType) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        TeachLog.e("finishAndCloseRoom  error =$it")
        // The toast needs the activity, so it is skipped if the fragment is detached when the error
        // arrives. The continuation is resumed in either case.
        fragment.activity?.let { activity ->
            UiConfig.get().toast.show(
                activity,
                fragment.resources.getString(StringIds.service_not_response),
            )
        }
        // A failure resumes with false rather than with the exception, so the caller gets a
        // boolean and no throw.
        continuation.resumeWith(Result.success(false))
    }
}
