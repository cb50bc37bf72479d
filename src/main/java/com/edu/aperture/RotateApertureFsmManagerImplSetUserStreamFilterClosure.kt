/*
 * Rebuilds the stage user list from the manager's last known user states and passes it to
 * updateStageUsers. For each user, it overrides the pull audio and video flags with any rule
 * stored for that uid. It changes the stored user info objects in place, and states without
 * lastUserInfo are left out of the list.
 */
package com.edu.aperture

import edu.drariza.stage.UserStageInfo
import kotlinx.coroutines.CoroutineScope

internal class RotateApertureFsmManagerImplSetUserStreamFilterClosure(
    private val manager: RotateApertureFsmManagerImpl
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pubUsers = mutableListOf<UserStageInfo>()
        manager.lastUserState.values.forEach {
            val pullRule = manager.userPullStates[it.uid]
            it.lastUserInfo?.let { userInfo ->
                userInfo.student_pull_audio = pullRule?.pullAudio ?: userInfo.student_pull_audio
                userInfo.student_pull_video = pullRule?.pullVideo ?: userInfo.student_pull_video
                pubUsers.add(userInfo)
            }
        }
        manager.updateStageUsers(pubUsers)
    }
}
