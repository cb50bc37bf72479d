/*
 * Handles errors on the group-auth stream: any failure sets the manager's status to no-auth and
 * prints the stack trace.
 */
package com.edu.classroom.courseware

import edu.drariza.common.AuthStatus

internal class LiveCoursewareManagerImplBindAuthorizeManagerClosure2(
    private val manager: LiveCoursewareManagerImpl
)
    : (Throwable) -> Unit {
    override fun invoke(t:Throwable) {
        manager.onAuthStatusChanged(AuthStatus.AuthStatusNoAuth)
        t.printStackTrace()
    }
}
