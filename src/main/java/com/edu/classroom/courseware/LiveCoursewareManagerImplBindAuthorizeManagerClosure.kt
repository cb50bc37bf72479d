/*
 * Takes a group authorization snapshot, finds this user's courseware auth status and reports it to
 * the manager. A missing user entry, courseware entry or status all report AuthStatusNoAuth.
 */
package com.edu.classroom.courseware

import edu.drariza.common.AuthStatus
import edu.drariza.common.AuthType
import edu.drariza.common.GroupAuth

internal class LiveCoursewareManagerImplBindAuthorizeManagerClosure(
    private val manager: LiveCoursewareManagerImpl,
    private val uid: String
) : (GroupAuth) -> Unit {

    override fun invoke(it: GroupAuth) {
        manager.onAuthStatusChanged(
            it.UserAuthMap?.get(uid)?.AuthMap?.get(AuthType.AuthTypeCourseware.value)?.auth_status
                ?.let { status -> AuthStatus.fromValue(status.value) }
                ?: AuthStatus.AuthStatusNoAuth
        )
    }
}
