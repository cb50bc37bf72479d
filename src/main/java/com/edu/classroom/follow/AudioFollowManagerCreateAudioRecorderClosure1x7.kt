/*
 * Error callback that drops any Throwable without logging or rethrowing it.
 */
package com.edu.classroom.follow

internal object AudioFollowManagerCreateAudioRecorderClosure1x7 : (Throwable) -> Unit {
    override fun invoke(it: Throwable) = Unit
}
