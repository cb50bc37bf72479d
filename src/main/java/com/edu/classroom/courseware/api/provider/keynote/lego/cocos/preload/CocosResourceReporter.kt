/*
 * Reports the Cocos resource preload pipeline and webview data-interception events. Each report
 * method sends a status to SdkMonitor, writes to CoursewareLogger, or does both, and the unzip and
 * download reports also post a debug notification. The report methods share no call order and can
 * be called independently. The only shared state is the notification id counter and a lazily built
 * notification builder. Notifications go through showNotification, which checks the debug flags
 * first and then makes sure the builder and channel exist before posting.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bytedance.common.utility.Logger
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.courseware.api.CoursewareIcons
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

object CocosResourceReporter {
  /**
   * Source of notification ids: each post takes the next value (the first is 1), so earlier
   * notifications stay visible instead of being replaced.
   */
  private val notificationCounter = AtomicInteger(0)
  /**
   * Created on first use by ensureBuilder and then reused, with only the title, text and style
   * changed for each post.
   */
  private lateinit var notificationBuilder: NotificationCompat.Builder

  // Debug-only notification, shown when the debug notification switch is on
  @JvmOverloads
  private fun showNotification(title: String, text: String) {
    // Both the logger debug flag and the app's debugEnabled property must be true; if either is
    // false, nothing is built or posted.
    if (!Logger.debug() || !ClassroomConfig.requireConfig().appProperty.debugEnabled) {
      return
    }

    // The builder must exist before it is configured below, and the channel must exist before
    // notify, or the post has no channel to go to on Android O and later.
    ensureBuilder()
    ensureNotificationChannel()
    notificationBuilder.setContentTitle(title)
        .setContentText(text)
        .setStyle(NotificationCompat.BigTextStyle().bigText(text))

    NotificationManagerCompat.from(ClassroomConfig.requireConfig().context).notify(
        notificationCounter.incrementAndGet(),
        notificationBuilder.build()
    )
  }

  private fun ensureBuilder() {
    // Makes the builder a one-time setup; later calls return at once.
    if (::notificationBuilder.isInitialized) {
      return
    }

    notificationBuilder = NotificationCompat.Builder(
        ClassroomConfig.requireConfig().context,
        "Cocos-Debug"
    ).setSmallIcon(CoursewareIcons.iconResId)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
  }

  private fun ensureNotificationChannel() {
    // Notification channels only exist from API 26; on older versions the builder's channel id is
    // ignored and no channel is needed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val channel = NotificationChannel(
          "Cocos-Debug",
          "ofh_channel",
          NotificationManager.IMPORTANCE_DEFAULT
      ).apply {
        description = "ofh use for cocos test"
      }
      // Register the channel with the system
      val notificationManager: NotificationManager =
          ClassroomConfig.requireConfig().context.getSystemService(Context.NOTIFICATION_SERVICE)
              as NotificationManager
      // Runs on every notification; Android treats re-creating an existing channel id as a no-op.
      notificationManager.createNotificationChannel(channel)
    }
  }

  /**
   * The way field is added to the event only when it has non-blank content, so the default empty
   * string and null both leave it out.
   */
  fun reportPreloadResult(status: Int, way: String? = "") {
    CoursewareLogger.INSTANCE.i(
        "cocos_resource_preload_result", Bundle().apply { putInt("status", status) })
    SdkMonitor.monitorEvent(
        "classroom_cocos_resource_service",
        JSONObject().apply {
          put("cocos_resource_preload_result", status)
          if (!way.isNullOrBlank()) {
            put("cocos_preload_result_way", way)
          }
        }
    )
  }

  fun reportUnzipBegin(url: String) {
    CoursewareLogger.INSTANCE.i("courseware_cocos_unzip_begin, ${JSONObject().apply {
      put("mapping_url", url)
    }}")
    showNotification("解压开始", "匹配 Url: $url")
  }

  fun reportDownloadBegin(url: String) {
    CoursewareLogger.INSTANCE.i("courseware_cocos_download_begin: ${
      JSONObject().apply {
        put("download_url", url)
      }
    }")
    showNotification("开始下载", "下载 Url: $url")
  }

  /**
   * canSpeedTime defaults to -1 so that callers without a timing skip the duration metric below.
   */
  fun reportDownloadFinish(url: String, status: Int, canSpeedTime: Long = -1L) {
    SdkMonitor.monitorEvent(
        "classroom_courseware_service",
        JSONObject().apply {
          put("courseware_cocos_download_finish", status)
        }
    )
    // Only positive durations are sent; for example, 0 or the default -1 sends just the status
    // event.
    if (canSpeedTime > 0L) {
      SdkMonitor.monitorEvent(
          "classroom_cocos_resource_service",
          metric = JSONObject().apply { put("courseware_cocos_download_duration", canSpeedTime) }
      )
    }
    CoursewareLogger.INSTANCE.i("courseware_cocos_download_finish, " + JSONObject().apply {
      put("download_url", url)
      put("status", status)
    })
    // A status of 0 picks one result label, and any other value picks the other.
    showNotification("下载结果", "下载 Url: $url\n结果: ${if (status == 0) "成功" else "失败"}")
  }

  fun reportUnzipResult(url: String, status: Int) {
    SdkMonitor.monitorEvent("classroom_cocos_resource_service",
        JSONObject().apply { put("cocos_resource_unzip_result", status) }
    )

    CoursewareLogger.INSTANCE.i(
        "cocos_resource_unzip_result", Bundle().apply {
          putString("mapping_url", url)
          putInt("status", status)
        })
    // Uses the same status-to-label rule as reportDownloadFinish.
    showNotification("解压结果", "匹配 Url: $url\n结果: ${if (status == 0) "成功" else "失败"}")
  }

  fun reportOfflineMatch(status: Int) {
    SdkMonitor.monitorEvent("classroom_cocos_resource_service",
        JSONObject().apply { put("cocos_resource_offline_match", status) }
    )
  }

  fun reportWebviewIntercept(interceptMode: Int, url: String, fileName: String) {
    CoursewareLogger.INSTANCE.i(
        "webview_data_intercept",
        Bundle().apply {
          putInt("status", interceptMode)
          putString("url", url)
          putString("file_name", fileName)
        })

    SdkMonitor.monitorEvent("classroom_courseware_service",
        JSONObject().apply {
          put("webview_data_intercept", interceptMode)
        }
    )
  }

  fun reportWebviewInterceptSwitchOff() {
    CoursewareLogger.INSTANCE.i("webview_data_intercept_switch_off")
  }

  fun reportWebviewInterceptError(
      errType: Int,
      url: String,
      fileName: String,
      throwable: Throwable? = null) {
    val jsonLog =
        Bundle().apply {
          putInt("status", errType)
          putString("url", url)
          putString("file_name", fileName)
        }
    // Logged at error level even though throwable may be null.
    CoursewareLogger.INSTANCE
        .e("webview_data_intercept", throwable, jsonLog)
    SdkMonitor.monitorEvent("classroom_courseware_service",
        JSONObject().apply { put("webview_data_intercept", errType) }
    )
  }

  fun reportWebviewDownloadBegin(url: String) {
    CoursewareLogger.INSTANCE.i(
        "webview_data_download_begin", Bundle().apply { putString("url", url) })
  }

  fun reportWebviewDownloadFinish(url: String, errType: Int, throwable: Throwable? = null) {
    // This goes through the error log for every errType, including results that pass the check
    // below.
    CoursewareLogger.INSTANCE.e(
        "webview_data_download_finish", throwable,
        Bundle().apply {
          putString("url", url)
          putInt("status", errType)
        })

    SdkMonitor.monitorEvent("classroom_courseware_service",
        JSONObject().apply { put("webview_data_download_finish", errType) }
    )

    // Every errType except 1 also sends the success event; for example, 0 sends both events, while
    // 1 sends only the finish event.
    if (errType != 1) {
      SdkMonitor.monitorEvent("classroom_courseware_service",
          JSONObject().apply { put("webview_data_download_success", errType) }
      )
    }
  }

  fun reportWebviewDownloadFinishTimed(url: String, status: Int, timed: Long) {
    CoursewareLogger.INSTANCE.i("webview_data_download_finish", Bundle().apply {
      putString("url", url)
      putInt("status", status)
    })

    // The same duration metric object goes with both events, so each one carries the timing.
    val duration = JSONObject().apply { put("webview_data_download_duration", timed) }
    SdkMonitor.monitorEvent("classroom_courseware_service",
        JSONObject().apply { put("webview_data_download_finish", status) },
        duration
    )
    // Unlike reportWebviewDownloadFinish, this sends the success event for every status, including
    // 1.
    SdkMonitor.monitorEvent("classroom_courseware_service",
        JSONObject().apply { put("webview_data_download_success", status) },
        duration
    )
  }

  fun reportWebviewDownloadSwitchOff() {
    CoursewareLogger.INSTANCE.i("webview_data_download_switch_off")
  }
}
