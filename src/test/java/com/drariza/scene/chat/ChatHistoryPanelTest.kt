package com.drariza.scene.chat

import android.os.SystemClock
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ep.StartApp
import com.drariza.scene.chat.view.chatList.ChatViewItem
import com.drariza.scene.teach.ClassroomActivity
import com.drariza.scene.teach.await
import com.drariza.scene.teach.config.EnterRoomData
import com.edu.classroom.ClassroomService
import com.edu.classroom.base.adapter.ClassroomListAdapter
import com.edu.classroom.core.Scene
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import edu.drariza.common.ClientType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.classroom.ChatEndpoints
import stubserver.classroom.ClassroomServer

/**
 * From the app's start a student enters a live room that already holds 120 chat messages; after the panel's first 3 s
 * a pull on the chat list loads the history pages, and the older messages show below the list's first item.
 */
@RunWith(RobolectricTestRunner::class)
class ChatHistoryPanelTest {
    @Test
    fun pullShowsTheOlderMessages() {
        val room = "2041"
        System.setProperty(ClassroomService.HOST_SETTING, ClassroomServer.start().host())
        val older = (1..120).map { ChatEndpoints.post(room, "teacher-2041", "older message $it").content }
        val app = StartApp().apply { launch(); tap("Agree") }
        ClassroomActivity.startClassroom(app.shown, EnterRoomData(room, "", Scene.Live, 100000,
            ClientType.ClientTypeStudentNormal), null)
        val fragments = (app.follow() as ClassroomActivity).supportFragmentManager
        await { fragments.fragments.any { it is ChatStudentFragment && it.view != null } }
        val chat = fragments.fragments.filterIsInstance<ChatStudentFragment>().single()
        val list = chat.requireView().findViewById<RecyclerView>(R.id.rv_chat_list)
        val shown = { (list.adapter as ClassroomListAdapter).map { (it as ChatViewItem).chatItem.content } }

        val entered = SystemClock.uptimeMillis()
        await { SystemClock.uptimeMillis() > entered + 3_000 }
        chat.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        await { older.first() in shown() }
        assertEquals(older, shown().subList(1, 1 + older.size))
    }
}
