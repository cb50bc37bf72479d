/*
 * Sets up TTWebSdk at most once per process, and only in processes that isWebViewProcess accepts.
 * initTTWebView is the single entry point. It checks the API level and the initialized flag and
 * stores the context. It then installs the app-info getter, logger, crash hooks, event callbacks
 * and task handler before TTWebSdk.initTTWebView, so every hook is in place when the SDK starts.
 * Load, download and data-collection events all pass through reportEvent, which adds the update
 * version code and logs them with AppLogNewUtils. SDK tasks are dispatched to app executors, a
 * scheduled executor or the main looper.
 */
package com.bytedance.ep.m_web.ttwebview

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.bytedance.crash.CrashType
import com.bytedance.crash.Npth
import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.utils.AbiHelper
import com.bytedance.ep.utils.SuperbExecutors
import com.bytedance.ep.utils.applog.ConvertUtil
import com.bytedance.ep.utils.log.Logger
import com.bytedance.lynx.webview.TTWebSdk
import com.bytedance.lynx.webview.TTWebViewExtension
import com.bytedance.lynx.webview.internal.AppInfo
import com.bytedance.lynx.webview.internal.AppInfoGetter
import com.bytedance.lynx.webview.internal.ILogger
import com.bytedance.lynx.webview.internal.ISdkEventCallback
import com.bytedance.lynx.webview.sdkadapt.Version
import com.ss.android.agilelogger.ALog
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject
import java.util.TimerTask
import java.util.concurrent.TimeUnit

internal class TTWebViewInit private constructor() {

    companion object {
        private const val TAG = "TTWebViewInit"

        /**
         * A synchronized lazy holder with a private constructor gives one shared instance across
         * threads.
         */
        val instance: TTWebViewInit by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TTWebViewInit()
        }
    }

    /**
     * Assigned in initTTWebView before the init steps that read it, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    /**
     * Becomes true only after TTWebSdk.initTTWebView returns, so a throw during setup leaves it
     * false and a later call runs setup again.
     */
    private var initialized = false
    private var isMainProcess: Boolean = false
    /**
     * Bound to the main looper, so HandlerThread tasks run on the main thread.
     */
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private fun initLogger(context: Context) {
        TTWebViewExtension.setLogger(context, TTWebViewLogger())
    }

    private fun initCallbacks() {
        TTWebViewExtension.setSdkEventCallback(context, object : ISdkEventCallback {
            // Load and download events are both reported under one event name, with status written
            // into detail. A null detail or extra is first replaced by an empty object.
            override fun onLoadEvent(
                status: Int,
                detailJson: JSONObject?,
                extraJson: JSONObject?
            ) {
                try {
                    val detail = detailJson?: JSONObject()
                    val extra = extraJson?: JSONObject()
                    detail.put("status", status)
                    reportEvent("ttwebveiw_sdk_detail", detail, extra)
                } catch (t: Throwable) {
                    Logger.e(TAG, t.toString())
                }
            }

            override fun onDownloadEvent(
                status: Int,
                detailJson: JSONObject?,
                extraJson: JSONObject?
            ) {
                try {
                    val detail = detailJson?: JSONObject()
                    val extra = extraJson?: JSONObject()
                    detail.put("status", status)
                    reportEvent("ttwebveiw_sdk_detail", detail, extra)
                } catch (t: Throwable) {
                    Logger.e(TAG, t.toString())
                }
            }

        })

        // Data-collection events use the collection type itself as the event name.
        TTWebViewExtension.setDataCollector(context) { dataCollectionType, detail, extra ->
            onDataCollected(dataCollectionType, detail, extra)
        }
    }

    private fun onDataCollected(
        dataCollectionType: String?,
        detailMap: Map<*, *>?,
        extraMap: Map<*, *>?
    ) {
        // Each map is wrapped in a JSONObject, and any exception drops the event without logging.
        try {
            reportEvent(dataCollectionType, JSONObject(detailMap), JSONObject(extraMap))
        } catch (e: Exception) {
        }
    }

    private fun initCrashReporting() {
        Npth.registerSdk(
            2444,
            Version.SDK_VERSION)

        // Runs for every crash type and attaches buildCrashUserData's map to the report.
        Npth.addAttachUserData({
            buildCrashUserData(it)
        }, CrashType.ALL)

        // Crash notices from the SDK are only written to the error log.
        TTWebViewExtension.setCrashListener(
            context
        ) {
            logError(it)
        }
    }

    /**
     * Collects the WebView type, use status, the SDK crash info, the latest URL, and the local and
     * loaded so version codes. Keys from getCrashInfo can overwrite WebViewType and UseStatus, and
     * the later url and version keys overwrite getCrashInfo's keys. resetCrashInfo clears the
     * SDK's crash info after it has been copied.
     */
    private fun buildCrashUserData(crashType: CrashType?): Map<String, String> {
        val json = hashMapOf<String, String>()
        json["WebViewType"] = getWebViewType()
        json["UseStatus"] = TTWebViewExtension.getUseStatus().toString()

        val dataMap = TTWebViewExtension.getCrashInfo()
        json.putAll(dataMap)

        val latestUrl = TTWebViewExtension.getLatestUrl()
        json["url"] = latestUrl

        val localSoVersionCode = TTWebViewExtension.getLocalSoVersionCode()
        json["so_Local_version_code"] = localSoVersionCode

        val loadSoVersionCode = TTWebViewExtension.getLoadSoVersionCode()
        json["so_Load_version_code"] = loadSoVersionCode

        TTWebViewExtension.resetCrashInfo()
        return json
    }

    private fun logError(message: String?) {
        Logger.e(TAG, message)
    }


    private fun reportEvent(
        tag: String?,
        detail: JSONObject?,
        extra: JSONObject?
    ) {
        // Null inputs become empty objects. sdk_update_version_code is written into detail,
        // changing the caller's object when it is non-null, before the merge with extra. Failures
        // are logged, not thrown.
        val newDetail = detail?: JSONObject()
        val newExtra = extra?: JSONObject()
        try {
            newDetail.put(
                "sdk_update_version_code",
                AppConfig.updateVersionCode.toString()
            )

            AppLogNewUtils.onEventV3(
                tag,
                ConvertUtil.mergeJsonObjects(newDetail, newExtra))
        } catch (t: Throwable) {
            Logger.e(TAG, t.toString())
        }
    }

    private fun initTaskHandler() {
        TTWebSdk.setAppHandler(object : TTWebSdk.AppHandler {
            // PreInit goes to the IO pool through postTask, and Download waits 30 seconds (30 *
            // 1000 ms). DexCompile runs synchronously on the calling thread. Any other type is
            // dropped.
            override fun scheduleTask(task: Runnable, type: TTWebSdk.ScheduleTaskType) {
                Logger.i(TAG, "setAppHandler#postScheduleTask: type=$type")
                try {
                    when (type) {
                        TTWebSdk.ScheduleTaskType.PreInit -> postTask(task, TTWebSdk.TaskType.IO)
                        TTWebSdk.ScheduleTaskType.Download -> postDelayedTask(task, 30 * 1000L)
                        TTWebSdk.ScheduleTaskType.DexCompile -> task.run()
                        else -> {}
                    }
                } catch (t: Throwable) {
                    Logger.e(TAG, "setAppHandler#postScheduleTask", t)
                }
            }

            // Normal and unrecognized types share one executor, and IO uses the SuperbExecutors IO
            // pool. Errors from dispatch are logged, not rethrown.
            override fun postTask(task: Runnable, type: TTWebSdk.TaskType) {
                Logger.i(TAG, "setAppHandler#postTask: type=$type")
                try {
                    when (type) {
                        TTWebSdk.TaskType.Normal -> com.bytedance.common.utility.s.c.c().execute(task)
                        TTWebSdk.TaskType.IO -> SuperbExecutors.getIOThreadPool()
                            .execute(task)
                        TTWebSdk.TaskType.Background -> com.bytedance.common.utility.s.c.a()
                            .execute(task)
                        TTWebSdk.TaskType.Single -> com.bytedance.common.utility.s.c.e()
                            .execute(task)
                        TTWebSdk.TaskType.HandlerThread -> {
                            mainHandler.post(task)
                        }
                        else -> com.bytedance.common.utility.s.c.c().execute(task)
                    }
                } catch (t: Throwable) {
                    Logger.e(TAG, "setAppHandler#postTask", t)
                }
            }

            override fun postDelayedTask(task: Runnable, delayMillis: Long) {
                Logger.i(
                    TAG,
                    "setAppHandler#postDelayedTask: delayMillis=$delayMillis"
                )
                try {
                    // The Runnable is wrapped in RunnableTimerTask before it is scheduled on this
                    // executor.
                    com.bytedance.common.utility.s.c.d().schedule(
                        RunnableTimerTask(task),
                        delayMillis,
                        TimeUnit.MILLISECONDS
                    )
                } catch (t: Throwable) {
                    Logger.e(
                        TAG,
                        "setAppHandler#postDelayedTask",
                        t
                    )
                }
            }
        })
    }


    private fun initAppInfo(
        configServers: Array<String>,
        reverseMap: MutableMap<String, String>
    ) {
        // Any host ABI other than arm64-v8a, including an empty or unknown value, is reported as
        // 32.
        if ("arm64-v8a" == AbiHelper.getHostAbi()) {
            TTWebSdk.setHostAbi("64")
        } else {
            TTWebSdk.setHostAbi("32")
        }

        // The getter captures configServers and the mutable reverseMap by reference, so later
        // changes to the map appear in AppInfo built afterwards.
        TTWebSdk.setAppInfoGetter(object: AppInfoGetter {
            override fun getAppInfo(): AppInfo {
                return AppInfoFactory.buildAppInfo(
                    context, configServers, reverseMap
                )
            }

            override fun getBasicAppInfo(): AppInfo {
                return AppInfoFactory.buildBasicAppInfo()
            }

        })
    }


    /**
     * The process always qualifies when isMainProcess is true. Otherwise its name must be
     * non-empty and contain :sandboxed_process, :miniapp or :minigame, matched anywhere by
     * contains.
     */
    private fun isWebViewProcess(currentProcName: String): Boolean{
        return if (isMainProcess) {
            true
        } else {
            !TextUtils.isEmpty(currentProcName) && (
                    (currentProcName.contains(":sandboxed_process"))
                            || (currentProcName.contains(":miniapp"))
                            || (currentProcName.contains(":minigame")))
        }
    }

    fun getWebViewType(): String {
        return if (TTWebSdk.isTTWebView()) "TTWebView" else "SystemWebView"
    }

    fun initTTWebView(context: Context, configServers: Array<String>, reverseMap: MutableMap<String, String>) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // TTWebSDK Android5以下不支持
            return
        }
        if (initialized) {
            return
        }

        // isMainProcess must be set here, because isWebViewProcess reads it on the next lines.
        isMainProcess = com.ss.android.common.util.e.i(context)
        val processName = com.ss.android.common.util.e.a(context)
        if (!isWebViewProcess(processName)) {
            return
        }
        // The SDK receives the process name before any other configuration.
        TTWebSdk.setRunningProcessName(
            processName
        )

        Log.d(TAG, "initTTWebViewInner")

        // Stored before initAppInfo, initCrashReporting and initCallbacks, which read
        // this.context.
        this.context = context

        initAppInfo(configServers, reverseMap)

        initLogger(context)

        initCrashReporting()

        initCallbacks()

        initTaskHandler()

        // Runs last, after every hook above has been registered.
        TTWebSdk.initTTWebView(context)

        initialized = true
    }

    private class TTWebViewLogger : ILogger {
        override fun e(tag: String, msg: String) {
            ALog.e(tag, msg)
        }

        override fun d(tag: String, msg: String) {
            ALog.d(tag, msg)
        }

        override fun i(tag: String, msg: String) {
            ALog.i(tag, msg)
        }
    }

    /**
     * Lets a plain Runnable be scheduled where a TimerTask is passed, and run() only forwards to
     * it.
     */
    private class RunnableTimerTask(
        private val runnable: Runnable,
    ) : TimerTask() {
        override fun run() {
            runnable.run()
        }
    }
}
