/*
 * Error callback that logs the Throwable at error level under the user-record loading message,
 * without any other recovery.
 */
package com.edu.classroom.follow

import com.edu.classroom.follow.contract.FollowLogger

internal object AudioFollowManagerLoadContentAndRecordClosure4 : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        FollowLogger.INSTANCE.error("AudioFollowManager.loadFullFollowRecord().user_record error", it)
    }
}
