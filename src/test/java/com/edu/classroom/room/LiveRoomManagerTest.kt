/*
 * Builds a student's live room by hand from the message dispatcher, the FSM manager, the room
 * repository and the room manager, and runs it against the stub classroom server. Other members,
 * such as the teacher or the same student on a second device, act through raw HTTP calls made by
 * member. A room event listener records every CloseState and the exit into shared fields, and the
 * tests wait on those fields through await. Two tests use the channel layer directly: one checks
 * that pushes arrive over the websocket and that a silent websocket hands over to polling; the
 * other checks that polling continues after a non-success response.
 */
package com.edu.classroom.room

import android.app.Application
import android.os.Looper
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.retrofit2.mime.TypedInput
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.config2.ConfigManager
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.channel.channel.ChannelDispatchEvent
import com.edu.classroom.channel.channel.ChannelSettings
import com.edu.classroom.channel.channel.poll.BasePollChannel
import com.edu.classroom.channel.decoder.JsonMessageDecoder
import com.edu.classroom.channel.net.response.PollSchedule
import com.edu.classroom.channel.decoder.ChannelMessageDecoderImpl
import com.edu.classroom.channelmanager.ChannelListener
import com.edu.classroom.channelmanager.ChannelManagerAgent
import com.edu.classroom.channelmanager.ChannelRequestInfo
import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.di.PlaybackListener
import com.edu.classroom.message.MessageAdapterFactory
import com.edu.classroom.message.MessageDispatcherImpl
import com.edu.classroom.message.decoder.FsmDecoder
import com.edu.classroom.message.fsm.FsmManagerImpl
import com.edu.classroom.message.fsm.FsmManagerImplFactory
import com.edu.classroom.message.repo.LiveMessageRepoFactory
import com.edu.classroom.playback.NoOpPlaybackListener
import com.edu.classroom.room.inject.CloseInfoFieldDecoder
import com.edu.classroom.room.inject.RoomStatusFieldDecoder
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.room.module.CloseType
import com.edu.classroom.room.repo.LiveRoomRepositoryFactory
import com.edu.classroom.room.statistics.RoomEnvStatisticsManager
import com.squareup.wire.Message
import edu.drariza.channel.ChannelType
import edu.drariza.common.ClientType
import edu.drariza.common.Fsm
import edu.drariza.room.EnterRoomRequest
import edu.drariza.room.FinishAndCloseRoomRequest
import edu.drariza.room.StartRoomRequest
import io.reactivex.Single
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.classroom.ClassroomServer

/**
 * A student's live room (the room manager over the channel, the message dispatcher and the FSM
 * manager) against the server replacement; the teacher and the student's second device are other
 * clients of the same server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveRoomManagerTest {
    /**
     * Every CloseState the listener reports, in order, which await also prints when it times out;
     * JUnit builds a new test instance per method, so this list starts empty in each test.
     */
    private val statuses = mutableListOf<CloseState>()
    /**
     * Set by the listener's onExit.
     */
    private var exited = false

    @Test
    fun studentSeesTheTeacherStartAndIsKickedOutByItsSecondDevice() {
        val manager = enterAsStudent("1001")
        // The teacher enters and then starts the room as its own device, so the student's room
        // should move to DuringTeaching.
        member("teacher-1", "teacher-device", "enter_room", EnterRoomRequest("1001", ClientType.ClientTypeTeacherNormal, false, "", "", false))
        member("teacher-1", "teacher-device", "start_room", StartRoomRequest("1001"))
        await { statuses.lastOrNull() == CloseState.DuringTeaching }

        // The same user, student-1, enters from device-b while device-a is still in the room.
        member("student-1", "device-b", "enter_room", EnterRoomRequest("1001", ClientType.ClientTypeStudentNormal, false, "", "", false))
        await { exited }
        // The last status must be a Close whose reason is a kick-out by another device.
        assertEquals(CloseType.KickOutTypeByDevice, (statuses.last() as CloseState.Close).reason)
        // The room info stays readable after the exit.
        assertEquals("1001", manager.getRoomInfo().value?.room_id)
    }

    @Test
    fun studentLeavesTheRoomTheTeacherClosed() {
        enterAsStudent("1002")
        // The teacher's finish-and-close call carries the reason "over".
        member("teacher-1", "teacher-device", "finish_and_close_room", FinishAndCloseRoomRequest("1002", "over"))
        await { exited }
        assertEquals(CloseType.Normal, (statuses.last() as CloseState.Close).reason)
        // The server must also have marked student-1 offline.
        assertFalse(ClassroomServer.start().rooms().room("1002").members.getValue("student-1").online)
    }

    @Test
    fun websocketAloneCarriesTheRoomsPushes() {
        TestClassroom.init(RuntimeEnvironment.getApplication())
        // The raw enter_room response is decoded as an EnterRoomResponse to get the channel config
        // that holds the frontier url.
        val config = member("student-2", "device-c", "enter_room",
            EnterRoomRequest("1003", ClientType.ClientTypeStudentNormal, false, "", "", false))
            .let { edu.drariza.room.EnterRoomResponse.ADAPTER.decode(it).channel_conf }
        val received = mutableListOf<ChannelMessageData>()
        val events = mutableListOf<ChannelDispatchEvent>()
        var connected = false
        ChannelManagerAgent.registerConnectStateListener(object : ChannelListener {
            override fun onMessage(classroomMessage: ChannelMessageData) {
                received += classroomMessage
            }

            override fun onStateChanged(state: Int) {
                // State 1 is taken as connected, and any other state as not connected.
                connected = state == 1
            }

            override fun onDispatchEvent(dispatchEvent: ChannelDispatchEvent) {
                events += dispatchEvent
            }
        })
        // Sets the current user to student-2 on device-c before the channel starts.
        TestClassroom.user("student-2", "device-c")
        val request = ChannelRequestInfo.Builder.create().frontierUrl(config.frontier_url)
            .decoder(ChannelMessageDecoderImpl()).build()
        ChannelManagerAgent.startChannel(request)
        await { connected }
        member("teacher-1", "teacher-device", "start_room", StartRoomRequest("1003"))
        // The teacher's start must reach this channel as an fsm message.
        await { received.any { it.msgType == "fsm" } }
        val fsm = received.first { it.msgType == "fsm" }
        assertEquals(ChannelType.ChannelTypeFrontier, fsm.channelType)
        // The payload is a protobuf Fsm whose room status must be DuringTeaching.
        assertEquals(Fsm.RoomStatus.DuringTeaching, Fsm.ADAPTER.decode(fsm.payloadPb).room_status)
        ChannelManagerAgent.stopChannel()

        // Started again, the websocket staying silent past the switch delay hands over to the priority poll.
        ChannelManagerAgent.startChannel(request)
        // idleFor moves the paused main looper's clock forward by the switch delay and runs the
        // delayed tasks due in that span, so no real waiting is needed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
            ClassroomSettingsManager.getClassroomCoreSettings().channelSettings().switchToPollDelayMs))
        assertEquals(ChannelDispatchEvent.SwitchPriorityPoll, events.lastOrNull())
        ChannelManagerAgent.stopChannel()
    }

    @Test
    fun pollGoesOnAfterAResponseThatIsNotASuccess() {
        // The decoder is set before the channel is created, so the JSON bodies below are parsed
        // with it.
        ChannelSettings.decoder = JsonMessageDecoder()
        val polls = AtomicInteger()
        val channel = object : BasePollChannel() {
            override fun onMessage(message: ChannelMessageData?) {}

            override fun needsDedup() = false

            // getAndIncrement returns 0 on the first poll, which answers status_code 1; every
            // later poll answers 0. A second count therefore proves a poll was scheduled after the
            // non-success response.
            override fun requestPoll(pollConfig: PollSchedule): Single<TypedInput> = Single.just(
                TypedByteArray("application/json", "{\"status_code\":${if (polls.getAndIncrement() == 0) 1 else 0}}".toByteArray()))
        }
        channel.startPollService()
        val end = System.currentTimeMillis() + 5_000
        while (polls.get() < 2 && System.currentTimeMillis() < end) {
            // Each pass advances the looper by one second to release the next scheduled poll,
            // stopping after two polls or 5 seconds of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
            Thread.sleep(50)
        }
        channel.stopPollService()
        assertTrue("polls: $polls", polls.get() >= 2)
    }

    /** The student's room, wired as the live scene's graph wires it, entered on device-a. */
    private fun enterAsStudent(roomId: String): LiveRoomManager {
        // Sends Robolectric's log output to standard out.
        org.robolectric.shadows.ShadowLog.stream = System.out
        val application = RuntimeEnvironment.getApplication()
        TestClassroom.init(application)
        TestClassroom.user("student-1", "device-a")
        // Messages of type fsm and kick_out are decoded by these decoders; other types have no
        // entry in the map.
        val dispatcher = MessageDispatcherImpl(mapOf("fsm" to FsmDecoder(), "kick_out" to KickOutInfoDecoder()))
        // The FSM manager decodes the room and close_info fields, and it reads the dispatcher and
        // room id through providers.
        val fsmManager: FsmManagerImpl = FsmManagerImplFactory.create({ dispatcher },
            { mapOf("room" to RoomStatusFieldDecoder(), "close_info" to CloseInfoFieldDecoder()) },
            LiveMessageRepoFactory.create(), { roomId }).get()
        val messages = MessageAdapterFactory.create { dispatcher }.get()
        val repository = LiveRoomRepositoryFactory.create({ ClassroomConfig.requireConfig().networkService }, { "test" },
            { ConfigManager() }, { application }).get()
        val statistics = RoomEnvStatisticsManager(roomId, object : PlaybackListener {
            override fun onPlaybackEnter(playback: NoOpPlaybackListener) {}

            override fun onPlaybackExit(playback: NoOpPlaybackListener) {}
        }, ClientType.ClientTypeStudentNormal)
        val manager = LiveRoomManagerFactory.create({ roomId }, { ClientType.ClientTypeStudentNormal }, { messages },
            { fsmManager }, { repository }, { setOf(messages, fsmManager) }, { emptySet() }, { statistics }).get()
        // Records each module state into statuses and marks the exit; the tests assert on both.
        manager.addRoomEventListener(object : RoomEventListener {
            override fun onEnter(fromEvent: Any) {}

            override fun onExit(fromEvent: Any) {
                exited = true
            }

            override fun onModuleEvent(state: CloseState) {
                statuses += state
            }
        })
        // Subscribed without handlers; the outcome is observed only through room info and the
        // listener.
        manager.enterRoom("", false).subscribe()
        // Entry counts as done only when the room info is set and the last status is
        // BeforeTeaching.
        await { manager.getRoomInfo().value != null && statuses.lastOrNull() == CloseState.BeforeTeaching }
        return manager
    }

    /** Another member of the room calls the server as its own device would. */
    private fun member(userId: String, deviceId: String, path: String, body: Message<*, *>): ByteArray {
        // The POST goes to the room API path on the stub server, with the device id in the query
        // and the user in the Classroom-Token header; the body is the protobuf encoding of the
        // message.
        val request = Request.Builder()
            .url("http://${ClassroomServer.start().host()}/classroom/room/v1/$path/?device_id=$deviceId")
            .header("Classroom-Token", "user_id=$userId")
            .post(RequestBody.create(MediaType.parse("application/x-protobuf"), body.encode()))
            .build()
        // The call runs synchronously on the test thread; use closes the response after its body
        // bytes are read.
        return OkHttpClient().newCall(request).execute().use { it.body()!!.bytes() }
    }

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            // check throws an IllegalStateException that includes the recorded statuses once 15
            // seconds have passed.
            check(System.currentTimeMillis() < end) { "timed out; statuses $statuses" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
