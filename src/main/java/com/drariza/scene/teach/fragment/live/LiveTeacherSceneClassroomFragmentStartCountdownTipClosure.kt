/*
 * Timer task that ticks the close-room countdown: each run moves to the main thread, takes one
 * second off the fragment's countdownTime, refreshes the tip text and, once the time runs out,
 * stops the timer and closes the room as an unexpected close with a reason built from reasonCode.
 */
package com.drariza.scene.teach.fragment.live

import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.drariza.scene.base.extension.safeLaunch
import com.drariza.scene.teach.log.CloseRoomType
import com.drariza.scene.teach.log.TeachLog
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers

/**
 * 关闭房间倒计时任务，reasonCode用于生成关闭原因
 */
class LiveTeacherSceneClassroomFragmentStartCountdownTipClosure(private val fragment: LiveTeacherSceneClassroomFragment,private val textView : TextView?,private val reasonCode :Long) :
    TimerTask() {
    override fun run() {
        // Main.immediate keeps the countdownTime update and the TextView write on the main thread.
        fragment.viewLifecycleOwner?.lifecycleScope?.safeLaunch(context = Dispatchers.Main.immediate) {
            fragment.countdownTime -= 1000
            textView?.text = fragment.generateCountdownTip(fragment.generateTime(fragment.countdownTime))
            // Example: starting at 3000 ms, the third tick reaches 0 and triggers the close; <=
            // also catches a value that overshoots below zero.
            if (fragment.countdownTime <= 0) {
                fragment.countdownTimer?.cancel()
                fragment.countdownTimer = null
                TeachLog.info("startCountdownTip countdownTime <= 0")
                fragment.lifecycleScope?.safeLaunch {
                    fragment.tryFinishAndCloseRoom(closeReason = fragment.generateCloseReason(reasonCode), closeRoomType = CloseRoomType.IUNEXPECTED_CLOSE)
                }
            }
        }
    }
}
