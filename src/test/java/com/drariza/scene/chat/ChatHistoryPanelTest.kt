/*
 * Uses enterStudentChat and shownMessages from StudentChatScreenTest.kt and await from the teach
 * package, so the app, the room and the list are reached the same way as in the other chat screen
 * tests.
 */
package com.drariza.scene.chat

import android.os.SystemClock
import com.drariza.scene.teach.await
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.classroom.ChatEndpoints

/**
 * From the app's start a student enters a live room that already holds 120 chat messages; after the panel's first 3 s
 * a pull on the chat list loads the history pages, and the older messages show below the list's first item.
 */
@RunWith(RobolectricTestRunner::class)
class ChatHistoryPanelTest {
    @Test
    fun pullShowsTheOlderMessages() {
        val room = "2041"
        // All 120 messages are posted to the server before entering, so none arrive live. older
        // keeps their contents in posting order for the final comparison.
        val older = (1..120).map { ChatEndpoints.post(room, "teacher-2041", "older message $it").content }
        val chat = enterStudentChat(room)
        val shown = { shownMessages(chat) }

        val entered = SystemClock.uptimeMillis()
        // Waiting on uptimeMillis through await idles the main looper meanwhile, so the panel's
        // own timers move past its first 3 s before the pull.
        await { SystemClock.uptimeMillis() > entered + 3_000 }
        chat.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        await { older.first() in shown() }
        // Index 0 is skipped because the list's first item is not one of the history messages.
        // With 120 messages, this compares indexes 1 to 120 with older in order, so a missing,
        // duplicated or reordered message fails.
        assertEquals(older, shown().subList(1, 1 + older.size))
    }
}
