/*
 * Holds two fixed tables, service interface to implementation class and route URL to activity
 * class, and hands every pair to ServiceManager and SmartRouter when register is called. Both
 * tables hold fully qualified class names as strings, so this object compiles whether or not the
 * named classes are present. Service lookups and route opens only see these entries after register
 * has run; nothing here registers on demand.
 */
package com.bytedance.ep.ebase.startup

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.SmartRouter

/**
 * The one place that fills the app's registries at start: each service interface with the class
 * that implements it (created on first use), and each @RouteUri activity with the URL that opens
 * it. Classes are named, not referenced, so a module left out of the build simply has no service.
 */
object ModuleRegistry {
    /**
     * Keys are interface names and values are implementation names. A nested class is written in
     * its binary form with a dollar sign, as in EnsureManager$Service, which is why the dollar is
     * escaped inside the Kotlin string.
     */
    private val services = mapOf(
        "com.bytedance.ep.i_account.IAccountService" to "com.bytedance.ep.m_account.AccountService",
        "com.bytedance.ep.i_classroom.IClassroomService" to "com.edu.classroom.ClassroomService",
        "com.bytedance.ep.i_chooser.IChooserService" to "com.bytedance.ep.m_chooser.ChooserService",
        "com.bytedance.ep.i_gallery.IGalleryService" to "com.bytedance.ep.m_gallery.GalleryService",
        "com.bytedance.ep.i_growth.IGrowthService" to "com.bytedance.ep.m_growth.GrowthService",
        "com.bytedance.ep.i_homework.IHomeworkService" to "com.bytedance.ep.m_homework.HomeworkService",
        "com.bytedance.ep.i_im.IIMService" to "com.bytedance.ep.m_im.IMService",
        "com.bytedance.ep.i_imagecropper.IImageCropService" to "com.bytedance.ep.imagecropper.ImageCropService",
        "com.bytedance.ep.i_live_broadcast.ILiveBroadcastService" to "com.bytedance.ep.m_live_broadcast.service.LiveBroadcastService",
        "com.bytedance.ep.i_push.IPushService" to "com.bytedance.ep.m_push.PushService",
        "com.bytedance.ep.i_update.IUpdateService" to "com.bytedance.ep.m_update.UpdateService",
        "com.bytedance.ep.i_upload.IUploadService" to "com.bytedance.ep.m_upload.UploadService",
        "com.bytedance.ep.i_web.IWebService" to "com.bytedance.ep.m_web.WebService",
        "com.bytedance.sdk.bridge.api.BridgeService" to "com.bytedance.ep.m_web.bridge.BridgeServiceImpl",
        "com.bytedance.services.apm.api.IEnsure" to "com.bytedance.services.apm.api.EnsureManager\$Service"
    )

    /**
     * Two keys may share a prefix, as "//homework" and "//homework/share_teaching_content" do.
     * Each is still handed to the router as its own entry and opens its own activity.
     */
    private val routes = mapOf(
        "//privacy_dialog" to "com.bytedance.ep.ebase.privacy.PrivacyDialogActivity",
        "//user_privacy" to "com.bytedance.ep.ebase.privacy.UserPrivacyActivity",
        "//native_home" to "com.bytedance.ep.host.home.MainActivity",
        "//flutter" to "com.bytedance.ep.host.flutter.EpFlutterActivity",
        "/live/start" to "com.bytedance.ep.m_live_broadcast.LiveBroadcastStartActivity",
        "//webview" to "com.bytedance.ep.webui.BrowserActivity",
        "//homework/share_teaching_content" to "com.bytedance.ep.m_teaching_share.TeachingContentShareActivity",
        "//homework" to "com.bytedance.ep.m_homework.ui.HomeworkActivity"
    )

    @JvmStatic
    fun register() {
        // Services are registered before routes. mapOf keeps insertion order, so each table
        // registers in the order it is written above.
        services.forEach { (service, implementation) -> ServiceManager.registerService(service, implementation) }
        routes.forEach { (url, activity) -> SmartRouter.addRoute(url, activity) }
    }
}
