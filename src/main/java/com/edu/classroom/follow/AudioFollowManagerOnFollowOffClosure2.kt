/*
 * Success callback for the follow result query. It stores a UserFollowRecord built from the
 * response level and the manager's current follow id. It then logs the response together with the
 * manager's follow mode and the simple class name of its current state.
 */
package com.edu.classroom.follow

import android.os.Bundle

import com.edu.classroom.follow.contract.FollowLogger

import edu.drariza.follow.FollowSubmitResponse
import edu.drariza.follow.UserFollowRecord

internal class AudioFollowManagerOnFollowOffClosure2(
        private val manager: AudioFollowManager
) : (FollowSubmitResponse) -> Unit {
    override fun invoke(result: FollowSubmitResponse) {
        // result.level fills both the first and third constructor arguments, with the current
        // follow id between them.
        manager.saveFollowRecord(
                UserFollowRecord(
                        result.level,
                        manager.currentFollowId,
                        result.level
                )
        )
        // The log runs only after the record is saved, so an exception from saveFollowRecord skips
        // it.
        FollowLogger.INSTANCE.info(
                "AudioFollowManager.onFollowOff() getFollowResult",
                Bundle().apply {
                    putString("result", result.toString())
                    putInt("currentFollowMode", manager.fieldStatus.value)
                    putString("state", manager.currentState.javaClass.simpleName)
                }
        )
        // the current state is read here, its value is not used
        manager.currentState
    }
}
