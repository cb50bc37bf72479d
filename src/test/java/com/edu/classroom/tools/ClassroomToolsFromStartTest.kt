package com.edu.classroom.tools

import android.os.Looper
import com.bytedance.ep.StartApp
import com.drariza.scene.teach.ClassroomActivity
import com.drariza.scene.teach.await
import com.drariza.scene.teach.config.EnterRoomData
import com.edu.classroom.ClassroomService
import com.edu.classroom.asr.ASRProcessor
import com.edu.classroom.asr.ClassroomASRManager
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.core.Scene
import com.edu.classroom.courseware.BaseCoursewareManagerImpl
import com.edu.classroom.courseware.api.CoursewareObserver
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.room.AbsRoomManager
import com.edu.classroom.room.RoomManager
import com.edu.classroom.tools.ballot.BallotApi
import com.edu.classroom.tools.ballot.BallotManager
import com.edu.survey.SurveyManagerImpl
import com.edu.survey.repo.SurveyRepoImpl
import com.squareup.wire.Message
import edu.drariza.ballot.BallotFsmData
import edu.drariza.ballot.BallotStatistic
import edu.drariza.common.AuthData
import edu.drariza.common.AuthStatus
import edu.drariza.common.AuthType
import edu.drariza.common.ClientType
import edu.drariza.common.FsmField
import edu.drariza.common.GroupAuth
import edu.drariza.common.UserAuth
import edu.drariza.common.UserAuthInfo
import edu.drariza.survey.SurveyData
import edu.drariza.survey.SurveyRecord
import edu.drariza.survey.SurveyType
import io.reactivex.subjects.BehaviorSubject
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.classroom.BallotSurveyEndpoints
import stubserver.classroom.ClassroomServer

/**
 * From the app's start a student enters a live room: its speech recognition runs while the room is entered, and
 * the teacher's survey, ballot and authorization reach the student's room through the classroom server replacement.
 */
@RunWith(RobolectricTestRunner::class)
class ClassroomToolsFromStartTest {
    private val server = ClassroomServer.start()
    private val room = server.rooms().room("2005")

    @Test
    fun studentsToolsFollowTheTeacher() {
        System.setProperty(ClassroomService.HOST_SETTING, server.host())
        val app = StartApp().apply { launch(); tap("Agree") }
        val userId = ClassroomConfig.requireConfig().accountInfo.userId()
        BallotSurveyEndpoints.surveyRecord("2005", userId, SurveyRecord.Builder().survey_id("survey-1")
            .survey_type(SurveyType.SurveyType_Acquire).surveyed(true).build())
        ClassroomActivity.startClassroom(app.shown, EnterRoomData("2005", "", Scene.Live, 100000, ClientType.ClientTypeStudentNormal), null)
        val activity = app.follow() as ClassroomActivity
        await { activity.supportFragmentManager.findFragmentByTag("classroom_fragment") != null }
        val services = activity.obtainDependencyProvider().sceneConfig.services
        val observers = (services[RoomManager::class.java] as AbsRoomManager).roomLifecycleListener

        // Speech recognition, started with the room, runs once the room is entered.
        val asr = observers.filterIsInstance<ASRProcessor>().single().listener as ClassroomASRManager
        await { asr.isRunning }

        // The student's survey records come from the server: the survey the student answered is not shown again,
        // the teacher's next survey is shown, and the teacher's close hides it.
        val survey = observers.filterIsInstance<SurveyManagerImpl>().single()
        await { survey.surveyRepo.hasRecord("2005") }
        val shown = mutableListOf<Triple<Boolean, SurveyData?, String>>()
        @Suppress("UNCHECKED_CAST")
        (SurveyManagerImpl::class.java.getDeclaredField("surveyStateSubject").apply { isAccessible = true }.get(survey)
            as BehaviorSubject<Triple<Boolean, SurveyData?, String>>).subscribe { shown += it }
        set("survey", FsmField.FieldStatus.SurveyOn, SurveyData("survey-1", SurveyType.SurveyType_Acquire))
        set("survey", FsmField.FieldStatus.SurveyOff, SurveyData.Builder().build())
        await { shown.size == 1 }
        val next = SurveyData("survey-2", SurveyType.SurveyType_Acquire)
        set("survey", FsmField.FieldStatus.SurveyOn, next)
        await { shown.size == 2 }
        assertEquals(listOf(Triple(false, null, "2005"), Triple(true, next, "2005")), shown)
        // Showing the next survey keeps the record of the one the student answered.
        assertTrue(survey.surveyRepo.getSurveyRecord("survey-1", SurveyType.SurveyType_Acquire, "2005")!!.surveyed)

        // The teacher begins a ballot: the student's ballot follows; the student's choice is kept by the server,
        // whose count the student gets back, and the room's later count reaches the student.
        val ballot = services[BallotApi::class.java] as BallotManager
        set("ballot", FsmField.FieldStatus.BallotBegin, BallotFsmData.Builder().ballot_id("ballot-1").option_cnt(3).build())
        await { ballot.ballotData?.ballot_id == "ballot-1" }
        val answers = mutableListOf<BallotStatistic>()
        ballot.submitBallot("ballot-1", listOf(2), { answers += it.ballot_statistic }, null)
        await { answers.size == 1 }
        assertEquals(listOf(2), BallotSurveyEndpoints.ballotRecord("2005", "ballot-1", userId)?.select_options)
        assertEquals(listOf(0, 0, 1), ballot.ballotStatistic?.option_cnt_list)
        room.push("ballot_statistic", BallotStatistic("ballot-1", 30, 2, listOf(0, 1, 1)).encode(), listOf())
        await { ballot.ballotStatistic?.submit_cnt == 2 }

        // The teacher authorizes the student's courseware: the courseware's authorization follows the room's auth data.
        val auths = mutableListOf<GroupAuth>()
        (services[CoursewareObserver::class.java] as BaseCoursewareManagerImpl).authorizeManager.observeGroupAuth().subscribe { auths += it }
        val auth = GroupAuth(mapOf(userId to UserAuth(mapOf(AuthType.AuthTypeCourseware.value to UserAuthInfo(AuthStatus.AuthStatusFullAuth)))))
        set("auth_data", FsmField.FieldStatus.FieldStatusUnknown, AuthData(mapOf("2005" to auth)))
        await { auths.lastOrNull() == auth }

        // While the teacher's survey is on, a room whose survey records the server fails to give is not asked again and again.
        val asked = AtomicInteger()
        server.route("/classroom/courseware/survey/v1/survey_full_record") { asked.incrementAndGet(); throw IllegalStateException("unavailable") }
        SurveyManagerImpl("2005", SurveyRepoImpl(), SurveyManagerImpl::class.java.getDeclaredField("fsmManager")
            .apply { isAccessible = true }.get(survey) as FsmManager)
        val idle = { repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) } }
        idle()
        val settled = asked.get()
        idle()
        assertTrue(settled > 0)
        assertEquals(settled, asked.get())
    }

    private fun set(name: String, status: FsmField.FieldStatus, data: Message<*, *>) =
        room.setField(name, FsmField(status, 0L, data.encode().toByteString(), FsmField.DataType.DataTypeUnknown))
}
