/*
 * Holds a classroom-scoped courseware manager: the message session arrives through the
 * constructor, while the user list, RTC and courseware services are injected into lateinit fields,
 * so they must be set before any code reads them.
 */
package com.edu.classroom.courseware

import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.courseware.api.CoursewareApi2
import com.edu.classroom.courseware.api.CoursewareEvents
import com.edu.classroom.message.MessageSession
import com.edu.classroom.rtc.api.ExtendedRtcApi
import com.edu.classroom.user.api.UserStudentListService
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

@ClassroomScope
class CoursewareManagerImpl @Inject constructor(
    roomId: String,
    private val messageDispatcher: MessageSession
) : CoursewareEvents, CoroutineScope {
    @Inject
    lateinit var userService: UserStudentListService
    @Inject
    lateinit var rtcService: ExtendedRtcApi
    @Inject
    lateinit var coursewareService: CoursewareApi2

    private val scope = MainScope()
    private val readyLiveData = MutableLiveData<Boolean>()
    private val stateLiveData = MutableLiveData<Boolean>()

    /**
     * Coroutines launched on this object use the private MainScope's context, so they run on the
     * main dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
