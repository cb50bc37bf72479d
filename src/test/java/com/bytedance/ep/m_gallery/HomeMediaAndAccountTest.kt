/*
 * Builds a Flutter engine attached to a bare FragmentActivity and registers the account, chooser
 * and gallery channels from the services ServiceManager returns. Methods are then invoked on those
 * channels the way Dart invokes them. One test registers a media store provider holding one JPEG
 * row and checks the listing; it then starts the chooser, selects that row through
 * SelectionManager and expects the chosen list back. The other test checks that both SMS and
 * platform sign-in end in errors. The helpers wait by idling the main looper, and next() builds
 * whatever activity the home started last.
 */
package com.bytedance.ep.m_gallery

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.ep.SelectionManager
import com.bytedance.ep.i_account.IAccountService
import com.bytedance.ep.i_chooser.IChooserService
import com.bytedance.ep.i_gallery.IGalleryService
import com.bytedance.ep.m_chooser.ChooserIds
import com.bytedance.news.common.service.manager.ServiceManager
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineConnectionRegistry
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import java.io.File

/**
 * The media chooser, the gallery and the account channel, registered from the app's services on a
 * Flutter engine shown in an activity, as the home registers them, and called as its Dart side calls them.
 */
@RunWith(RobolectricTestRunner::class)
class HomeMediaAndAccountTest {
    /**
     * setup() takes the activity through create, start and resume, so its lifecycle can be handed
     * to the engine.
     */
    private val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * The engine is attached to home before any channel is registered, so activities the channels
     * start are recorded on home, which is where next() looks for them.
     */
    private val engine = FlutterEngine(home).also {
        (it.activityControlSurface as FlutterEngineConnectionRegistry).attachToActivity(home, home.lifecycle)
        val registry = ShimPluginRegistry(it)
        ServiceManager.getService(IAccountService::class.java)!!.registerChannel(registry)
        ServiceManager.getService(IChooserService::class.java)!!.registerChooserPlugin(registry)
        ServiceManager.getService(IGalleryService::class.java)!!.register(registry)
    }

    /**
     * Idles the main looper and then checks until, for at most 301 rounds with 10 ms sleeps
     * between them. It returns silently on timeout, leaving the caller's assert to fail. The
     * default condition makes it a single idle.
     */
    private fun idle(until: () -> Boolean = { true }) {
        for (i in 0..300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    /**
     * Invokes a method and waits for any reply; an error comes back as "error " plus its message.
     * A success with null leaves answer[0] null, so the wait runs its full length and null is
     * returned.
     */
    private fun call(channel: String, method: String, args: Any?): Any? {
        val answer = arrayOfNulls<Any>(1)
        engine.dartExecutor.invokeMethod(channel, method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { answer[0] = result }
            override fun error(code: String?, message: String?, details: Any?) { answer[0] = "error $message" }
            override fun notImplemented() { answer[0] = "notImplemented" }
        })
        idle { answer[0] != null }
        return answer[0]
    }

    /**
     * Consumes the next started activity recorded on from, loads its class by name and builds it
     * with setup(); the cast to T is unchecked, so a wrong T fails only where the result is used.
     */
    private fun <T : Activity> next(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    @Test
    fun chooserListsTheMediaStoreAndAnswersTheSelection() {
        val photo = File(home.cacheDir, "photo.jpg").apply { writeBytes(ByteArray(16)) }
        // Every query under the media store authority lands here and returns one row. The row's
        // nine values fill the requested columns in order, so a query asking for a different
        // number of columns would make addRow throw.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: Uri, columns: Array<String>?, where: String?, args: Array<String>?, order: String?) =
                MatrixCursor(columns).apply { addRow(arrayOf(7L, photo.path, 1, "image/jpeg", 16L, 40, 30, 0L, 1L)) }
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, where: String?, args: Array<String>?) = 0
            override fun update(uri: Uri, values: ContentValues?, where: String?, args: Array<String>?) = 0
        })
        val channel = "ep_publish_method_channel"
        // The listing replies with a map whose images list carries local_path, which must be the
        // file written above.
        val listed = call(channel, "getLocalImageAndVideo", mapOf("count" to 5)) as Map<*, *>
        assertEquals(photo.path, ((listed["images"] as List<*>)[0] as Map<*, *>)["local_path"])

        var chosen: Any? = null
        // This call is not made through call(): its reply comes only after the chooser activity is
        // driven below, and call() would wait for that reply first.
        engine.dartExecutor.invokeMethod(channel, "selectImageAndVideo", mapOf("assets_type" to 0), object : MethodChannel.Result {
            override fun success(result: Any?) { chosen = result }
            override fun error(code: String?, message: String?, details: Any?) { chosen = message }
            override fun notImplemented() {}
        })
        val chooser = next<Activity>(home)
        // The selection goes into the shared SelectionManager singleton; clicking finishText then
        // answers the pending call with the chosen list.
        SelectionManager.getInstance().selectMedia(SelectionManager.getInstance().getMediaList()[0])
        chooser.findViewById<TextView>(ChooserIds.finishText).performClick()
        idle { chosen != null }
        assertEquals(photo.path, ((chosen as List<*>)[0] as Map<*, *>)["local_path"])
    }

    @Test
    fun signInIsRefusedByTheStandIn() {
        val channel = "bytedance.ep.account/account_compat_method"
        // SMS sign-in must reply with an error, which call() turns into a string starting with
        // "error".
        assertTrue((call(channel, "loginBySms", mapOf("mobile" to "13800000000", "smsCode" to "1234")) as String).startsWith("error"))
        var answer: Any? = null
        // Like the chooser call, platform sign-in starts an activity before replying, so it is
        // invoked directly.
        engine.dartExecutor.invokeMethod(channel, "loginByPlatform", mapOf("platformName" to "aweme", "platformId" to "aweme"), object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result }
            override fun error(code: String?, message: String?, details: Any?) { answer = "error" }
            override fun notImplemented() {}
        })
        val authorize = next<Activity>(home)
        idle { answer != null }
        assertEquals("error", answer)
        // The activity started for platform sign-in must already be finishing once the error reply
        // has arrived.
        assertTrue(authorize.isFinishing)
    }
}
