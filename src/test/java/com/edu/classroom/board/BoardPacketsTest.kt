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
import com.edu.classroom.doodle.model.action.StrokeAction
import com.edu.classroom.doodle.model.action.UndoAction
import com.edu.classroom.doodle.model.buildDoodleConfig
import com.edu.classroom.room.TestClassroom
import org.junit.Assert.assertEquals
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

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun submittedStrokesUndoAndClearAreLoadedBack() {
        val app = RuntimeEnvironment.getApplication()
        TestClassroom.init(app)
        TestClassroom.user("teacher-1", "teacher-device")
        buildDoodleConfig(app) {}
        val network = ClassroomConfig.requireConfig().networkService

        val stroke = StrokeAction().apply {
            timestamp = 11
            color = "#ff0000"
            endPoint = StrokeAction.Point2(3000f, 4000f)
            points = listOf(StrokeAction.Point2(1000f, 2000f), StrokeAction.Point2(3000f, 4000f))
        }
        val actions = listOf(stroke, UndoAction().apply { timestamp = 12 }, ClearAction().apply { timestamp = 13 })
        val packets = actions.mapIndexed { i, action ->
            DoodleSendPacket("board-1", i + 1, "teacher-1", "Teacher", mutableListOf(action.toBoardAction()!!), 2)
        }
        val sent = mutableListOf<Int>()
        DoodleDataSenderImpl(network).renderModel(DoodleSendPacketList("room-board", "page-1", "board-1", "teacher-1", packets), false,
            object : IdListCallback {
                override fun onIdsAdded(boardId: String, packetIds: List<Int>) = error("not submitted: $packetIds")
                override fun onIdsRemoved(boardId: String, packetIds: List<Int>) { sent += packetIds }
            })
        await { sent == listOf(1, 2, 3) }

        val repo = LiveBoardRepo(network)
        var board: List<DoodleItem>? = null
        repo.fetchDoodles("room-board", "board-1", emptyMap(), false).subscribe { items -> board = items }
        await { board != null }
        assertEquals(listOf(1, 2, 3), board!!.map { it.order })
        val loaded = board!![0].strokes.single() as StrokeAction
        assertEquals(listOf(1000f to 2000f, 3000f to 4000f), loaded.points.map { it.x to it.y })
        assertEquals(listOf(UndoAction::class, ClearAction::class), board!!.drop(1).map { it.strokes.single()::class })

        var some: List<DoodleItem>? = null
        repo.fetchDoodlesForPackets("room-board", "board-1", mapOf("teacher-1" to listOf(3)), false).subscribe { items -> some = items }
        await { some != null }
        assertEquals(ClearAction::class, some!!.single().strokes.single()::class)
    }
}
