/*
 * Checks three chat views built directly on a plain Robolectric activity, without entering a room.
 * The new-message badge shows its text and hides after a touch that reaches its listener.
 * ChatEditText cuts input to its limit and reports the lengths. SystemMessageView shows the text
 * for a ban-room event and then hides on its own.
 */
package com.drariza.scene.chat

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.drariza.scene.chat.callback.InputTextListener
import com.drariza.scene.chat.view.ChatMessageNotifyView
import com.drariza.scene.chat.view.SystemMessageView
import com.drariza.scene.chat.view.chatInput.ChatEditText
import com.edu.classroom.room.TestClassroom
import edu.drariza.chat.ChatItem
import edu.drariza.chat.ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatViewsTest {
    /**
     * JUnit creates a new test instance for each test, so each test gets its own activity here.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun newMessageBadgeShowsCountAndATapScrollsDownAndHidesIt() {
        val badge = ChatMessageNotifyView(activity, null)
        var tapped = 0
        badge.mListener = { tapped++ }
        badge.show("3条新消息")
        // A second of idling lets the badge's posted or animated show finish before its visibility
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals("3条新消息", badge.findViewById<TextView>(ChatIds.messageText).text.toString())

        val now = SystemClock.uptimeMillis()
        // Only ACTION_DOWN is sent, with no UP. The test expects the touch parent to act on the
        // down event alone, calling mListener once and hiding the badge.
        badge.findViewById<View>(ChatIds.touchParent).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, tapped)
        assertEquals(View.GONE, badge.visibility)
    }

    @Test
    fun editTextKeepsToItsLimitAndReportsTheLength() {
        val editText = ChatEditText(activity, null)
        val lengths = ArrayList<Int>()
        editText.setTextChangeListener(object : InputTextListener {
            override fun onInputTextChange(length: Int) {
                lengths.add(length)
            }
        })
        // The limit is set before any text, so the seven characters typed next are cut to their
        // first five, 上课认真听.
        editText.inputLimit = 5
        editText.editText.setText("上课认真听讲呀")
        assertEquals("上课认真听", editText.editText.text.toString())
        // Two reports arrive in all, 0 first and then 5 for the cut text. The seven typed
        // characters are never reported.
        assertEquals(listOf(0, 5), lengths)
    }

    @Test
    fun systemMessageTellsWhatHappenedThenHides() {
        TestClassroom.init(activity.application)
        val view = SystemMessageView(activity, null)
        val event = ChatItem.RichTextInfo.SystemEventMsg.Builder().event_type(ChatSystemEventType.ChatSystemEventTypeBanRoom).build()
        view.show(ChatItem.Builder().chat_type(ChatItem.ChatType.ChatTypeSystem)
            .rich_text_info(ChatItem.RichTextInfo.Builder().event_msg(event).build()).build())
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals("老师开启了全员禁言", view.findViewById<TextView>(ChatIds.tv_system_message).text.toString())
        // Four seconds of idling pass the view's own hide delay. It ends INVISIBLE rather than
        // GONE, so it keeps its place in the layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(View.INVISIBLE, view.visibility)
    }
}
