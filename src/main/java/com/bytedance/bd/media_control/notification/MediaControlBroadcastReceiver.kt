/*
 * Turns notification button broadcasts into calls on the shared MediaControlManager: the action
 * string picks play, pause or close, and a null intent or unknown action does nothing.
 */
package com.bytedance.bd.media_control.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class MediaControlBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.action ?: return
        when (intent.action) {
            "action_play" -> MediaControlManager.getInstance().play()
            "action_pause" -> MediaControlManager.getInstance().pause()
            "action_close" -> MediaControlManager.getInstance().close()
            else -> return
        }
    }
}
