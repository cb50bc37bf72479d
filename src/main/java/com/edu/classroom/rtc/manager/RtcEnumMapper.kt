/*
 * Translates this module's role and strategy enums into the compat engine's enums, so callers
 * always receive a non-null engine value.
 */
package com.edu.classroom.rtc.manager

import com.edu.classroom.compat.oner.ClassroomOnerDefines
import com.edu.classroom.compat.bytertc.ClassroomOnerResolutionStrategy
import com.edu.classroom.rtc.api.ClassroomOnerStrategy
import com.edu.classroom.rtc.api.entity.ClientRole

object RtcEnumMapper {
    fun toClassroomRole(clientRole: ClientRole) = when (clientRole) {
        ClientRole.CLIENT_ROLE_BROADCASTER -> ClassroomOnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER
        ClientRole.CLIENT_ROLE_AUDIENCE_SILENT -> ClassroomOnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE_SILENT
        else -> ClassroomOnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER
    }

    fun toResolutionStrategy(strategy: ClassroomOnerStrategy?) =
        strategy?.let {
            when (it) {
                ClassroomOnerStrategy.MAINTAIN_QUALITY -> ClassroomOnerResolutionStrategy.MAINTAIN_QUALITY
                ClassroomOnerStrategy.MAINTAIN_FRAMERATE -> ClassroomOnerResolutionStrategy.MAINTAIN_FRAMERATE
            }
        } ?: ClassroomOnerResolutionStrategy.MAINTAIN_QUALITY
}
