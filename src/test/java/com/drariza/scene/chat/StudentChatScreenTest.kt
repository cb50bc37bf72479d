package com.drariza.scene.chat

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ep.StartApp
import com.drariza.scene.chat.utils.ListChangeListener
import com.drariza.scene.chat.view.chatInput.ChatEditText
import com.drariza.scene.chat.view.chatInput.ChatInputPanel
import com.drariza.scene.chat.view.chatList.ChatViewItem
import com.drariza.scene.teach.ClassroomActivity
import com.drariza.scene.teach.await
import com.drariza.scene.teach.config.EnterRoomData
import com.edu.classroom.ClassroomService
import com.edu.classroom.base.adapter.ClassroomListAdapter
import com.edu.classroom.core.Scene
import edu.drariza.common.ClientType
import java.time.Duration
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.classroom.ChatEndpoints
import stubserver.classroom.ClassroomServer

/**
 * From the app's start a student in a live room sends a message through the input panel (the server keeps it and the
 * list panel shows it), and sees the teacher's next message.
 */
@RunWith(RobolectricTestRunner::class)
class StudentChatScreenTest {
    @Test
    fun studentSendsAMessageAndSeesTheTeachers() {
        val room = "2040"
        val chat = enterStudentChat(room)
        val shown = { shownMessages(chat) }

        chat.requireView().findViewById<TextView>(R.id.tv_input_bar).performClick()
        await { chat.childFragmentManager.findFragmentByTag("HalfInputPanel")?.view != null }
        // the keyboard coming up leaves the input panel open
        (AbstractChatFragment::class.java.getDeclaredField("softKeyBoardStateListener")
            .apply { isAccessible = true }.get(chat) as ListChangeListener).onItemInserted(600)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(chat.childFragmentManager.findFragmentByTag("HalfInputPanel")?.view)
        val input = { chat.childFragmentManager.findFragmentByTag("HalfInputPanel")!!.requireView() }
        input().findViewById<ChatEditText>(ChatIds.contentEt).editText.setText("may I ask a question")
        // Back closes the panel and the draft is there again when it reopens.
        (chat.childFragmentManager.findFragmentByTag("HalfInputPanel") as ChatInputPanel).onKey(null, KeyEvent.KEYCODE_BACK, null)
        await { chat.childFragmentManager.findFragmentByTag("HalfInputPanel") == null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        chat.requireView().findViewById<TextView>(R.id.tv_input_bar).performClick()
        await { chat.childFragmentManager.findFragmentByTag("HalfInputPanel")?.view != null }
        await { input().findViewById<ChatEditText>(ChatIds.contentEt).editText.text.toString() == "may I ask a question" }
        input().findViewById<View>(ChatIds.sendBtn).performClick()
        await { ChatEndpoints.messages(room).any { it.content == "may I ask a question" } && "may I ask a question" in shown() }
        await { chat.childFragmentManager.findFragmentByTag("HalfInputPanel") == null }

        ChatEndpoints.post(room, "teacher-2040", "yes, go ahead")
        await { "yes, go ahead" in shown() }
        assertTrue(shown().indexOf("may I ask a question") < shown().indexOf("yes, go ahead"))
    }
}

/** Starts the app and enters the live room as a student, as the host does; returns the shown chat fragment. */
internal fun enterStudentChat(room: String): ChatStudentFragment {
    System.setProperty(ClassroomService.HOST_SETTING, ClassroomServer.start().host())
    val app = StartApp().apply { launch(); tap("Agree") }
    ClassroomActivity.startClassroom(app.shown, EnterRoomData(room, "", Scene.Live, 100000,
        ClientType.ClientTypeStudentNormal), null)
    val fragments = (app.follow() as ClassroomActivity).supportFragmentManager
    await { fragments.fragments.any { it is ChatStudentFragment && it.view != null } }
    return fragments.fragments.filterIsInstance<ChatStudentFragment>().single()
}

/** The contents of the messages the chat list shows, in order. */
internal fun shownMessages(chat: ChatStudentFragment): List<String> =
    (chat.requireView().findViewById<RecyclerView>(R.id.rv_chat_list).adapter as ClassroomListAdapter)
        .map { (it as ChatViewItem).chatItem.content }
