/*
 * Round-trips board packets through the test classroom's network service and back. The first test
 * builds eight doodle actions of different kinds and converts each into a board action in its own
 * packet, numbered 1 to 8. It submits them with DoodleDataSenderImpl and, once the callback has
 * acknowledged every id, loads the board with LiveBoardRepo. It loads it both whole and by a
 * single packet id, comparing the decoded actions field by field. The second test feeds two
 * encoded packets into a playback board store as a board channel message. It waits until the DAO
 * holds them and reads them back through PlaybackBoardRepo.
 */
package com.edu.classroom.board

import android.os.Looper
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.board.repo.LiveBoardRepo
import com.edu.classroom.doodle.callback.IdListCallback
import com.edu.classroom.doodle.convert.toBoardAction
import com.edu.classroom.doodle.model.DoodleItem
import com.edu.classroom.doodle.model.DoodleSendPacket
import com.edu.classroom.doodle.model.DoodleSendPacketList
import com.edu.classroom.doodle.model.action.ClearAction
import com.edu.classroom.doodle.model.action.EraserTraceAction
import com.edu.classroom.doodle.model.action.RectangleAction
import com.edu.classroom.doodle.model.action.RedoAction
import com.edu.classroom.doodle.model.action.ScaleAction
import com.edu.classroom.doodle.model.action.StrokeAction
import com.edu.classroom.doodle.model.action.TextAction
import com.edu.classroom.doodle.model.action.UndoAction
import com.edu.classroom.doodle.model.buildDoodleConfig
import com.edu.classroom.doodle.model.toPacket
import com.edu.classroom.doodle.model.shapes.ShapeBriefInfo
import com.edu.classroom.doodle.model.shapes.TextInfo
import com.edu.classroom.board.repo.PlaybackBoardRepo
import com.edu.classroom.core.db.BoardDaoFactory
import edu.drariza.board.PacketList
import edu.drariza.board.TextAlign
import edu.drariza.board.TextLine
import edu.drariza.channel.ChannelMessage
import com.edu.classroom.room.TestClassroom
import org.junit.Assert.assertEquals
import kotlin.concurrent.thread
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Board packets as the board sends and loads them: the doodle's actions become board actions, the
 * sender submits them for the operator and the live board repository loads the board (whole, and
 * by packet ids) from the classroom server replacement.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BoardPacketsTest {

    /**
     * Polls the condition for up to ten seconds, idling the main looper and sleeping 10 ms between
     * tries so that work posted there can run. Once the deadline passes, check fails the test with
     * the message timed out.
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
    fun submittedActionsAreLoadedBack() {
        val app = RuntimeEnvironment.getApplication()
        TestClassroom.init(app)
        // Sets the identity that the classroom configuration reports; teacher-1 is also the
        // operator named in every packet and in the fetch maps below.
        TestClassroom.user("teacher-1", "teacher-device")
        buildDoodleConfig(app) {}
        val network = ClassroomConfig.requireConfig().networkService

        val stroke = StrokeAction().apply {
            timestamp = 11
            color = "#ff0000"
            endPoint = StrokeAction.Point2(3000f, 4000f)
            points = listOf(StrokeAction.Point2(1000f, 2000f), StrokeAction.Point2(3000f, 4000f))
        }
        val rectangle = RectangleAction().apply { color = "#00ff00"; points = listOf(1, 2, 3).map { StrokeAction.Point2(it * 100f, it * 200f) } }
        val text = TextAction().apply {
            textShape = TextInfo(listOf(TextLine.Builder().text("hello").width(50).build()), "#0000ff", 24, 10, 20, 50, 30, TextAlign.TextAlign_Left)
        }
        val eraser = EraserTraceAction().apply { points = listOf(StrokeAction.Point2(5f, 6f)); currentPoint = points[0] }
        val scale = ScaleAction().apply { items += ScaleAction.ScaleItem().apply { shape = ShapeBriefInfo("teacher-1", 2); index = 1; action = rectangle } }
        // Undo and redo each name the shape teacher-1 with sequence 11, and the loaded copies must
        // report the same pair, with the sequence as a Long. The clear action is last in the list,
        // so it lands in packet 8.
        val actions = listOf(stroke, rectangle, text, eraser, UndoAction().apply { timestamp = 12; addShape(ShapeBriefInfo("teacher-1", 11)) },
            RedoAction().apply { addShape(ShapeBriefInfo("teacher-1", 11)) }, scale, ClearAction().apply { timestamp = 13 })
        // Packet ids are the list index plus one, so the stroke is packet 1 and the clear action
        // packet 8. The !! fails the test if any action has no board form.
        val packets = actions.mapIndexed { i, action ->
            DoodleSendPacket("board-1", i + 1, "teacher-1", "Teacher", mutableListOf(action.toBoardAction()!!), 2)
        }
        val sent = mutableListOf<Int>()
        // A failed send throws with the unsent ids, while a successful one appends the
        // acknowledged ids to sent.
        DoodleDataSenderImpl(network).submitPackets(DoodleSendPacketList("room-board", "page-1", "board-1", "teacher-1", packets), false,
            object : IdListCallback {
                override fun onSendFailed(boardId: String, packetIds: List<Int>) = error("not submitted: $packetIds")
                override fun onSendSuccess(boardId: String, packetIds: List<Int>) { sent += packetIds }
            })
        // The wait ends only when the ids gathered across callbacks are exactly 1 through 8, in
        // that order.
        await { sent == (1..8).toList() }

        val repo = LiveBoardRepo(network)
        var board: List<DoodleItem>? = null
        // Fetches the whole board with an empty per-operator map; subscribe stores the items,
        // which the await then waits for.
        repo.fetchDoodles("room-board", "board-1", emptyMap(), false).subscribe { items -> board = items }
        await { board != null }
        // Each item's order comes back as its packet id, in the order the packets were sent.
        assertEquals((1..8).toList(), board!!.map { it.order })
        // single() requires every item to hold exactly one action, as each packet was built with
        // one. loaded[i] is then the action of packet i+1.
        val loaded = board!!.map { it.strokes.single() }
        assertEquals(listOf(1000f to 2000f, 3000f to 4000f), (loaded[0] as StrokeAction).points.map { it.x to it.y })
        // The rectangle points were built as (it*100, it*200) for 1, 2 and 3, giving (100,200),
        // (200,400) and (300,600).
        assertEquals(listOf(100f to 200f, 200f to 400f, 300f to 600f), (loaded[1] as RectangleAction).points.map { it.x to it.y })
        assertEquals(text.textShape, (loaded[2] as TextAction).textShape)
        assertEquals(5f to 6f, (loaded[3] as EraserTraceAction).currentPoint.let { it.x to it.y })
        assertEquals(listOf("teacher-1" to 11L), (loaded[4] as UndoAction).shapes.map { it.operator to it.seq })
        assertEquals(listOf("teacher-1" to 11L), (loaded[5] as RedoAction).shapes.map { it.operator to it.seq })
        val scaled = (loaded[6] as ScaleAction).items.single()
        // The scale item keeps its shape's operator and sequence (2, read as a Long) and its index
        // 1. Its nested rectangle also survives with all three points.
        assertEquals(listOf("teacher-1" to 2L, 1), listOf(scaled.shape.operator to scaled.shape.seq, scaled.index))
        assertEquals(3, (scaled.action as RectangleAction).points.size)
        assertEquals(ClearAction::class, loaded[7]::class)

        var some: List<DoodleItem>? = null
        // Asks only for teacher-1's packet 8, so the single item returned holds the clear action.
        repo.fetchDoodlesForPackets("room-board", "board-1", mapOf("teacher-1" to listOf(8)), false).subscribe { items -> some = items }
        await { some != null }
        assertEquals(ClearAction::class, some!!.single().strokes.single()::class)
    }

    @Test
    fun boardMessagesKeptDuringPlaybackAreLoadedFromTheStore() {
        val app = RuntimeEnvironment.getApplication()
        TestClassroom.init(app)
        buildDoodleConfig(app) {}
        val stroke = StrokeAction().apply { points = listOf(StrokeAction.Point2(7f, 8f)); endPoint = points[0] }
        // Both packets carry the same one-point stroke at (7, 8), numbered 1 and 2, and are
        // encoded as wire packets with toPacket.
        val packets = (1..2).map { DoodleSendPacket("board-1", it, "teacher-1", "Teacher", mutableListOf(stroke.toBoardAction()!!), 2).toPacket() }
        // The store takes its room id, room-playback, from the lambda and writes through the
        // shared board DAO.
        val store = BoardRepositoryFactory.create({ "room-playback" }, BoardDaoFactory.getInstance()).get()
        // The packets reach the store as a channel message of type board whose payload is the
        // encoded PacketList.
        store.onMessage(ChannelMessage.Builder().msg_type("board").payload(PacketList.Builder().packet_list(packets).build().encodeByteString()).build())
        store.complete()

        var stored = 0
        // Each poll runs the DAO query on a new thread that is joined at once. It counts
        // teacher-1's board-1 packets up to id 2 until both are stored.
        await { thread { stored = BoardDaoFactory.createBoardDao().queryPacketsUpTo("room-playback", "board-1", "teacher-1", 2).size }.join(); stored == 2 }
        var board: List<DoodleItem>? = null
        // The limit map allows teacher-1's packets up to 2, so both stored strokes come back, each
        // with its single point (7, 8).
        PlaybackBoardRepo(BoardDaoFactory.createBoardDao(), ClassroomConfig.requireConfig().networkService)
            .fetchDoodles("room-playback", "board-1", mapOf("teacher-1" to 2), false).subscribe { items -> board = items }
        await { board != null }
        assertEquals(listOf(7f to 8f, 7f to 8f), board!!.map { (it.strokes.single() as StrokeAction).points.single().let { p -> p.x to p.y } })
    }
}
