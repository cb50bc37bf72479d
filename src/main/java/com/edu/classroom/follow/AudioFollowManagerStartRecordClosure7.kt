/*
 * Forwards each push-stream response to the manager's handlePushStreamResponse without inspecting
 * it, so all response handling stays in the manager.
 */
package com.edu.classroom.follow

import edu.drariza.follow.FollowPushStreamResponse

internal class AudioFollowManagerStartRecordClosure7(
        private val manager: AudioFollowManager
) : (FollowPushStreamResponse) -> Unit {
    override fun invoke(response: FollowPushStreamResponse) {
        manager.handlePushStreamResponse(response)
    }
}
