/*
 * Delivers rotate-stage changes as a mutable list pairing each uid with its current and previous
 * UserStageInfo.
 */
package com.edu.classroom

import edu.drariza.stage.UserStageInfo

interface RotateStageListener {
    data class UserRotateStageInfo(
        val uid: String,
        var curUserInfo: UserStageInfo?,
        val lastUserInfo: UserStageInfo?
    )

    fun onRotateStageChanged(stageUserInfos: MutableList<UserRotateStageInfo>)
}
