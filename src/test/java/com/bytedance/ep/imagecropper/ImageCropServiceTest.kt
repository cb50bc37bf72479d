/*
 * Runs the crop service through ServiceManager on the plain Application, so the app's own start
 * does not run, and drives ImageCropActivity by hand. crop() registers the service and lets
 * cropImage start the activity. It then builds that activity from the started intent. The callback
 * appends one entry per outcome to results, which each test compares.
 */
package com.bytedance.ep.imagecropper

import android.app.Application
import android.net.Uri
import android.widget.TextView
import com.bytedance.ep.i_imagecropper.IImageCropService
import com.bytedance.ep.i_imagecropper.ImageCropCallback
import com.bytedance.ep.teacher.android.R
import com.bytedance.news.common.service.manager.ServiceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageCropServiceTest {
    /**
     * JUnit makes a new instance per test, so results starts empty in each.
     */
    private val results = mutableListOf<String>()
    private val callback = object : ImageCropCallback {
        override fun onCropSuccess(uri: Uri?) { results += "success ${uri?.path}" }
        override fun onCropFail(errorLog: String?) { results += "fail" }
        override fun onCancel() { results += "cancel" }
    }

    private fun crop(source: File, output: File): ImageCropActivity {
        val app = RuntimeEnvironment.getApplication()
        ServiceManager.registerService(IImageCropService::class.java.name, ImageCropService::class.java.name)
        ServiceManager.getService(IImageCropService::class.java)!!
            .cropImage(app, Uri.fromFile(source), callback, Uri.fromFile(output))
        // cropImage is given the application, so its start is read from the application's started
        // intents.
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(ImageCropActivity::class.java, intent).setup().get()
    }

    @Test
    fun confirmWritesTheCentredSquareAndCancelReportsCancel() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        // A 40 by 20 image, wider than it is tall, written as PNG.
        val source = File(dir, "wide.png").also { ImageIO.write(BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", it) }
        val output = File(dir, "out.jpg")
        val activity = crop(source, output)
        activity.findViewById<TextView>(R.id.crop_confirm).performClick()
        assertEquals(listOf("success ${output.path}"), results)
        assertTrue(output.length() > 0 && activity.isFinishing)

        // The second crop reuses the same files; only the last entry is checked, since the first
        // confirm's success stays in results.
        crop(source, output).findViewById<TextView>(R.id.crop_cancel).performClick()
        assertEquals("cancel", results.last())
    }

    @Test
    fun unreadableImageFailsAtOnce() {
        val source = File(RuntimeEnvironment.getApplication().cacheDir, "missing.png")
        // The file is never written, so the activity finishes during setup and reports fail
        // without any tap.
        assertTrue(crop(source, File(source.parent, "x.jpg")).isFinishing)
        assertEquals(listOf("fail"), results)
    }
}
