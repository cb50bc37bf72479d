/*
 * Classroom-scoped quiz manager that only forwards its injected room id and stimulate observer to
 * the base implementation and adds no behavior of its own.
 */
package com.edu.classroom.quiz

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.stimulate.common.StimulateObserver
import javax.inject.Inject

@ClassroomScope
class ScopedQuizManager @Inject constructor(
    roomId: String,
    private val stimulateManager: StimulateObserver
) : BaseQuizManagerImpl(roomId, stimulateManager) {
}
