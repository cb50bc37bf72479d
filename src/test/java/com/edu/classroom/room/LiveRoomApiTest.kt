/*
 * Calls the live room API, created by the test classroom's network service, against the classroom
 * stub server. The file also defines TestClassroom, which configures the classroom once per
 * process. The user-id and device-id blocks read TestClassroom's volatile fields, so user()
 * changes the identity for later requests without rebuilding the configuration. The teacher enters
 * and starts room-1, then the student enters it and finds it in teaching.
 */
package com.edu.classroom.room

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.channelmanager.ChannelManagerAgent
import com.edu.classroom.room.repo.api.LiveRoomApi
import edu.drariza.common.ClientType
import edu.drariza.common.Fsm
import edu.drariza.room.EnterRoomRequest
import edu.drariza.room.StartRoomRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.classroom.ClassroomServer

/**
 * The room API through the classroom's network service (interceptors, Rx adapter, protobuf
 * converter) against the classroom server replacement.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveRoomApiTest {

    /**
     * Initializes the shared configuration if needed, then builds the API from its network
     * service.
     */
    private fun api(): LiveRoomApi {
        TestClassroom.init(RuntimeEnvironment.getApplication())
        return ClassroomConfig.requireConfig().networkService.getService(LiveRoomApi::class.java)
    }

    @Test
    fun studentEntersTheRoomTheTeacherStarted() {
        val api = api()
        // Switching the user here changes what later requests report, because the configuration's
        // blocks read these fields.
        TestClassroom.user("teacher-1", "teacher-device")
        api.enterClassroom(EnterRoomRequest("room-1", ClientType.ClientTypeTeacherNormal, false, "", "", false)).blockingGet()
        api.startClassroom(StartRoomRequest("room-1")).blockingGet()

        TestClassroom.user("student-1", "student-device")
        val entered = api.enterClassroom(EnterRoomRequest("room-1", ClientType.ClientTypeStudentNormal, false, "", "", false))
            .blockingGet()

        // The student's entry response carries the room's FSM status, already DuringTeaching after
        // the teacher's start.
        assertEquals(Fsm.RoomStatus.DuringTeaching, entered.fsm.room_status)
        assertEquals("student-1", entered.user_info.user_id)
    }
}

/** One classroom configuration per process: its user and device are switched per test step. */
object TestClassroom {
    /**
     * Volatile because the configuration's blocks may read the value on threads other than the one
     * calling user().
     */
    @Volatile
    private var userId = ""

    @Volatile
    private var deviceId = ""

    /**
     * Takes effect only on requests made after it, and both fields start empty.
     */
    fun user(userId: String, deviceId: String) {
        this.userId = userId
        this.deviceId = deviceId
    }

    /**
     * Synchronized and guarded by requireConfig succeeding, so only the first call in a process
     * builds and initializes the configuration. Later calls return at once, even with a different
     * application.
     */
    @Synchronized
    fun init(application: Application) {
        if (runCatching { ClassroomConfig.requireConfig() }.isSuccess) {
            return
        }
        // The network host is the classroom stub server's host, reached over plain HTTP.
        val server = ClassroomServer.start()
        ClassroomConfig.init(ClassroomConfig.Builder(application).apply {
            configureAccount { setUserIdBlock { userId } }
            configureAppProperty {
                aid = 1
                appVersion = 1
                appKey = "classroom-test"
                fPID = 1
                channel = "test"
                // The install id reuses the device id block, so both change together with user().
                setDeviceIdBlock { deviceId }
                setInstallIdBlock { deviceId }
            }
            configureNetwork {
                host = server.host()
                http = true
            }
            // The RTC engine factory is RtcTestEngines.
            configureBusiness { configureRtc { it.engineFactory = com.edu.classroom.rtc.RtcTestEngines } }
        }.build())
        // The settings manager and the channel manager are initialized only after
        // ClassroomConfig.init has run.
        ClassroomSettingsManager.initialize()
        ChannelManagerAgent.init(application)
    }
}
