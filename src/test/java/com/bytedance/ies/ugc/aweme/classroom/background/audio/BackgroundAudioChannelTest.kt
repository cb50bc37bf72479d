/*
 * Runs the background media control channel through listening, show, hide and end of listening,
 * and checks the foreground notification on BackgroundAudioService. Here the page is built before
 * the service is set up and bound, so the binding only has to exist by the time
 * begin_listening_media_control_event is invoked. Both listening calls are expected to return true
 * directly.
 */
package com.bytedance.ies.ugc.aweme.classroom.background.audio

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.bytedance.flutter.vessel.route.v2.BaseDynamicFlutterActivity
import com.bytedance.flutter.vessel.route.v2.FlutterEngineManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackgroundAudioChannelTest {
    @Test
    fun dartShowsAndHidesTheMediaNotification() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(BaseDynamicFlutterActivity::class.java,
            Intent(app, BaseDynamicFlutterActivity::class.java).putExtra("viewToken", "mediaTest")).setup()
        val service = Robolectric.setupService(BackgroundAudioService::class.java)
        // Registering the service's binder for its component makes a bind from the channel reach
        // this instance, whose shadow the notification checks read.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, BackgroundAudioService::class.java), service.onBind(null))
        val dart = FlutterEngineManager.getInstance().getEngine("mediaTest").dartExecutor
        val channel = "bytedance.com/background_media_control"

        assertEquals(true, dart.invokeMethod(channel, "begin_listening_media_control_event", null))
        dart.invokeMethod(channel, "show_media_control", null)
        // Idling lets the work posted by show run before the notification is read; hide is checked
        // without an idle.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(shadowOf(service).lastForegroundNotification)
        dart.invokeMethod(channel, "hide_media_control", null)
        assertTrue(shadowOf(service).isForegroundStopped)
        assertEquals(true, dart.invokeMethod(channel, "end_listening_media_control_event", null))
    }
}
