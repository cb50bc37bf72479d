/*
 * Notifies every registered listener when the child's reported status differs from the one stored
 * on the owner, then stores the new status. Repeated reports of the same status are silent, while
 * a null after a non-null status counts as a change.
 */
package com.edu.aperture.spectator

import edu.drariza.common.UserCurStatus
import com.edu.classroom.roomevent.SpectatorStateListener

internal class SpectatorStateManagerImplInitClosure2(private val owner: SpectatorStateManagerImpl) :
    (Long?, String?, UserCurStatus?) -> Unit {
    override fun invoke(timestamp: Long?, targetUid: String?, childUserStatus: UserCurStatus?) {
        SpectatorLog.instance.i("spectator ------>2")
        SpectatorLog.instance.i("lastUserStatus: ${owner.userStatus} userStatus: $childUserStatus")
        if (owner.userStatus != childUserStatus) {
            SpectatorLog.instance.i("child changes the userStatus from: ${owner.userStatus} to: $childUserStatus")
            owner.listeners.forEach { listener ->
                listener.onSpectatorState(
                    SpectatorStateListener.SpectatorState2(
                        timestamp,
                        targetUid,
                        childUserStatus
                    )
                )
            }
            owner.userStatus = childUserStatus
        }
    }
}
