/*
 * Classroom-scoped quiz manager, built by constructor injection, that passes its room id and
 * stimulate observer to the base class. Its lateinit dependency is filled in by field injection
 * after construction, so reading it before then throws.
 */
package com.edu.classroom.quiz

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.di.PlaybackListener
import com.edu.classroom.stimulate.common.StimulateObserver
import javax.inject.Inject

@ClassroomScope
class InjectedQuizManager @Inject constructor(
    roomId: String,
    private val stimulateManager: StimulateObserver
) : BaseQuizManagerImpl(roomId, stimulateManager) {

    // Field-injected by Dagger
    @Inject
    lateinit var dependency: PlaybackListener
}
