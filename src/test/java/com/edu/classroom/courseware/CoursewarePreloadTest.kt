/*
 * Checks that a live room preloads its courseware's interactive page and that the image pipeline
 * saves page images as expected. The stub server gets courseware ware-7 for room 2007, with one
 * static page and interactive template and data urls. The app is started, the classroom opens as a
 * live student, and the fragment's services are looked up. Setting the room's page field to page-1
 * must make the CoursewareObserver publish that page and leave the Lego web view loaded with the
 * template and its data. The test then prefetches images under a simulated Wi-Fi connection and
 * free disk, and checks how an error code is written into a report.
 */
package com.edu.classroom.courseware

import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.bytedance.ep.StartApp
import com.drariza.scene.teach.ClassroomActivity
import com.drariza.scene.teach.await
import com.drariza.scene.teach.config.EnterRoomData
import com.edu.classroom.ClassroomService
import com.edu.classroom.core.Scene
import com.edu.classroom.courseware.api.CoursewareObserver
import com.edu.classroom.courseware.api.imagepipeline.CoursewarePipeline
import com.edu.classroom.courseware.api.provider.CoursewareErrorReporter
import com.edu.classroom.courseware.api.provider.keynote.WebViewFactory
import com.edu.classroom.courseware.api.provider.keynote.lego.KeynoteWebView
import com.edu.classroom.courseware.api.provider.keynote.normal.KeynoteDirectories
import com.edu.classroom.ui.framework.BaseClassroomFragment
import edu.drariza.common.ClientType
import edu.drariza.common.FsmField
import edu.drariza.page.Courseware
import edu.drariza.page.File
import edu.drariza.page.FileData
import edu.drariza.page.FileType
import edu.drariza.page.InteractiveInfo
import edu.drariza.page.Page
import edu.drariza.page.PageData
import edu.drariza.page.UrlInfo
import okio.ByteString.Companion.toByteString
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs
import stubserver.classroom.ClassroomServer
import stubserver.classroom.CoursewareEndpoints

/**
 * From the app's start a student enters a live room whose courseware holds interactive pages: once the teacher turns
 * to its first (static) page, the room has fetched the courseware and built the interactive page's web view ahead,
 * loading the courseware's template with its data.
 */
@RunWith(RobolectricTestRunner::class)
class CoursewarePreloadTest {
    @Test
    fun roomPreloadsTheInteractivePageOfItsCourseware() {
        val server = ClassroomServer.start()
        System.setProperty(ClassroomService.HOST_SETTING, server.host())
        val template = "https://template.example/lego/index.html"
        val data = "https://data.example/ware-7/data.json"
        // Registers a courseware whose only page is page-1, a static file at index 1 with one
        // image url, together with one interactive data url and one template url.
        CoursewareEndpoints.add("2007", Courseware.Builder().courseware_id("ware-7")
            .interactive_info(InteractiveInfo.Builder().interactive_data_urls(listOf(data)).interactive_template_urls(listOf(template)).build())
            .page_list(listOf(Page.Builder().page_id("page-1").file(File.Builder().file_type(FileType.FileTypeStatic).file_index(1)
                .url_info(UrlInfo.Builder().img_urls(listOf("page-1.webp")).build()).build()).build())).build())
        val app = StartApp().apply { launch(); tap("Agree") }
        ClassroomActivity.startClassroom(app.shown, EnterRoomData("2007", "", Scene.Live, 100000, ClientType.ClientTypeStudentNormal), null)
        val fragments = (app.follow() as ClassroomActivity).supportFragmentManager
        // The fragment is added asynchronously after the activity starts, so its services can only
        // be read once this wait passes.
        await { fragments.findFragmentByTag("classroom_fragment") != null }
        val services = (fragments.findFragmentByTag("classroom_fragment") as BaseClassroomFragment).dependencyProvider.sceneConfig.services
        val courseware = services[CoursewareObserver::class.java] as CoursewareObserver

        // The page field carries the encoded PageData that names ware-7's page-1 with a static
        // file, sent with status unknown and version 0.
        server.rooms().room("2007").setField("page", FsmField(FsmField.FieldStatus.FieldStatusUnknown, 0L,
            PageData.Builder().courseware_id("ware-7").page_id("page-1").file_data(FileData.Builder().file_type(FileType.FileTypeStatic).build())
                .build().encode().toByteString(), FsmField.DataType.DataTypeUnknown))
        await { courseware.keynotePageLiveData.value?.pageId == "page-1" }
        // getWebViewByType may return null; lego?.dataUrl == data is true only for a non-null
        // view, which lets the right side read lego.url directly, and orEmpty makes a null url
        // fail the check instead of throwing.
        val lego = WebViewFactory.getWebViewByType<KeynoteWebView>("Lego")
        assertTrue(lego?.dataUrl == data && lego.url.orEmpty().startsWith(template))

        // On Wi-Fi with free space, a page image whose longer temp file an earlier download left behind is preloaded whole.
        shadowOf(app.shown.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true))
        // 1 shl 20 = 1,048,576 blocks total, free and available, registered for the image
        // directory so a free-space check passes.
        ShadowStatFs.registerStats(KeynoteDirectories.getImageDir(), 1 shl 20, 1 shl 20, 1 shl 20)
        // 64 bytes holding the values 0 to 63.
        val image = ByteArray(64) { it.toByte() }
        server.route("/ware-7/page-2.webp") { image }
        val url = "http://${server.host()}/ware-7/page-2.webp"
        // The expected file name is the pipeline's own cache name for the url plus ".webp".
        val saved = java.io.File(KeynoteDirectories.getImageDir(), CoursewarePipeline.cacheNameEvaluator.map(url) + ".webp")
        // The leftover temp file holds 1000 bytes, longer than the 64-byte image, so a saved
        // length of 64 shows the download did not reuse or append to it.
        java.io.File("$saved.temp").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(1000)) }
        // test() subscribes immediately, starting the download.
        val preload = CoursewarePipeline.prefetchImage(url, null, null).test()
        await { preload.isTerminated }
        // The prefetch emits the url it was given.
        preload.assertValue(url)
        assertEquals(image.size.toLong(), saved.length())

        // A page image in a new folder is saved under its last path segment.
        server.route("/ware-8/page-3.webp") { image }
        val fresh = CoursewarePipeline.prefetchImage("http://${server.host()}/ware-8/page-3.webp", null, null).test()
        await { fresh.isTerminated }
        // Under a folder with no leftover file, the name is the url's last segment page-3.webp
        // with ".webp" added again.
        assertEquals(image.size.toLong(), java.io.File(KeynoteDirectories.getImageDir(), "page-3.webp.webp").length())

        // A download error is reported under the code its caller gives.
        val category = JSONObject()
        // The code passed in is written unchanged under the common error-code key, with no
        // category or extra data given.
        CoursewareErrorReporter.fillErrorJson(8206, category, null, null)
        assertEquals(8206, category.getInt("courseware_common_error_code"))
    }
}
