/*
 * Runs the self push channel end to end on one shared application. A settings change starts
 * BDPushService and then ForegroundService, and registers the self channel. The keep_alive flag
 * makes the foreground service ask the system to restart it. A message handed to BDPushService
 * goes on to SelfPushMessageHandler and ends as a posted notification. The steps run in this order
 * because each one reads what the earlier ones left behind.
 */
package com.bytedance.push.self

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import com.bytedance.ep.ebase.settings.SettingsListener
import com.bytedance.push.PushContext
import com.bytedance.push.alive.ForegroundService
import com.bytedance.push.self.impl.BDPushService
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelfPushChannelTest {
    @Test
    fun serverSettingsStartTheSelfChannelAndKeepAliveAndAReceivedMessageIsNotified() {
        val app = RuntimeEnvironment.getApplication()
        // as the settings SDK does when the server's settings arrive
        SettingsListener.onSettingsChanged(true, JSONObject())
        // The started-service queue is drained until nextStartedService returns null. This checks
        // the exact start order and also leaves the queue empty, so the later nextStartedService
        // call sees only what BDPushService starts.
        val started = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }.toList()
        assertEquals(listOf(BDPushService::class.java.name, ForegroundService::class.java.name), started)
        assertTrue(PushContext.getRegisterTracker().isRegistered(SelfPushAdapter.getMyselfPush()))

        // keep_alive is written with commit before the service is created. With the flag true,
        // onStartCommand is expected to return START_STICKY, which asks the system to restart the
        // service after it is killed.
        app.getSharedPreferences("push_multi_process_config", Context.MODE_PRIVATE).edit().putBoolean("keep_alive", true).commit()
        val alive = Robolectric.buildService(ForegroundService::class.java).create().get()
        assertEquals(Service.START_STICKY, alive.onStartCommand(null, 0, 1))

        val message = JSONObject().put("title", "Homework").put("text", "New paper").put("open_url", "epteacher://home")
        // The message travels as a JSON string in the message_data extra. BDPushService is
        // expected to pass it on by starting another service. Robolectric only records started
        // services and does not run them, so the next lines run that intent through
        // SelfPushMessageHandler by hand.
        Robolectric.buildService(BDPushService::class.java, Intent().putExtra("message_data", message.toString())).create().startCommand(0, 1)
        val handlerIntent = shadowOf(app).nextStartedService
        Robolectric.buildIntentService(SelfPushMessageHandler::class.java, handlerIntent).create().handleIntent()
        // single() fails if no notification or more than one was posted. android.title is the
        // extras key that holds a notification's title.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Homework", shown.extras.getString("android.title"))
    }
}
