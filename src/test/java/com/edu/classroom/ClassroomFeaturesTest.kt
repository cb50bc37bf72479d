/*
 * One end-to-end scenario runs against a ClassroomServer started per test instance. The app is
 * launched and a student is sent into live room 2003. The teacher's side is played by writing room
 * fields with set, and the test then awaits each student feature reacting. Feature objects come
 * from the classroom fragment's services map, keyed by class, or from the room manager's lifecycle
 * listeners. Private state is read through field by reflection. Every step runs in the same room
 * and app, so later steps rely on state left by earlier ones, such as page-2 showing and the
 * sign-in being done.
 */
package com.edu.classroom

import android.os.Looper
import androidx.lifecycle.LiveData
import com.bytedance.ep.StartApp
import com.drariza.scene.teach.ClassroomActivity
import com.drariza.scene.teach.config.EnterRoomData
import com.edu.aperture.private_chat.provider.BasePrivateChatProviderImpl
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.board.BoardManagerImpl
import com.edu.classroom.board.DoodleDataSenderImpl
import com.edu.classroom.core.Scene
import com.edu.classroom.doodle.callback.ActionListener
import com.edu.classroom.doodle.callback.IdListCallback
import com.edu.classroom.doodle.controller.DoodleManager
import com.edu.classroom.doodle.convert.toBoardAction
import com.edu.classroom.doodle.model.DoodleSendPacket
import com.edu.classroom.doodle.model.DoodleSendPacketList
import com.edu.classroom.doodle.model.action.StrokeAction
import com.edu.classroom.doodle.out.DoodleViewContainer
import com.edu.classroom.im.ImManager
import com.edu.classroom.im.LiveImManager
import com.edu.classroom.im.api.ChatItemFilter
import com.edu.classroom.im.api.Operator
import com.edu.classroom.im.api.OperatorListener
import com.edu.classroom.im.history.ChatHistoryRepository
import com.edu.classroom.private_chat.PrivateChatObserver
import com.edu.classroom.quiz.BaseQuizManagerImpl
import com.edu.classroom.quiz.api.QuizInfoProvider
import com.edu.classroom.private_chat.PrivateChatStatus
import com.edu.classroom.courseware.api.CoursewareObserver
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload.ResourceManagerImpl
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.tools.handup.manager.HandUpManagerApi
import com.edu.classroom.ui.framework.BaseClassroomFragment
import com.edu.classroom.vote.VoteManager
import com.edu.classroom.vote.VoteSwitch
import com.edu.classroom.vote.manager.LiveVoteManagerImpl
import com.edu.classroom.envelope.api.EnvelopeState
import com.edu.classroom.envelope.api.IEnvelopeApi
import com.edu.classroom.envelope.manager.DefaultEnvelopeManager
import com.edu.classroom.room.AbsRoomManager
import com.edu.classroom.room.RoomManager
import com.edu.classroom.signin.api.ISubmitSignApi
import com.edu.classroom.signin.config.SignInStatusSource
import com.edu.classroom.signin.repo.SignRecordRepository
import com.edu.classroom.tools.stopwatch.StopwatchCallback
import com.edu.classroom.tools.stopwatch.StopwatchData
import com.edu.classroom.tools.stopwatch.StopwatchManager
import com.edu.classroom.tools.stopwatch.StopwatchPosition2
import com.edu.classroom.tools.stopwatch.StopwatchState
import com.edu.classroom.gesture.LiveGestureManagerImpl
import com.edu.classroom.gesture.model.GestureState
import edu.drariza.common.GestureType
import edu.drariza.envelope.EnvelopeFsmData
import edu.drariza.gesture.GestureBannerInfo
import edu.drariza.gesture.GestureFsmData
import edu.drariza.envelope.EnvelopeReceiveRequest
import edu.drariza.signin.Scene as SignScene
import edu.drariza.signin.SignData
import edu.drariza.signin.SignType
import edu.drariza.signin.SubmitSignRequest
import edu.drariza.stopwatch.StopwatchFsmData
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.channels.Channel
import okio.ByteString
import com.squareup.wire.Message
import edu.drariza.board.ActionType
import edu.drariza.board.BoardData
import edu.drariza.chat.ChatItem
import edu.drariza.chat.ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType
import edu.drariza.chat.GetChatHistoryUserType
import edu.drariza.chat.QuickWord
import edu.drariza.common.ClientType
import edu.drariza.common.ErrNo
import edu.drariza.common.FsmField
import edu.drariza.page.Courseware
import edu.drariza.page.File
import edu.drariza.page.FileData
import edu.drariza.page.FileType
import edu.drariza.page.Page
import edu.drariza.page.PageData
import edu.drariza.page.PageType
import edu.drariza.page.QuizPageInfo
import edu.drariza.page.UrlInfo
import edu.drariza.quiz.Quiz
import edu.drariza.quiz.QuizData
import edu.drariza.quiz.QuizRecord
import edu.drariza.quiz.QuizState
import edu.drariza.quiz.SubmitQuizType
import edu.drariza.quiz.UserQuizAnswer
import edu.drariza.stage.PrivateChatData
import edu.drariza.stage.PrivateChatUser
import edu.drariza.vote.VoteData
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.classroom.ChatEndpoints
import stubserver.classroom.ClassroomServer
import stubserver.classroom.CoursewareEndpoints
import stubserver.classroom.QuizEndpoints

/**
 * From the app's start a student enters a live room; the teacher drives the room's features through the
 * classroom server replacement and the student's room follows and answers.
 */
@RunWith(RobolectricTestRunner::class)
class ClassroomFeaturesTest {
    /**
     * JUnit makes a new instance for each test method, so each run starts its own server. The room
     * id 2003 must match the one used for endpoints and for entering.
     */
    private val server = ClassroomServer.start()
    private val room = server.rooms().room("2003")

    @Test
    fun studentsRoomFollowsTheTeacher() {
        // Set before the app is launched, so the classroom is pointed at this server when it
        // starts.
        System.setProperty(ClassroomService.HOST_SETTING, server.host())
        // Two static pages, page-1 and page-2, with file indexes 1 and 2 and one image each.
        val pages = (1..2).map { Page.Builder().page_id("page-$it").file(File.Builder().file_type(FileType.FileTypeStatic).file_index(it)
            .url_info(UrlInfo.Builder().img_urls(listOf("page-$it.webp")).build()).build()).build() }
        val quizPage = Page.Builder().page_id("page-quiz").page_type(PageType.PageTypeQuiz).quiz(QuizPageInfo.Builder().quiz_id("quiz-1").build())
            .file(File.Builder().file_type(FileType.FileTypeStatic).file_index(3).url_info(UrlInfo.Builder().img_urls(listOf("page-3.webp")).build()).build()).build()
        // Unlike the quiz-1 page, this page also names question-1, which the last assertion
        // expects to be opened.
        val endedQuizPage = Page.Builder().page_id("page-quiz-2").page_type(PageType.PageTypeQuiz).quiz(QuizPageInfo.Builder().quiz_id("quiz-2").question_id("question-1").build())
            .file(File.Builder().file_type(FileType.FileTypeStatic).file_index(4).url_info(UrlInfo.Builder().img_urls(listOf("page-4.webp")).build()).build()).build()
        // The page list order is page-1, page-2, page-quiz, page-quiz-2.
        CoursewareEndpoints.add("2003", Courseware.Builder().courseware_id("ware-1").page_list(pages + quizPage + endedQuizPage).build())
        QuizEndpoints.add("2003", Quiz.Builder().quiz_id("quiz-1").build())
        QuizEndpoints.add("2003", Quiz.Builder().quiz_id("quiz-2").build())
        // Seeded before entry; it is found later only through history loading.
        ChatEndpoints.post("2003", "teacher-1", "welcome")
        // Two empty quick words; the chat step later waits for a list of size 2.
        ChatEndpoints.setQuickWords("2003", listOf(QuickWord(), QuickWord()))
        val app = StartApp().apply { launch(); tap("Agree") }
        ClassroomActivity.startClassroom(app.shown, EnterRoomData("2003", "", Scene.Live, 100000, ClientType.ClientTypeStudentNormal), null)
        // The cast fails the test if the followed activity is not a ClassroomActivity.
        val fragments = (app.follow() as ClassroomActivity).supportFragmentManager
        await { fragments.findFragmentByTag("classroom_fragment") != null }
        val services = (fragments.findFragmentByTag("classroom_fragment") as BaseClassroomFragment).dependencyProvider.sceneConfig.services

        // The teacher turns to page 2: the student's courseware follows.
        val courseware = services[CoursewareObserver::class.java] as CoursewareObserver
        // Each page is awaited before the next is written, so page-2 is reached by way of page-1.
        for (page in listOf("page-1", "page-2")) {
            set("page", FsmField.FieldStatus.FieldStatusUnknown, PageData.Builder().courseware_id("ware-1").page_id(page)
                .file_data(FileData.Builder().file_type(FileType.FileTypeStatic).build()).build())
            await { courseware.keynotePageLiveData.value?.pageId == page }
        }
        // The room's courseware preload knows its room: a preload ahead of a later class start is scheduled.
        val coursewareSettings = ClassroomSettingsManager.getClassroomCoreSettings().coursewareSettings().apply { cocosPreloadInClass = true }
        val preloads = CompositeDisposable()
        // The class start is one hour ahead in epoch seconds, currentTimeMillis / 1000 + 3600.
        ResourceManagerImpl.scheduleRoomPreload(preloads, System.currentTimeMillis() / 1000 + 3600)
        assertEquals(1, preloads.size())
        // Disposing cancels the scheduled preload so it cannot fire during the later steps.
        preloads.dispose()
        coursewareSettings.cocosPreloadInClass = false

        // The teacher opens a vote: the student's vote begins, and the student's choice is taken by the server.
        val vote = services[VoteManager::class.java] as LiveVoteManagerImpl
        set("vote", FsmField.FieldStatus.VoteBegin, VoteData.Builder().vote_id("vote-1").option_cnt(3).right_options(listOf(1)).build())
        await { vote.voteStatus == VoteSwitch.VoteBegin }
        // The vote has three options and option 1 is right. The student picks option 2, so
        // acceptance is checked with a wrong answer.
        vote.submitVote("vote-1", listOf(2), null, null)
        await { vote.voteStatus == VoteSwitch.VoteSubmitted }

        // The teacher opens a private chat with another student: the student's room follows the chat.
        val chat = services[PrivateChatObserver::class.java] as BasePrivateChatProviderImpl
        set("private_chat", FsmField.FieldStatus.PrivateChatOpen, PrivateChatData.Builder().uniq_id("chat-1")
            .initiator(PrivateChatUser.Builder().user_id("teacher").build()).target(PrivateChatUser.Builder().user_id("student-2").build()).build())
        await { chat.currentInfo?.status == PrivateChatStatus.Open }

        // The student raises a hand and puts it down; the server answers each.
        val hand = services[HandUpManagerApi::class.java] as HandUpManagerApi
        // Holds the hand-up flag and then the put-down error number, so the list equality also
        // checks their order.
        val answers = mutableListOf<Any?>()
        // The !! fails the test if the server answers with no response.
        hand.handUp("2003", { answers += it!!.user_hand_up_attr.is_hand_up }, null)
        await { answers == listOf(true) }
        hand.putDown("2003", { answers += it!!.err_no }, null)
        await { answers == listOf(true, ErrNo.SUCCESS) }

        // The teacher sends an envelope: the student's envelope, started with the room, shows it unreceived (config and
        // the student's record from the server); the student receives it, and the teacher's close reaches the student.
        val envelope = (services[RoomManager::class.java] as AbsRoomManager).roomLifecycleListener.filterIsInstance<DefaultEnvelopeManager>().single()
        val envelopeData = EnvelopeFsmData.Builder().envelop_id("envelope-1").send_copy("well done").build()
        set("envelope", FsmField.FieldStatus.EnvelopeOn, envelopeData)
        await { envelope._envelopeInfo.value?.state == EnvelopeState.UNRECEIVED }
        // Receives the envelope straight through the API. blockingGet waits for the Rx single.
        assertEquals(true, IEnvelopeApi.provideApi().receiveEnvelope(EnvelopeReceiveRequest("2003", "envelope-1", 1)).blockingGet()
            .user_envelope_receive_info.receive_success)
        set("envelope", FsmField.FieldStatus.EnvelopeOff, envelopeData)
        await { envelope._envelopeInfo.value?.state == EnvelopeState.OFF }

        // The teacher starts a sign-in: the student's sign-in reads the student's record; the student's sign-in is kept.
        val signIn = services[SignInStatusSource::class.java] as SignInStatusSource
        set("sign", FsmField.FieldStatus.SignOn, SignData())
        await { signIn.observeSignedIn().value == true }
        // The submit goes through the configured network service. The record read afterwards must
        // show it as submitted.
        ClassroomConfig.requireConfig().networkService.getService(ISubmitSignApi::class.java)
            .submitSign(SubmitSignRequest("2003", SignScene.SceneLive, SignType.SignNormal, ByteString.EMPTY), Any()).blockingGet()
        assertEquals(true, SignRecordRepository().getUserSignRecord("2003", SignScene.SceneLive).blockingGet().has_submitted)

        // Once signed in, the student's gesture (started with the room) follows the teacher's gesture and its banner.
        val gesture = (services[RoomManager::class.java] as AbsRoomManager).roomLifecycleListener.filterIsInstance<LiveGestureManagerImpl>().single()
        val gestures = mutableListOf<GestureState>()
        // Every emitted state is kept, so the awaits below look at the latest one.
        gesture.getStateSubject().subscribe { gestures += it }
        val gestureData = GestureFsmData.Builder().gesture_id("gesture-1").gesture_type(GestureType.GestureTypeHighFive).build()
        set("gesture", FsmField.FieldStatus.GestureOn, gestureData)
        await { gestures.lastOrNull()?.isOn() == true }
        // A server push on the gesture_statistics topic carries the encoded banner for the same
        // gesture id.
        room.push("gesture_statistics", GestureBannerInfo.Builder().gesture_id("gesture-1").first_submit_user_name("student-2")
            .submit_user_count(1L).build().encode(), listOf())
        await { gestures.last().getBannerInfo()?.first_submit_user_name == "student-2" }
        set("gesture", FsmField.FieldStatus.GestureOff, gestureData)
        await { !gestures.last().isOn() }

        // The teacher starts a stopwatch: its state reaches the student's stopwatch.
        val stopwatch = services[StopwatchCallback::class.java] as StopwatchManager
        // dataChannel is a Kotlin lazy property, so its backing field is named with $delegate.
        // Reading value forces the channel into being.
        val watches = (field(stopwatch, StopwatchManager::class.java, "dataChannel\$delegate") as Lazy<*>).value as Channel<*>
        set("stopwatch", FsmField.FieldStatus.StopwatchOn, StopwatchFsmData.Builder().stopwatch_id("watch-1").duration_second(60L).begin_ts_ms(5L).build())
        var watch: StopwatchData? = null
        // await checks its condition one more time after the loop. Keeping the first received
        // value stops that extra tryReceive from dropping it.
        await { watch = watch ?: watches.tryReceive().getOrNull() as StopwatchData?; watch != null }
        // Both positions are expected to stay at their zero default.
        assertEquals(StopwatchData(StopwatchState.STOPWATCH_STATE_ON, "watch-1", 5L, 60L, StopwatchPosition2(0, 0, 0), StopwatchPosition2(0, 0, 0)), watch)

        // The teacher draws a stroke: the board packet reaches the student's board, which takes it as the teacher's.
        val stroke = StrokeAction().apply { points = listOf(StrokeAction.Point2(1000f, 2000f)); endPoint = points[0] }
        // Sends packet id 1 from teacher-1 on board-1 of page-2. The send callbacks are ignored
        // because the student's operation map is what gets checked.
        DoodleDataSenderImpl(ClassroomConfig.requireConfig().networkService).submitPackets(DoodleSendPacketList("2003", "page-2", "board-1", "teacher-1",
            listOf(DoodleSendPacket("board-1", 1, "teacher-1", "Teacher", mutableListOf(stroke.toBoardAction()!!), 2))), false,
            object : IdListCallback {
                override fun onSendFailed(boardId: String, packetIds: List<Int>) {}
                override fun onSendSuccess(boardId: String, packetIds: List<Int>) {}
            })
        val board = services[BoardManagerImpl::class.java]!!
        val container = field(board, BoardManagerImpl::class.java, "boardContainer") as DoodleViewContainer
        // doodleManager is also a lazy property, read through its $delegate backing field.
        val doodle = (field(container, DoodleViewContainer::class.java, "doodleManager\$delegate") as Lazy<*>).value as DoodleManager
        // The board's changes of action reach the action listener set on its bridge.
        val changes = mutableListOf<Any>()
        // The listener is swapped in before the dispatch. changes is checked with no await, so the
        // dispatch must deliver synchronously.
        container.doodleActionController.actionSender = object : ActionListener {
            override fun onActionChanged(actionType: ActionType, enabled: Boolean) { changes += actionType }
            override fun onEnabledChanged(enabled: Boolean) { changes += enabled }
        }
        doodle.dispatchAction(ActionType.ActionType_Stroke, true)
        // Only the action type arrives; no enabled flag is recorded.
        assertEquals(listOf<Any>(ActionType.ActionType_Stroke), changes)
        // The operation map goes from board id to user id to packet ids. It should list the packet
        // id 1 sent above.
        await { doodle.getOperationMap()["board-1"]?.get("teacher-1") == listOf(1) }
        // The teacher turns to a page with its own board: the student's board switches to that page and board.
        set("page", FsmField.FieldStatus.FieldStatusUnknown, PageData.Builder().courseware_id("ware-1").page_id("page-1")
            .file_data(FileData.Builder().file_type(FileType.FileTypeStatic).build()).board_data(BoardData.Builder().board_id("board-2").build()).build())
        await { doodle.getRoomId() == "board-2" && doodle.getSessionId() == "page-1" }

        // Chat: the room's quick words are fetched and its history is loaded from the server; the student's message is
        // kept by the server, and the teacher's message reaches the student on the chat topic.
        val im = services[ImManager::class.java] as LiveImManager
        val seen = mutableListOf<String>()
        im.addListener(null, ChatItemFilter.DEFAULT, object : OperatorListener {
            override fun onOperation(operator: Operator) {
                // Collects contents from Insert and Reload operations. Any other operator kind
                // adds nothing.
                seen += (operator as? Operator.Insert)?.items.orEmpty().map { it.content } + (operator as? Operator.Reload)?.items.orEmpty().map { it.content }
            }
        })
        await { im.quickWordList.value?.size == 2 }
        // Empty handlers ignore the result; the await below checks the effect instead.
        ChatHistoryRepository.ChatHistoryHelper.loadHistory(im, 10, GetChatHistoryUserType.All).subscribe({}, {})
        await { "welcome" in seen }
        im.sendSimpleMessage("hello") {}
        // The message must show up both locally and in the server's list for the room.
        await { "hello" in seen && ChatEndpoints.messages("2003").any { it.content == "hello" } }
        ChatEndpoints.post("2003", "teacher-1", "now")
        await { "now" in seen }
        // An older page as long as asked for, one of its items a hidden student-enter event, is a full page, not the end of history.
        val enter = ChatItem.RichTextInfo.Builder().event_msg(ChatItem.RichTextInfo.SystemEventMsg.Builder()
            .event_type(ChatSystemEventType.ChatSystemEventTypeStudentEnter).build()).build()
        // Inserting at index 0 puts two older items ahead of the rest, with timestamps 1 and 2.
        // old-2 is a system student-enter event.
        ChatEndpoints.messages("2003").addAll(0, listOf(
            ChatItem.Builder().msg_id("old-1").content("earlier").chat_type(ChatItem.ChatType.ChatTypeUser).chat_timestamp("1")
                .user_info(ChatItem.ChatUserInfo.Builder().user_id("teacher-1").user_name("teacher-1").build()).build(),
            ChatItem.Builder().msg_id("old-2").chat_type(ChatItem.ChatType.ChatTypeSystem).chat_timestamp("2").rich_text_info(enter).build()))
        // Asking for exactly two items makes the returned page as long as the request, even though
        // one item is the student-enter event.
        val older = ChatHistoryRepository.ChatHistoryHelper.loadHistory(im, 2, GetChatHistoryUserType.All).test()
        await { older.isTerminated }
        // The load must complete rather than fail.
        older.assertComplete()
        assertTrue("earlier" in seen)

        // The teacher turns to the quiz page and starts its quiz: the student's quiz begins, and the student's submit is taken by the server.
        val quiz = services[QuizInfoProvider::class.java] as BaseQuizManagerImpl
        set("page", FsmField.FieldStatus.FieldStatusUnknown, PageData.Builder().courseware_id("ware-1").page_id("page-quiz")
            .file_data(FileData.Builder().file_type(FileType.FileTypeStatic).build()).build())
        await { quiz.getQuizInfo().value?.quizId == "quiz-1" }
        set("quiz", FsmField.FieldStatus.QuizOn, QuizData("quiz-1"))
        await { quiz.isQuizBegun() }
        quiz.submitQuiz("quiz-1", UserQuizAnswer(), SubmitQuizType.SubmitQuizTypeUnknown, 3000L)
        await { quiz.submitStatus.value == ErrNo.SUCCESS.value }
        // The cost time of 3000 ms passed to submitQuiz must be stored with the current user's
        // submission.
        assertEquals(3000L, QuizEndpoints.submitted("2003", ClassroomConfig.requireConfig().accountInfo.userId(), "quiz-1")?.cost_time_ms)
        // While the quiz runs, the teacher shows a question of another quiz that has already ended: its question page is opened.
        quiz.quizRecordMap["quiz-2"] = QuizRecord.Builder().quiz_id("quiz-2").quiz_state(QuizState.QuizStateEnded).build()
        set("page", FsmField.FieldStatus.FieldStatusUnknown, PageData.Builder().courseware_id("ware-1").page_id("page-quiz-2")
            .file_data(FileData.Builder().file_type(FileType.FileTypeStatic).build()).build())
        await { quiz.getQuizInfo().value?.quizId == "quiz-2" }
        // questionIdLiveData is private, so it is read by reflection.
        assertEquals("question-1", (field(quiz, BaseQuizManagerImpl::class.java, "questionIdLiveData") as LiveData<*>).value)
    }

    /**
     * getDeclaredField sees only the fields the given class itself declares. That is why callers
     * pass the declaring class rather than the object's runtime class.
     */
    private fun field(owner: Any, type: Class<*>, name: String) = type.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    /**
     * Wraps the encoded Wire message in an FsmField with the given status, timestamp 0 and unknown
     * data type, and writes it to the named room field.
     */
    private fun set(name: String, status: FsmField.FieldStatus, data: Message<*, *>) =
        room.setField(name, FsmField(status, 0L, data.encode().toByteString(), FsmField.DataType.DataTypeUnknown))

    /**
     * Polls for up to 15 seconds, idling the main looper and sleeping 20 ms each round. The final
     * assertTrue evaluates the condition once more, so a timeout fails the test and the
     * condition's side effects run an extra time.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }
}
