/*
 * Uploads real PNG files through IUploadService to an UploadServer running in the test JVM. It
 * compares each stored object with its source file, matched by the order of the returned uris. It
 * also checks the failure answers for an empty list and for a path with no file. upload() turns
 * the callback into a string, polling the main looper until either completion or failure fires.
 */
package com.bytedance.ep.m_upload

import com.bytedance.ep.i_upload.IUploadService
import com.bytedance.ep.i_upload.ImageMedia
import com.bytedance.ep.i_upload.UploadCallback
import com.bytedance.ep.stubserver.UploadServer
import com.bytedance.news.common.service.manager.ServiceManager
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.bytedance.ep.m_update.agreeToPrivacyTerms
import com.bytedance.ep.m_update.await
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class UploadServiceTest {
    private fun upload(service: IUploadService, paths: List<String>): String {
        // Success and failure both set answer, so await ends on either. Progress reports are
        // ignored.
        var answer: String? = null
        service.uploadFile(ImageMedia(paths), object : UploadCallback {
            override fun onUploadComplete(response: String) { answer = response }
            override fun onBytesSent(progress: Long) {}
            override fun onUploadFail(code: Int, msg: String?, e: Exception?) { answer = "fail $code $msg" }
        })
        await { answer != null }
        // If 15 s pass with no callback, answer is still null and the !! fails the test.
        return answer!!
    }

    @Test
    fun imagesReachTheUploadServerInTheirOrder() {
        agreeToPrivacyTerms()
        val server = UploadServer.start()
        val service = ServiceManager.getService(IUploadService::class.java)!!
        val files = listOf(10, 30).map { width ->
            val bytes = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(width, 5, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
            File(RuntimeEnvironment.getApplication().cacheDir, "$width.png").apply { writeBytes(bytes) }
        }

        val answer = upload(service, files.map { it.path })
        assertTrue(answer, answer.startsWith("{"))
        // A success response is a JSON object whose uris field is comma-separated, one uri per
        // file, in the order the paths were given.
        val uris = JSONObject(answer).getString("uris").split(",")
        // object needs backticks because it is a Kotlin keyword.
        files.forEachIndexed { i, file -> assertArrayEquals(file.readBytes(), server.`object`(uris[i]).bytes) }

        // An empty list fails with code 2 and exactly this message.
        assertEquals("fail 2 upload image list is empty!", upload(service, emptyList()))
        // A path with nothing behind it must fail. Only the fail prefix is checked, not its code
        // or message.
        assertTrue(upload(service, listOf(File(files[0].parent, "missing.png").path)).startsWith("fail"))
    }
}
