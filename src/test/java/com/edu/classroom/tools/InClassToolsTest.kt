/*
 * Tests the vote, buzzer and envelope managers against the classroom server with no room manager
 * or channel. One MessageDispatcherImpl session decodes "fsm" messages, and one FsmManagerImpl
 * over it decodes the tools' fields. ClassroomServerRoom.set changes a field on the server's room,
 * then push hands the room's whole FSM to the session as the channel would. The managers then ask
 * their repositories over HTTP. A second manager with its own FSM manager on the same session
 * plays the user entering again, or another student.
 */
package com.edu.classroom.tools

import android.os.Looper
import com.edu.classroom.buzzer.fsm.BuzzerFsmFieldDecoder
import com.edu.classroom.buzzer.manager.BuzzerInfo
import com.edu.classroom.buzzer.manager.BuzzerStatus
import com.edu.classroom.buzzer.manager.BuzzerSwitch
import com.edu.classroom.buzzer.manager.DefaultBuzzerManager
import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.envelope.api.EnvelopeState
import com.edu.classroom.envelope.api.IEnvelopeApi
import com.edu.classroom.envelope.api2.EnvelopeApiImpl
import com.edu.classroom.envelope.fsm.EnvelopeFsmFieldCodec
import com.edu.classroom.envelope.manager.DefaultEnvelopeManager
import com.edu.classroom.message.MessageDispatcherImpl
import com.edu.classroom.message.decoder.FsmDecoder
import com.edu.classroom.message.fsm.FsmManagerImpl
import com.edu.classroom.repository.buzzer.BuzzerRepository
import com.edu.classroom.room.TestClassroom
import com.edu.classroom.vote.VoteSwitch
import com.edu.classroom.vote.decoder.VoteFsmFieldDecoder
import com.edu.classroom.vote.manager.LiveVoteManagerImpl
import com.edu.classroom.vote.repo.VoteRepositoryImpl
import com.squareup.wire.Message
import edu.drariza.buzzer.AnswerBuzzerResponse
import edu.drariza.buzzer.BuzzerAnswerType
import edu.drariza.buzzer.BuzzerFSMStatusMessage
import edu.drariza.buzzer.BuzzerStatusType
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.envelope.EnvelopeFsmData
import edu.drariza.envelope.EnvelopeReceiveRequest
import edu.drariza.vote.VoteData
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.classroom.ClassroomServer

/**
 * The in-class tools as the room joins them: the room's FSM reaches the message session as the
 * channel hands it on, the FSM manager decodes the tools' fields, and the tools' managers answer
 * through their repositories against the classroom server replacement.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InClassToolsTest {

    /**
     * The session decodes only "fsm" messages; push sends nothing else.
     */
    private val session = MessageDispatcherImpl(mapOf("fsm" to FsmDecoder()))
    /**
     * Shared by the first manager of each test; it decodes only the vote, buzzer and envelope
     * fields.
     */
    private val fsmManager = FsmManagerImpl(session, mapOf("vote" to VoteFsmFieldDecoder(), "buzzer" to BuzzerFsmFieldDecoder(), "envelope" to EnvelopeFsmFieldCodec()))

    /**
     * Sets up the classroom and the current user before returning the server room wrapped for
     * push.
     */
    private fun room(roomId: String, user: String): ClassroomServerRoom {
        TestClassroom.init(RuntimeEnvironment.getApplication())
        TestClassroom.user(user, "$user-device")
        return ClassroomServerRoom(ClassroomServer.start().rooms().room(roomId))
    }

    inner class ClassroomServerRoom(val room: stubserver.classroom.ClassroomRooms.Room) {
        /**
         * Each change is pushed right away, so the managers see the server's FSM as it now stands.
         */
        fun set(name: String, status: FsmField.FieldStatus, data: Message<*, *>) {
            room.setField(name, FsmField(status, 0L, data.encode().toByteString(), FsmField.DataType.DataTypeUnknown))
            push()
        }

        /** What the channel hands the session when the room's FSM changes. */
        fun push() = session.send(ChannelMessageData().apply { msgType = "fsm"; payloadPb = Fsm.ADAPTER.encode(room.fsm()) })
    }

    /**
     * Polls for up to 10 s, running main-looper work between 10 ms sleeps.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun voteBeginsIsSubmittedIsRememberedAndCloses() {
        val room = room("room-vote", "student-1")
        // init() must run before any push, or the VoteBegin below is missed.
        val vote = LiveVoteManagerImpl("room-vote", VoteRepositoryImpl(), session, fsmManager).apply { init() }
        // Four options, option 1 correct, statistics not hidden.
        val data = VoteData.Builder().vote_id("vote-1").option_cnt(4).right_options(listOf(1)).hide_statistic(false).build()
        room.set("vote", FsmField.FieldStatus.VoteBegin, data)
        await { vote.voteStatus == VoteSwitch.VoteBegin }

        // Submits option 2; the status turns VoteSubmitted once the server answers.
        vote.submitVote("vote-1", listOf(2), null, null)
        await { vote.voteStatus == VoteSwitch.VoteSubmitted }

        // Entering again, the user's record on the server shows the vote as submitted.
        val again = LiveVoteManagerImpl("room-vote", VoteRepositoryImpl(), session, FsmManagerImpl(session, mapOf("vote" to VoteFsmFieldDecoder()))).apply { init() }
        // The unchanged FSM is pushed again so the new manager sees the running vote; the server's
        // record then makes it VoteSubmitted.
        room.push()
        await { again.voteStatus == VoteSwitch.VoteSubmitted }

        // The close reaches both managers, since both FSM managers listen to the same session.
        room.set("vote", FsmField.FieldStatus.VoteClose, data)
        await { vote.voteStatus == VoteSwitch.VoteClose && again.voteStatus == VoteSwitch.VoteClose }
    }

    @Test
    fun firstStudentToAnswerWinsTheBuzzerAndTheOthersMissIt() {
        val room = room("room-buzzer", "student-1")
        val infos = mutableListOf<BuzzerInfo>()
        val buzzer = DefaultBuzzerManager(BuzzerRepository(), fsmManager).apply { init() }
        buzzer.infoSubject.subscribe { infos.add(it) }
        // Turns the buzzer on with the id buzzer-1; the other arguments are empty strings and 0.
        room.set("buzzer", FsmField.FieldStatus.BuzzerBegin, BuzzerFSMStatusMessage("buzzer-1", BuzzerStatusType.BuzzerOn, "", "", "", 0L))
        await { infos.lastOrNull()?.buzzerSwitch == BuzzerSwitch.BuzzerOn }
        // The room's FSM handed on again unchanged while the buzzer runs leaves it on.
        room.push()

        val answers = mutableListOf<AnswerBuzzerResponse?>()
        // The first request for a running buzzer should be answered BuzzerAnswerSuccess.
        buzzer.requestBuzzer("room-buzzer", { answers.add(it) }, null)
        await { answers.isNotEmpty() }
        assertEquals(BuzzerAnswerType.BuzzerAnswerSuccess, answers[0]!!.buzzer_answer)
        // Pushes the server's updated buzzer field, which should show this student as the winner
        // and the buzzer ended.
        room.push()
        await { infos.last().buzzerStatus == BuzzerStatus.Get && infos.last().buzzerSwitch == BuzzerSwitch.BuzzerEnd }
        assertEquals(listOf(BuzzerSwitch.BuzzerOn, BuzzerSwitch.BuzzerEnd), infos.map { it.buzzerSwitch })

        // The current user becomes student-2 before the second manager is built, so its requests
        // go as student-2.
        TestClassroom.user("student-2", "student-2-device")
        val other = DefaultBuzzerManager(BuzzerRepository(), FsmManagerImpl(session, mapOf("buzzer" to BuzzerFsmFieldDecoder()))).apply { init() }
        val otherInfos = mutableListOf<BuzzerInfo>()
        other.infoSubject.subscribe { otherInfos.add(it) }
        // Re-sending the ended buzzer shows student-2 a Miss.
        room.push()
        await { otherInfos.lastOrNull()?.buzzerStatus == BuzzerStatus.Miss }
        // A request after the buzzer has ended is answered BuzzerAnswerEnd; it lands in the same
        // answers list, as its second entry.
        other.requestBuzzer("room-buzzer", { answers.add(it) }, null)
        await { answers.size == 2 }
        assertEquals(BuzzerAnswerType.BuzzerAnswerEnd, answers[1]!!.buzzer_answer)
    }

    @Test
    fun envelopeReceivedBeforeShowsAsReceivedFromTheUsersRecord() {
        val room = room("room-envelope", "student-1")
        // The envelope is received on the server before any manager exists, blocking until the
        // server answers.
        IEnvelopeApi.provideApi().receiveEnvelope(EnvelopeReceiveRequest("room-envelope", "envelope-1", 1)).blockingGet()
        val states = mutableListOf<EnvelopeState>()
        // Only the states are kept; the manager is not kept in a variable.
        DefaultEnvelopeManager("room-envelope", fsmManager, EnvelopeApiImpl())._envelopeInfo.subscribe { states.add(it.state) }
        // Until the config is downloaded the manager holds the envelope back, so the FSM is handed on again.
        room.set("envelope", FsmField.FieldStatus.EnvelopeOn, EnvelopeFsmData.Builder().envelop_id("envelope-1").build())
        // The FSM is pushed on every polling round until the state reads RECEIVED, so a push that
        // came too early is repeated.
        await { room.push(); states.lastOrNull() == EnvelopeState.RECEIVED }
    }
}
