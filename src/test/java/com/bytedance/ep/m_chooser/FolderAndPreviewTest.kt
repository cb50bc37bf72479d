/*
 * Drives the home screen's chooser end to end in Robolectric. Two JPEG files are written under
 * Camera and Screenshots folders in the cache dir, and a MediaStore provider registered in the
 * test reports them. The app is then launched past its agreement prompt, and selectImageAndVideo
 * is invoked on the publish channel of the home's Flutter engine. Next the test follows to the
 * chooser, switches to the Screenshots folder through the dialog opened by tapping 全部, taps the
 * one remaining thumbnail to open the preview, drags it, confirms, and hands the preview's result
 * to the chooser by hand. The channel's answer lands in chosen, which the local idle helper waits
 * for.
 */
package com.bytedance.ep.m_chooser

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ep.StartApp
import com.bytedance.ep.host.home.MainActivity
import com.bytedance.ep.m_chooser.impl.preview.PreviewChooserActivity
import com.bytedance.ep.m_chooser.impl.preview.PreviewDragLayout
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import java.io.File
import java.time.Duration

/**
 * The home's chooser (selectImageAndVideo, page source 3): the folder picker narrows the grid to one folder, a tap
 * previews the item in PreviewChooserActivity, and its confirm answers the channel with that item.
 */
@RunWith(RobolectricTestRunner::class)
class FolderAndPreviewTest {
    @Test
    fun choosesFromAFolderThroughThePreview() {
        val device = RuntimeEnvironment.getApplication()
        shadowOf(device).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // The files exist so that the paths the provider returns are real. Index 0 is Camera and
        // index 1 is Screenshots.
        val photos = listOf("Camera", "Screenshots").map { File(device.cacheDir, "$it/photo.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(16)) } }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: Uri, columns: Array<String>?, where: String?, args: Array<String>?, order: String?) =
                MatrixCursor(columns).apply {
                    // Rows are returned only when the selection contains "=1"; any other query
                    // gets an empty cursor with the requested columns. Camera gets id 1 and last
                    // value 2, and Screenshots gets id 2 and last value 1.
                    if (where!!.contains("=1")) photos.forEachIndexed { i, photo -> addRow(arrayOf(i + 1L, photo.path, 1, "image/jpeg", 16L, 40, 30, 0L, 2L - i)) }
                }
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, where: String?, args: Array<String>?) = 0
            override fun update(uri: Uri, values: ContentValues?, where: String?, args: Array<String>?) = 0
        })
        val app = StartApp()
        app.launch()
        app.tap("Agree")
        val home = app.shown as MainActivity
        var chosen: Any? = null
        home.getFlutterEngine()!!.dartExecutor.invokeMethod("ep_publish_method_channel", "selectImageAndVideo", mapOf("page_source" to 3), object : MethodChannel.Result {
            override fun success(result: Any?) { chosen = result }
            override fun error(code: String?, message: String?, details: Any?) { chosen = message }
            override fun notImplemented() {}
        })
        // The chooser is followed from the home, where the channel call started it.
        app.shown = home
        val chooser = app.follow()
        // Polls up to 301 times. Each round advances the main looper clock by 20 ms, checks the
        // condition, then sleeps 10 ms. A timeout returns silently, so the next assertion or !!
        // reports the failure.
        fun idle(until: () -> Boolean) {
            for (i in 0..300) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                if (until()) return
                Thread.sleep(10)
            }
        }
        val grid = { chooser.findViewById<RecyclerView>(ChooserIds.mediaGrid) }
        // Both provider rows must be in the grid before the folder picker is opened.
        idle { grid().adapter!!.itemCount == 2 }
        app.tap("全部")
        val folders = StartApp.dialog()!!.findViewById<RecyclerView>(ChooserIds.folderList)
        // The Screenshots row is looked up again on each poll, since it may not be laid out yet.
        val screenshots = { folders.children.firstOrNull { it.findViewById<TextView>(ChooserIds.folderName).text == "Screenshots" } }
        idle { screenshots() != null }
        screenshots()!!.performClick()
        assertEquals("Screenshots", chooser.findViewById<TextView>(ChooserIds.titleText).text)
        // After the folder switch, only the one Screenshots photo should remain in the grid.
        idle { grid().childCount == 1 }
        grid().getChildAt(0).findViewById<android.view.View>(ChooserIds.thumbnailView).performClick()
        val preview = app.follow()
        assertEquals(PreviewChooserActivity::class.java, preview.javaClass)
        // A drag from the left edge moves the preview's content right, then springs back.
        val slide = preview.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as PreviewDragLayout
        val now = SystemClock.uptimeMillis()
        // All events share one timestamp at y=200. The down at x=2 starts at the left edge, and
        // the moves reach x=100.
        listOf(MotionEvent.ACTION_DOWN to 2f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 100f)
            .forEach { (action, x) -> slide.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 200f, 0)) }
        // Child 1 of the layout is the one whose left must have moved past zero during the drag.
        assertTrue(slide.getChildAt(1).left > 0)
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100f, 200f, 0))
        app.tap("tv_confirm")
        // Robolectric does not deliver the preview's result to the chooser by itself, so it is
        // passed over here.
        shadowOf(chooser).receiveResult(preview.intent, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
        idle { chosen != null }
        // photos[1] is the Screenshots file, and it must be the local_path of the first entry in
        // the answered list.
        assertEquals(photos[1].path, ((chosen as List<*>)[0] as Map<*, *>)["local_path"])
    }
}
