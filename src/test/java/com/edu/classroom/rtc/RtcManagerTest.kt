/*
 * Runs two BaseRtcManager instances in one process, a teacher and a student, each built by enter
 * with its own Equipment. A room info carrying an RtcConfig makes each join the RTC room.
 * Equipment.publish then pushes a UserEquipmentInfo whose microphone and camera flags decide
 * whether that user broadcasts. Each step idles the main looper before assertions read the other
 * side's online users and per-user state. RtcTestEngines gives every engine its own proxy loaded
 * through ServiceLoader, so both users can share the process; the last test checks that
 * EngineFactory yields a ClassroomOnerSDK engine.
 */
package com.edu.classroom.rtc

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.engine.EngineFactory
import com.edu.classroom.base.engine.ForwardingEngineHandler
import com.edu.classroom.base.engine.RtcEngineFactory
import com.edu.classroom.base.engine.WrappedEngine
import com.edu.classroom.ClassroomOnerSDK
import com.edu.classroom.compat.IOnerSDKProxy
import com.edu.classroom.compat.bytertc.ClassroomGlobalApiState
import com.edu.classroom.compat.oner.ClassroomOnerDefines
import com.edu.classroom.room.TestClassroom
import com.edu.classroom.room.module.LiveRoomInfo
import com.edu.classroom.room.module.RoomModuleInfo
import com.edu.classroom.room.statistics.RoomDataReporter
import com.edu.classroom.room.statistics.RtcStatusCallback
import com.edu.classroom.rtc.api.RtcEventListener
import com.edu.classroom.rtc.manager.BaseRtcManager
import com.edu.classroom.user.api.UserEquipmentInfo
import com.edu.classroom.user.api.UserEquipmentService
import com.edu.classroom.user.api.UserInfoEntity
import edu.drariza.common.ChannelConfig
import edu.drariza.common.ClientType
import edu.drariza.common.Fsm
import edu.drariza.common.RoomInfo
import edu.drariza.common.RtcConfig
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserMicrophoneState
import edu.drariza.room.RoomDataEventType
import edu.drariza.room.RoomDataRoleType
import edu.drariza.room.RoomDataUploadType
import edu.drariza.student.list.ExtraDataType
import edu.drariza.student.list.FilterRules
import edu.drariza.student.list.FilterRulesRelation
import edu.drariza.student.list.SortRules
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.ServiceLoader

/**
 * The RTC managers of a teacher and a student in one room, over the ByteRTC engine stand-in: each enters the
 * RTC room from the room info, turns broadcaster from its equipment, and the other side sees it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RtcManagerTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        TestClassroom.init(app)
        // Camera, microphone and audio-settings permissions are granted up front so publishing is
        // not blocked on permission checks.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
    }

    @Test
    fun teacherAndStudentSeeEachOthersStreamsAndMuteAndLeaveReachTheOtherSide() {
        val teacherEquipment = Equipment()
        // The teacher enters first; neither side publishes until its Equipment publishes.
        val teacher = enter("room-a", "teacher-1", ClientType.ClientTypeTeacherNormal, teacherEquipment)
        val studentEquipment = Equipment()
        val student = enter("room-a", "student-1", ClientType.ClientTypeStudentNormal, studentEquipment)
        val entered = mutableListOf<String>()
        // The handler is set after both have entered. The test expects exactly one onRoomEntered
        // afterwards, carrying the teacher's uid, once the teacher publishes.
        student.setEventHandler(object : RtcEventListener {
            override fun onRoomEntered(roomId: String, uid: String?) { entered += "$roomId/$uid" }
            override fun onRoomLeft(roomId: String, uid: String?) {}
            override fun onEngineStopped() {}
            override fun onEngineReleased() {}
            override fun onStreamSwitched(uid: String, streamID: String?) {}
        })

        // Publishing audio and video makes the teacher a broadcaster. The student then lists the
        // teacher online with a remote texture view, and the teacher holds a local one.
        teacherEquipment.publish("room-a", audio = true, video = true)
        assertTrue("teacher-1" in student.getOnlineUsers().value!!)
        assertFalse(student.getUser("teacher-1").offline)
        assertNotNull(student.getUser("teacher-1").textureViewLiveData.value)
        assertNotNull(teacher.getUser("teacher-1").localTextureView)
        assertEquals(listOf("room-a/teacher-1"), entered)

        // The student publishing both streams appears on the teacher's side the same way.
        studentEquipment.publish("room-a", audio = true, video = true)
        assertTrue("student-1" in teacher.getOnlineUsers().value!!)
        assertNotNull(teacher.getUser("student-1").textureViewLiveData.value)

        // Turning both streams off takes the teacher out of the student's online set and marks the
        // teacher offline.
        teacherEquipment.publish("room-a", audio = false, video = false)
        assertFalse("teacher-1" in student.getOnlineUsers().value!!)
        assertTrue(student.getUser("teacher-1").offline)

        // After the student's flush and a looper idle, the teacher is expected to see the student
        // gone and offline.
        student.flush()
        idle()
        assertFalse("student-1" in teacher.getOnlineUsers().value!!)
        assertTrue(teacher.getUser("student-1").offline)
    }

    @Test
    fun noLiveRoomInfoOrNoTargetRoomPublishesNothing() {
        val teacher = enter("room-b", "teacher-2", ClientType.ClientTypeTeacherNormal, Equipment())
        val noRoom = Equipment()
        TestClassroom.user("student-2", "student-2-device")
        // This manager gets a room info with no config, so it has no RtcConfig to join with.
        val unjoined = BaseRtcManager("room-b", ClientType.ClientTypeStudentNormal, noRoom, Reporter())
        unjoined.handleMessage(object : RoomModuleInfo {
            override fun getRoomInfo() = RoomInfo.Builder().room_id("room-b").teacher_id("teacher-2").build()
            override fun getConfig() = null
            override fun getUserInfo() = null
        })
        // Publishing with audio and video on must still leave the unjoined manager out of the RTC
        // room.
        noRoom.publish("room-b", audio = true, video = true)
        assertFalse(unjoined.isJoined())
        val noTarget = Equipment()
        enter("room-b", "student-3", ClientType.ClientTypeStudentNormal, noTarget)
        // Student-3 joins but publishes with an empty target room id, so the teacher should not
        // see it.
        noTarget.publish("", audio = true, video = true)

        // Neither student may appear; the teacher's online set holds only itself.
        assertEquals(setOf("teacher-2"), teacher.getOnlineUsers().value)
        unjoined.flush()
    }

    @Test
    fun theEngineFactoryLoadsTheByteRtcProxyThroughServiceLoader() {
        // The arguments are the context, app id "app-x" and three flags; the wrapped engine must
        // be the ClassroomOnerSDK type.
        val engine = EngineFactory().createEngine(RuntimeEnvironment.getApplication(), "app-x", false, false, true)
        assertTrue(engine.engine is ClassroomOnerSDK)
    }

    private fun enter(roomId: String, uid: String, type: ClientType, equipment: Equipment): BaseRtcManager {
        // The current user must be set before the manager is built, so each manager belongs to its
        // own uid.
        TestClassroom.user(uid, "$uid-device")
        val manager = BaseRtcManager(roomId, type, equipment, Reporter())
        // App id and token are made per uid; room id and uid tie the RTC room to the classroom
        // room.
        val rtc = RtcConfig.Builder().rtc_app_id("app-$uid").rtc_token("token-$uid").rtc_bid("bid")
            .rtc_room_id(roomId).rtc_uid(uid).build()
        // Only the room info, an empty channel config, the RtcConfig and an empty Fsm are filled;
        // the other parts are null or empty lists.
        manager.handleMessage(LiveRoomInfo(
            RoomInfo.Builder().room_id(roomId).teacher_id("teacher").build(), ChannelConfig.Builder().build(), rtc,
            Fsm.Builder().build(), null, null, null, null, emptyList(), emptyList(), emptyList(), null, null
        ))
        // Runs the work the room info posted to the main looper, so the manager is in the room on
        // return.
        idle()
        return manager
    }

    /**
     * Runs all main-looper tasks due now; RTC callbacks and LiveData updates are delivered there.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The user's equipment as the user manager holds it; publish() is a change the room pushes. */
    private inner class Equipment : UserEquipmentService {
        // Holds the equipment state the manager observes through getEquipmentInfo.
        private val info = MutableLiveData<UserEquipmentInfo>()

        // Sets the value on the main thread, which notifies observers at once, then idles so the
        // manager's reaction finishes before publish returns.
        fun publish(targetRoomId: String, audio: Boolean, video: Boolean) {
            info.value = UserEquipmentInfo().apply {
                // The first two arguments of each state follow the audio or video flag; the other
                // arguments are fixed.
                microphoneState = UserMicrophoneState(audio, audio, true, true, 1)
                cameraState = UserCameraState(video, video, true, true, 1)
                // Only a user whose target matches a room is expected to publish there.
                targetPublishRoomId = targetRoomId
            }
            idle()
        }

        // Every manager reads the same LiveData, so publish is the only way the state changes.
        override fun getEquipmentInfo() = info
        override fun getUserInfo(uid: String) = UserInfoEntity(uid)
        // Equipment commands are ignored; the state changes only through publish.
        override fun setCameraEnabled(enable: Boolean, callback: ((Boolean) -> Unit)?) {}
        override fun setMicrophoneEnabled(enable: Boolean, callback: ((Boolean) -> Unit)?) {}
        override fun updateEquipmentState(micState: UserMicrophoneState?, camState: UserCameraState?) {}
        // Single.never neither emits nor fails, so a student-list query just stays pending.
        override fun queryStudentList(
            filterRules: List<FilterRules>, sortRules: List<SortRules>, limit: Int,
            filterRelation: FilterRulesRelation, extraDataTypes: List<ExtraDataType>
        ) = Single.never<edu.drariza.student.list.GetStudentListByRulesResponse>()
    }

    /**
     * Discards every report and status callback.
     */
    private class Reporter : RoomDataReporter {
        override fun reportRole(roleType: RoomDataRoleType) {}
        override fun reportUpload(uploadType: RoomDataUploadType) {}
        override fun reportEvent(event: RoomDataEventType) {}
        override fun setStatusCallback(statusCallback: RtcStatusCallback?) {}
        override fun onAppForeground() {}
        override fun onAppBackground() {}
        override fun destroy() {}
    }
}

/**
 * The host's RTC engine factory in the classroom tests: each engine gets its own proxy, loaded as the app
 * loads it (ServiceLoader), so that a teacher and a student of one process are two users of the stand-in.
 */
object RtcTestEngines : RtcEngineFactory {
    /**
     * A new ForwardingEngineHandler per engine keeps one user's callbacks away from the other's
     * engine.
     */
    override fun createEngine(context: Context, appId: String, isProduct: Boolean, preload: Boolean, online: Boolean): WrappedEngine {
        val handler = ForwardingEngineHandler()
        // Each ServiceLoader.load call makes a new loader, so each engine gets a new provider
        // instance; first() throws if no IOnerSDKProxy is registered.
        val proxy = ServiceLoader.load(IOnerSDKProxy::class.java).first()
        // The proxy is set up with the engine's app id and its own handler before the engine wraps
        // it.
        proxy.initialize(context, appId, handler, ClassroomOnerDefines.EnvironmentMode.BOE, "", ClassroomGlobalApiState.DEFAULT)
        return WrappedEngine(appId, isProduct, proxy, handler, preload, 0)
    }

    /**
     * Nothing is held by this factory, so there is nothing to release.
     */
    override fun destroyEngine() {}
}
