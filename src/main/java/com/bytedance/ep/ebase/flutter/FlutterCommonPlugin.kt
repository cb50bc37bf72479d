/*
 * Handles general utility calls from Flutter on one method channel and also sends a few navigation
 * requests back the other way. registerWith creates the channel and must run before anything else,
 * because every outgoing call uses methodChannel?. and is dropped while it is null. onMethodCall
 * sends each method name to a private helper. The helpers read typed arguments, use the
 * application context or the top activity from ContextSupplier, and reply through the result.
 * openSchema, dynamicResolve and popUntilHomePage push strings the other way, to Flutter handlers
 * with the same names.
 */
package com.bytedance.ep.ebase.flutter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import com.bytedance.common.utility.io.FileUtils
import com.bytedance.ep.basebusiness.eyeprotection.EyeProtectionController
import com.bytedance.ep.uikit.base.ToastUtils
import com.bytedance.ep.utils.ActivityStackManager
import com.bytedance.ep.utils.ChannelUtil
import com.bytedance.ep.utils.CompatUtils
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.utils.PackageUtil
import com.bytedance.ep.utils.log.Logger
import com.bytedance.flutter.vessel.route.v2.DynamicFlutterActivity
import com.ss.android.common.applog.TeaAgent
import com.ss.android.socialbase.basenetwork.AppInfoProvider
import com.tt.storage.DownloadDirProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import java.io.File

object FlutterCommonPlugin : MethodChannel.MethodCallHandler {
    private const val TAG = "EPCommonChannel"
    private const val METHOD_CHANNEL = "ep_common_channel"

    private var methodChannel: MethodChannel? = null

    fun registerWith(registrar: PluginRegistry.Registrar) {
        methodChannel = MethodChannel(
            registrar.messenger(),
            METHOD_CHANNEL
        )
        methodChannel?.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Logger.d(TAG, "onMethodCall with method ${call.method}")
        when (call.method) {
            "getAppInfo" -> getAppInfo(result)
            "showToast" -> showToast(call, result)
            "getNativeDownloadPath" -> getNativeDownloadPath(result)
            "copyFile" -> copyFile(call, result)
            "clearDidAndIid" -> clearDidAndIid()
            "turnOnProtectionMode" -> turnOnProtectionMode(call, result)
            "turnOffProtectionMode" -> turnOffProtectionMode(call, result)
            "gotoNotificationSettingPage" -> gotoNotificationSettingPage(call, result)
            "isNotificationOpen" -> isNotificationOpen(call, result)
            "backToHomePage" -> backToHomePage(call)
            "getAndroidFilesDir" -> getAndroidFilesDir(result)
            "getNativeAppDownloadPath" -> getNativeAppDownloadPath(result)
            "startSystemShare" -> startSystemShare(call, result)
            "isPackageInstalled" -> isPackageInstalled(call, result)
            else -> {
                // Unknown method names throw only in local-test builds, so they show up during
                // development; in other builds nothing is done with them.
                if (ChannelUtil.isLocalTest()) {
                    throw IllegalArgumentException("EPCommonChannel send an unrecognized call with method ${call.method}")
                }
            }
        }
    }

    private fun gotoNotificationSettingPage(call: MethodCall, result: MethodChannel.Result) {
        val applicationContext = ContextSupplier.applicationContext
        val intent = Intent()
        // This action opens the app's details page in system settings, which is reached as a way
        // to get to notification switches; it needs a "package:<name>" URI to pick the app.
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        val localPackageName = applicationContext.packageName
        val uri = Uri.fromParts("package", localPackageName, null)
        intent.data = uri
        // Starting from the application context outside an activity may require
        // FLAG_ACTIVITY_NEW_TASK on some Android versions, so this intent sets it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        applicationContext.startActivity(intent)
        result.success(null)
    }

    private fun isNotificationOpen(call: MethodCall, result: MethodChannel.Result) {
        val notificationManagerCompat = NotificationManagerCompat.from(ContextSupplier.applicationContext)
        // Replies with a Boolean from the system's app-level notification switch; notification
        // channels are not checked.
        result.success(notificationManagerCompat.areNotificationsEnabled())
    }

    private fun isPackageInstalled(call: MethodCall, result: MethodChannel.Result) {
        val argument = call.arguments
        Logger.d(TAG, "args type ${argument.javaClass}, content $argument")
        val packageName: String? =
                if (call.hasArgument("packageName")) {
                    call.argument<String>("packageName")
                } else {
                    null
                }
        // A missing key, a null value and an empty string all give the same error reply, whose
        // error code is "package name is empty".
        if (packageName.isNullOrEmpty()) {
            result.error("package name is empty", null, null)
            return
        }
        result.success(PackageUtil.hasPackageInstalled(ContextSupplier.applicationContext, packageName))
    }

    private fun getNativeAppDownloadPath(result: MethodChannel.Result) {
        try {
            val filesDir =
                    File(ContextSupplier.applicationContext.filesDir, "/download").absolutePath
            val file = File(filesDir)
            if (!file.exists()) {
                // The result of mkdirs is not checked, so the path is returned even if the folder
                // could not be made.
                file.mkdirs()
            }
            result.success(filesDir)
        } catch (e: Exception) {
            // Failures reply with an empty string, not an error, so Flutter must treat "" as "no
            // path".
            result.success("")
        }
    }

    private fun getNativeDownloadPath(result: MethodChannel.Result) {
        try {
            // This works like getNativeAppDownloadPath, but the base folder comes from
            // DownloadDirProvider instead of the internal files folder.
            val downloadDir = DownloadDirProvider.getDownloadDir(ContextSupplier.applicationContext)
            val filesDir = File(downloadDir, "/download").absolutePath
            val file = File(filesDir)
            if (!file.exists()) {
                file.mkdirs()
            }
            result.success(filesDir)
        } catch (e: Exception) {
            result.success("")
        }
    }

    private fun copyFile(call: MethodCall, result: MethodChannel.Result) {
        val srcPath = call.argument<String>("sourcePath")?: ""
        val desDir = call.argument<String>("desDir")?: ""
        val destName = call.argument<String>("destName")?: ""
        // Missing arguments are turned into empty strings before the call, and
        // FileUtils.copyFile's return value is sent to Flutter as it is.
        result.success(FileUtils.copyFile(srcPath, desDir, destName))

    }

    private fun startSystemShare(call: MethodCall, result: MethodChannel.Result) {
        try {
            val filePath: String? =
                    if (call.hasArgument("filePath")) {
                        call.argument<String>("filePath")
                    } else {
                        null
                    }
            val url: String? =
                    if (call.hasArgument("url")) {
                        call.argument<String>("url")
                    } else {
                        null
                    }
            when {
                // A non-empty filePath takes priority over url when both are given; when neither
                // is usable, the reply is false.
                !filePath.isNullOrEmpty() -> {
                    shareFileBySystem(call, result, filePath)
                }

                !url.isNullOrEmpty() -> {
                    shareUrlBySystem(call, result, url)
                }

                else -> {
                    result.success(false)
                }
            }

        } catch (e: Exception) {
            // This catch also covers exceptions thrown inside the two share helpers, so any
            // failure on the way replies false.
            result.success(false)
        }
    }

    private fun shareFileBySystem(call: MethodCall, result: MethodChannel.Result, filePath: String) {
        val share = Intent(Intent.ACTION_SEND)
        share.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The read grant lets the app chosen in the chooser open the URI placed in EXTRA_STREAM.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        val fileToShare = File(filePath)
        val path = CompatUtils.makeUri(ContextSupplier.applicationContext, fileToShare)
        share.putExtra(Intent.EXTRA_STREAM, path)
        val mimeType = ContextSupplier.applicationContext.contentResolver.getType(path)
        // When the content resolver reports no type for the URI, the wildcard type lets any share
        // target offer itself.
        share.type = if (TextUtils.isEmpty(mimeType)) "*/*" else mimeType

        val topActivity = ContextSupplier.getTopActivity()
        // If there is no top activity, no chooser is shown, but the reply is still true.
        topActivity?.startActivity(Intent.createChooser(share, "文件分享"))
        result.success(true)
    }

    private fun shareUrlBySystem(call: MethodCall, result: MethodChannel.Result, url: String) {
        val share = Intent(Intent.ACTION_SEND)
        share.putExtra(Intent.EXTRA_TEXT, url)
        share.type = "text/*"

        val topActivity = ContextSupplier.getTopActivity()
        // A non-empty "title" argument becomes the chooser title; a null or empty one falls back
        // to a fixed default label.
        topActivity?.startActivity(Intent.createChooser(share, call.argument<String>("title")?.takeIf { it.isNotEmpty() } ?: "链接分享"))
        result.success(true)
    }

    private fun showToast(call: MethodCall, result: MethodChannel.Result) {
        val message = (call.arguments as? Map<String, Any?>)
            ?.get("message")
        val duration = (call.arguments as? Map<String, Any?>)
            ?.get("duration")

        // Any Number is accepted for duration, because a Dart int can arrive as Integer or Long.
        // If either value is missing or has the wrong type, no toast is shown, yet the reply is
        // still success.
        if (message is String && duration is Number) {
            ToastUtils.showToastWithDuration(
                ContextSupplier.applicationContext,
                message,
                duration.toLong()
            )
        }
        result.success(null)
    }

    fun openSchema(activity: Activity, schema: String) {
        if (TextUtils.isEmpty(schema)) {
            return
        }
        if (isDynamicSchema(schema)) {
            Logger.d("jdoe", "openSchema $schema")
            dynamicResolve(schema)
        } else {
            Logger.d("jdoe", "openSchema $schema")
            methodChannel?.invokeMethod("openSchema", schema)
        }
    }

    private fun isDynamicSchema(schema: String): Boolean {
        val uri = Uri.parse(schema)
        // Schemas with no host, such as plain text, give null here and are treated as not dynamic.
        return uri.host?.equals("dynamic_resolve") ?: false
    }

    fun dynamicResolve(schema: String) {
        if (TextUtils.isEmpty(schema)) {
            return
        }
        Logger.d(TAG, "dynamicResolve $schema")
        methodChannel?.invokeMethod("dynamicResolve", schema)
    }

    private fun getAppInfo(result: MethodChannel.Result) {
        result.success(
            AppInfoProvider.getInstance().getAppInfo(false)
        )
    }

    fun popUntilHomePage(target: String = "feed") {
        // The target tells Flutter which home tab to stop at; it defaults to "feed".
        methodChannel?.invokeMethod("popUntilHomePage", target)
    }

    private fun getAndroidFilesDir(result: MethodChannel.Result) {
        result.success(ContextSupplier.applicationContext.filesDir.path)
    }

    private fun backToHomePage(call: MethodCall) {
        val target = call.argument<String>("target") ?: "feed"
        // Finishes every native activity on the stack that is not a Flutter container and is not
        // already finishing. Then, if a top activity is still there, it asks Flutter to pop its
        // own routes back to the target.
        val iterator = ActivityStackManager.getActivityStack().iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next()
            if (activity !is DynamicFlutterActivity && !activity.isFinishing) {
                activity.finish()
            }
        }
        if (ContextSupplier.getTopActivity() != null) {
            popUntilHomePage(target)
        }
    }

    private fun clearDidAndIid() {
        // The current time in milliseconds is added so that each clear request gets its own tag,
        // for example "clear-12345".
        TeaAgent.clearDidAndIid(ContextSupplier.applicationContext, "clear-${System.currentTimeMillis()}")
    }

    private fun turnOnProtectionMode(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        try {
            // A missing "animated" argument counts as false, so the mode switches without
            // animation.
            val animated = call.argument<Boolean>("animated") ?: false
            EyeProtectionController.setProtectionMode(true, animated)
            // Success replies true; any exception from the controller is sent back as a named
            // error with no details.
            result.success(true)
        } catch (e: Exception) {
            result.error("turnOnProtectionMode error", null, null)
        }
    }

    private fun turnOffProtectionMode(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        try {
            val animated = call.argument<Boolean>("animated") ?: false
            // Like turnOn, the success path replies true; failures are reported as errors.
            EyeProtectionController.setProtectionMode(false, animated)
            result.success(true)
        } catch (e: Exception) {
            result.error("turnOffProtectionMode error", null, null)
        }
    }

}
