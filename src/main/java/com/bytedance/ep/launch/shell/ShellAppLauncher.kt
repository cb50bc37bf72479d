/*
 * Drives application start-up by wrapping each init step in a LaunchTask, setting its id, name,
 * process and thread mode and any pre-task ids, then submitting it. attachBaseContext submits
 * crash reporting, while startMainProcessTasks and startSubProcessTasks each submit their own
 * group of tasks. Subclasses supply the debug-tools flag and platform-module setup. Every
 * scheduler calls a private companion function that is handed the launcher to reach application.
 * Several of those functions call a ShellHolder.shellCallback hook (onPreInit, onInit, onPostInit,
 * onStart, onTerminate, initWithContext, registerPlugins), so the order in which the hooks run
 * follows task scheduling, not the hook names.
 */
package com.bytedance.ep.launch.shell

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Process
import android.util.Log
import com.bytedance.crash.Npth
import com.bytedance.ep.logservice.AppLogService
import com.bytedance.ep.business_utils.launch.DelayScheduler
import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.shell.LaunchTaskIds
import com.bytedance.ep.shell.ShellHolder
import com.bytedance.ep.shell.applog.AppLogInitializer
import com.bytedance.ep.launch.crash.NpthConfigBuilder
import com.bytedance.ep.memory.ImageLoadManager
import com.bytedance.ep.log.AppLogAdapter
import com.bytedance.ep.log.CommonLogAdapter
import com.bytedance.ep.log.LogAdapter
import com.bytedance.ep.imagemonitor.MonitorInitializer
import com.bytedance.ep.network.NetworkDependImpl
import com.bytedance.ep.network.TTNetInitializer
import com.bytedance.ep.lifecycle.ActivityLifecycleCallbacksAdapter
import com.bytedance.ep.settings.SettingManager
import com.bytedance.ep.shell.downloader.DownloaderManager
import com.bytedance.ep.utils.ActivityStackManager
import com.bytedance.ep.utils.ChannelUtil
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.utils.FileUtils
import com.bytedance.ep.utils.data.sp.SharedPreferencesUtil
import com.bytedance.ep.utils.log.Logger
import com.bytedance.platform.godzilla.plugin.StartType
import com.bytedance.platform.godzilla.sysopt.h_2
import com.bytedance.router.SmartRouter
import com.bytedance.services.apm.api.EnsureManager
import com.bytedance.sysoptimizer.BadParcelableCrashOptimizer
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.sysoptimizer.LayoutInflaterAsyncCrashOptimizer
import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer
import com.ep.android.launcher.constants.ProcessMode
import com.ep.android.launcher.constants.TaskThreadMode
import com.ss.android.agilelogger.ALog
import app.launcher.manager.LaunchTask
import org.json.JSONObject

/**
 * Builds and submits named launch tasks; the dependency ids given to setPreTaskIds() decide run
 * order more than call order does.
 */
abstract class ShellAppLauncher(protected val application: Application, protected val isMainProcess: Boolean) {

    /**
     * Read only in initGodzilla, where true adds one extra godzilla call before the shell plugins
     * are registered.
     */
    protected abstract fun shouldEnableDebugTools(): Boolean

    /**
     * Called inline from startSubProcessTasks rather than wrapped in a LaunchTask, after the
     * app-log, monitor and API-checker tasks have been submitted.
     */
    protected abstract fun initPlatformModules()

    open fun onLaunchFinished() {

    }

    /**
     * Submission order here is only a starting point: the downloader waits on SYNC_SETTINGS, and
     * APPLOG_CONFIG_UPDATE, submitted last, is a prerequisite of the app-log task that
     * startSubProcessTasks submits.
     */
    open fun startMainProcessTasks() {
        initContext()
        startTaskDelayer()
        loadSyncSettings()
        initMonitor()
        initTTWebView()
        registerLifecycleCallbacks()
        initLogLevel()
        initRouter()
        initFresco()
        initDownloader()
        initAppLogConfigUpdate()
    }

    /**
     * start_monitor is submitted before the network task, yet it lists APPLOG, NETWORK and
     * TT_WEBVIEW as pre-tasks.
     */
    open fun startSubProcessTasks() {
        initAppLog()
        startMonitor()
        initApiChecker()
        initPlatformModules()
        initNetwork()
    }

    /**
     * Besides router setup, this task is where shellCallback.onStart is triggered.
     */
    private fun initRouter() {
        val task = LaunchTask.initialize(application)
        task.setTaskId(LaunchTaskIds.ROUTER)
        task.setThreadMode(TaskThreadMode.MAIN_RIGHT_NOW)
        task.setProcessMode(ProcessMode.ALL)
        task.setTaskName("init_router")
        task.setScheduler { _initRouter(this) }
        task.submit()
    }

    /**
     * Carries SYNC_SETTINGS, the id initDownloader waits on; its scheduler runs
     * shellCallback.onPostInit before loading settings.
     */
    private fun loadSyncSettings() {
        val task = LaunchTask.initialize(application)
        task.setTaskId(LaunchTaskIds.SYNC_SETTINGS)
        task.setTaskName("load_sync_settings")
        task.setProcessMode(ProcessMode.ALL)
        task.setThreadMode(TaskThreadMode.RUN_WITHOUT_LAUNCHER)
        task.setScheduler {
            _loadSyncSettings()
        }
        task.submit()
    }

    /**
     * Applied only at the end of _initCrashReporting, after Npth.init, so any earlier throw in
     * that try block skips these fixes.
     */
    private fun fixCrashOptimizers() {
        ReceiverRegisterCrashOptimizer.fix(application)
        LayoutInflaterAsyncCrashOptimizer.fix(application)
        BadParcelableCrashOptimizer.fix(application)
        EnterTransitionCrashOptimizer.fix(application)
    }

    /**
     * This task's only work is shellCallback.onInit; its TT_WEBVIEW id is one of start_monitor's
     * pre-tasks.
     */
    private fun initTTWebView() {
        val task = LaunchTask.initialize(application)
        task.setTaskId(LaunchTaskIds.TT_WEBVIEW)
        task.setTaskName("initTTWebView")
        task.setProcessMode(ProcessMode.ALL)
        task.setThreadMode(TaskThreadMode.RUN_WITHOUT_LAUNCHER)
        // This is the only task that sets an explicit thread priority,
        // Process.THREAD_PRIORITY_DEFAULT (0).
        task.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT)
        task.setScheduler { _initTTWebView() }
        task.submit()
    }

    /**
     * Has no task id, so no other task can list it as a pre-task; its work is
     * DelayScheduler.init().
     */
    private fun startTaskDelayer() {
        val task = LaunchTask.initialize(application)
        task.setTaskName("task_delayer")
        task.setThreadMode(TaskThreadMode.RUN_WITHOUT_LAUNCHER)
        task.setScheduler { _startTaskDelayer() }
        task.submit()
    }

    /**
     * API_CHECKER is a pre-task of init_network; the scheduler runs shellCallback.onPreInit.
     */
    private fun initApiChecker() {
        val task = LaunchTask.initialize(application)
        task.setTaskId(LaunchTaskIds.API_CHECKER)
        task.setTaskName("init_api_checker")
        task.setProcessMode(ProcessMode.ALL)
        task.setThreadMode(TaskThreadMode.RUN_WITHOUT_LAUNCHER)
        task.setScheduler { _initApiChecker() }
        task.submit()
    }

    /**
     * Waits on APPLOG_CONFIG_UPDATE, which only initAppLogConfigUpdate provides and which is
     * submitted from startMainProcessTasks.
     */
    private fun initAppLog() {
        val task = LaunchTask.initialize(application)
        task.setTaskId(LaunchTaskIds.APPLOG)
        task.setTaskName("init_applog")
        task.setProcessMode(ProcessMode.ALL)
        task.setThreadMode(TaskThreadMode.RUN_WITHOUT_LAUNCHER)
        task.setPreTaskIds(LaunchTaskIds.APPLOG_CONFIG_UPDATE)
        task.setScheduler { _initAppLog(this) }
        task.submit()
    }

    /**
     * Has no task id; the two callbacks go straight onto the application, so they see activities
     * created after this task runs.
     */
    private fun registerLifecycleCallbacks() {
        val task = LaunchTask.initialize(application)
        task.setTaskName("register_lifecycle_callbacks")
        task.setProcessMode(ProcessMode.ALL)
        task.setThreadMode(TaskThreadMode.MAIN_RIGHT_NOW)
        task.setScheduler { _registerLifecycleCallbacks(this) }
        task.submit()
    }

    /**
     * The task carrying APPLOG_CONFIG_UPDATE runs shellCallback.onTerminate, and init_applog must
     * wait for it.
     */
    private fun initAppLogConfigUpdate() {
        val task = LaunchTask.initialize(application)
        task.setTaskId(LaunchTaskIds.APPLOG_CONFIG_UPDATE)
        task.setTaskName("init_applog_config_update")
        task.setProcessMode(ProcessMode.ALL)
        task.setThreadMode(TaskThreadMode.RUN_WITHOUT_LAUNCHER)
        task.setScheduler { _initAppLogConfigUpdate() }
        task.submit()
    }


    /**
     * Runs in CPU_INTENSIVE mode and starts what init_monitor set up, once its three pre-tasks are
     * done.
     */
    private fun startMonitor() {
        val task = LaunchTask.initialize(application)
        task.setTaskName("start_monitor")
        task.setProcessMode(ProcessMode.ALL)
        task.setThreadMode(TaskThreadMode.CPU_INTENSIVE)
        task.setPreTaskIds(LaunchTaskIds.APPLOG, LaunchTaskIds.NETWORK, LaunchTaskIds.TT_WEBVIEW)
        task.setScheduler { _startMonitor(this) }
        task.submit()
    }

    /**
     * Initialises SharedPreferencesUtil; having no id, it cannot be named as a pre-task by tasks
     * that read preferences.
     */
    private fun initContext() {
        val task = LaunchTask.initialize(application)
        task.setTaskName("initContext")
        task.setThreadMode(TaskThreadMode.RUN_WITHOUT_LAUNCHER)
        task.setProcessMode(ProcessMode.ALL)
        task.setScheduler { _initContext(this) }
        task.submit()
    }

    /**
     * Unlike most tasks here it sets no process mode, so the launcher default applies; waiting on
     * SYNC_SETTINGS puts settings loading first.
     */
    private fun initDownloader() {
        val task = LaunchTask.initialize(application)
        task.setTaskId(LaunchTaskIds.DOWNLOADER)
        task.setTaskName("init_downloader")
        task.setThreadMode(TaskThreadMode.CPU_INTENSIVE)
        task.setPreTaskIds(LaunchTaskIds.SYNC_SETTINGS)
        task.setScheduler { _initDownloader(this) }
        task.submit()
    }

    private fun initFresco() {
        val task = LaunchTask.initialize(application)
        task.setTaskId(LaunchTaskIds.FRESCO)
        task.setTaskName("init_fresco")
        task.setProcessMode(ProcessMode.ALL)
        task.setThreadMode(TaskThreadMode.RUN_WITHOUT_LAUNCHER)
        task.setScheduler { _initFresco(this) }
        task.submit()
    }

    /**
     * Builds one supplier from fixed plugins, the two sysopt plugins and whatever
     * shellCallback.registerPlugins adds, then calls b() on the object made from
     * supplierBuilder.a(); it always returns true, and any throw reaches _initCrashReporting's
     * catch.
     */
    private fun initGodzilla(): Boolean {
        val supplierBuilder = com.bytedance.platform.godzilla.a.b(application)
        supplierBuilder.b(com.bytedance.platform.godzilla.b.b())
        supplierBuilder.b(com.bytedance.platform.godzilla.c.d())
        supplierBuilder.b(com.bytedance.platform.godzilla.c.c())
        supplierBuilder.b(com.bytedance.platform.godzilla.b.a())
        supplierBuilder.b(com.bytedance.platform.godzilla.c.a())
        supplierBuilder.b(com.bytedance.platform.godzilla.c.b(application))
        if (shouldEnableDebugTools()) {
            com.bytedance.platform.godzilla.c.f.c().i()
        }

        supplierBuilder.b(h_2())
        supplierBuilder.b(com.bytedance.platform.godzilla.sysopt.i_2())

        // Shell plugins are added last, just before the builder is finalised by a().
        ShellHolder.shellCallback.registerPlugins(supplierBuilder)

        com.bytedance.platform.godzilla.a.a(supplierBuilder.a()).b()

        Logger.d("SuperbApplication", "init godzilla")
        return true
    }

    /**
     * The only task with a failure listener: AlogInitErrorHandler reports an exception thrown by
     * _initLogLevel.
     */
    private fun initLogLevel() {
        val task = LaunchTask.initialize(application)
        task.setTaskName("init_log_level")
        task.setTaskId(LaunchTaskIds.LOG_LEVEL)
        task.setProcessMode(ProcessMode.ALL)
        task.setThreadMode(TaskThreadMode.CPU_INTENSIVE)
        task.setListener(AlogInitErrorHandler())
        task.setScheduler { _initLogLevel(this) }
        task.submit()
    }

    private fun initMonitor() {
        val task = LaunchTask.initialize(application)
        task.setTaskId(LaunchTaskIds.MONITOR)
        task.setTaskName("init_monitor")
        task.setProcessMode(ProcessMode.ALL)
        task.setThreadMode(TaskThreadMode.RUN_WITHOUT_LAUNCHER)
        task.setScheduler { _initMonitor(this) }
        task.submit()
    }

    private fun initNetwork() {
        val task = LaunchTask.initialize(application)
        task.setTaskId(LaunchTaskIds.NETWORK)
        task.setTaskName("init_network")
        task.setProcessMode(ProcessMode.ALL)
        task.setThreadMode(TaskThreadMode.RUN_WITHOUT_LAUNCHER)
        task.setScheduler { _initNetwork(this) }
        // In local-test builds the network task also waits on LOCAL_TEST_NETWORK_DEPENDENCY; in
        // both branches APPLOG and API_CHECKER must finish first.
        if (ChannelUtil.isLocalTest()) {
            task.setPreTaskIds(LaunchTaskIds.APPLOG, LaunchTaskIds.API_CHECKER, LaunchTaskIds.LOCAL_TEST_NETWORK_DEPENDENCY)
        } else {
            task.setPreTaskIds(LaunchTaskIds.APPLOG, LaunchTaskIds.API_CHECKER)
        }
        task.submit()
    }

    /**
     * Protected open so a subclass can change how crash reporting is scheduled; attachBaseContext
     * is its only caller in this class.
     */
    protected open fun initCrashReporting() {
        val task = LaunchTask.initialize(application)
        task.setTaskId(LaunchTaskIds.CRASH)
        task.setTaskName("init_crash")
        task.setProcessMode(ProcessMode.ALL)
        task.setThreadMode(TaskThreadMode.RUN_WITHOUT_LAUNCHER)
        task.setScheduler { _initCrashReporting(this) }
        task.submit()
    }

    /**
     * Submits crash reporting at the earliest hook shown here; an override that skips super leaves
     * crash reporting unscheduled by this class.
     */
    open fun attachBaseContext(base: Context) {
        initCrashReporting()
    }

    companion object {

        /**
         * Router setup happens first and shellCallback.onStart second, both inside the
         * MAIN_RIGHT_NOW task.
         */
        private fun _initRouter(superbAppLauncher: ShellAppLauncher) {
            SmartRouter.init(superbAppLauncher.application)
            SmartRouter.configRouter(AppConfig.scheme)
                    .withOtherSchemes(AppConfig.extendsSchemes)
            ShellHolder.shellCallback.onStart()
        }

        private fun _initContext(superbAppLauncher: ShellAppLauncher) {
            SharedPreferencesUtil.init(superbAppLauncher.application)
        }

        private fun _initDownloader(superbAppLauncher: ShellAppLauncher) {
            DownloaderManager.getInstance().init(superbAppLauncher.application, false)
        }

        private fun _initFresco(superbAppLauncher: ShellAppLauncher) {
            ImageLoadManager.initialize(superbAppLauncher.application)
        }

        /**
         * shellCallback.onPostInit runs before SettingManager loads settings.
         */
        private fun _loadSyncSettings() {
            ShellHolder.shellCallback.onPostInit()
            SettingManager.getInstance().loadSettings()
        }

        private fun _initTTWebView() {
            ShellHolder.shellCallback.onInit()
        }

        private fun _startTaskDelayer() {
            DelayScheduler.init()
        }

        private fun _initApiChecker() {
            ShellHolder.shellCallback.onPreInit()
        }

        private fun _initAppLog(superbAppLauncher: ShellAppLauncher) {
            AppLogInitializer.initAppLog(superbAppLauncher.application, true)
        }

        private fun _registerLifecycleCallbacks(superbAppLauncher: ShellAppLauncher) {
            // Registered first, so Android delivers each activity event to the stack tracker
            // before the adapter below.
            superbAppLauncher.application.registerActivityLifecycleCallbacks(ActivityStackManager.ActivityStackLifecycleCallbacks())
            superbAppLauncher.application.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacksAdapter() {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    // Any throwable from the app-log service is logged and swallowed, so an
                    // app-log failure cannot break activity creation.
                    try {
                        if (AppLogService.getApi() != null) {
                            AppLogService.getApi().onActivityCreate(activity)
                        }
                    } catch (throwable: Throwable) {
                        Logger.e("ShellApplication", "applog on Activity Create error", throwable)
                    }
                }

                override fun onActivityResumed(activity: Activity) {
                    // Each resume overwrites the stored activity, so ContextSupplier holds the
                    // most recently resumed one.
                    ContextSupplier.setTopActivity(activity)
                }
            })
        }

        private fun _initAppLogConfigUpdate() {
            ShellHolder.shellCallback.onTerminate()
        }

        private fun _startMonitor(superbAppLauncher: ShellAppLauncher) {
            MonitorInitializer.start(superbAppLauncher.application)
        }

        private fun flushALog() {
            ALog.asyncFlush()
        }

        private fun _initLogLevel(superbAppLauncher: ShellAppLauncher) {
            val testEnv = AppConfig.isTestEnv
            val isDebugMode = ChannelUtil.isLocalTest() || testEnv
            // Example: with a local-test channel or test env both levels are VERBOSE; otherwise
            // library loggers get ASSERT, passing only assert-level messages, while the app Logger
            // keeps ERROR and above.
            val libLogLevel = if (isDebugMode) Log.VERBOSE else Log.ASSERT
            val appLogLevel = if (isDebugMode) Log.VERBOSE else Log.ERROR
            com.bytedance.common.utility.Logger.setLogLevel(libLogLevel)
            com.bytedance.common.utility.Logger.registerLogHandler(CommonLogAdapter())
            launcher.log.LauncherLogger.setLevel(libLogLevel)
            launcher.log.LauncherLogger.setPrinter(AppLogAdapter())
            com.ss.android.p.b.f.a.h(libLogLevel)
            com.ss.android.p.b.f.a.g(LogAdapter())

            Logger.setLogLevel(appLogLevel)
            Logger.setDebug(isDebugMode)

            // The object passed here collects ALog files for a time window in d and reports the
            // outcome of the last collection in e.
            i.n.a.a.v(object : i.n.a.d.c {

                // Shared between d and e: e judges success from whatever d last stored, and it
                // starts empty, so e reports failure until d has found files.
                private var mLogFiles: List<String> = ArrayList()

                override fun d(beginTime: Long, endTime: Long, params: JSONObject): List<String> {
                    // A window with beginTime >= endTime leaves mLogFiles unchanged, so the
                    // previous result, or the empty list, is returned.
                    if (beginTime < endTime) {
                        ALog.asyncFlush()
                        try {
                            // Sleeps one second after the async flush so buffered logs can reach
                            // disk before files are listed; this blocks the calling thread.
                            Thread.sleep(1000)
                        } catch (e: InterruptedException) {
                            // An interrupted sleep is reported but not rethrown, and the files are
                            // still listed.
                            EnsureManager.ensureNotReachHere(e)
                        }

                        mLogFiles = ALog.getALogFiles(beginTime, endTime)
                    }
                    return mLogFiles
                }

                override fun e(): com.monitor.cloudmessage.entity.b {
                    // Success is true only when the last d call stored files; on failure the
                    // message is "alog file not get".
                    val success = !mLogFiles.isEmpty()
                    return com.monitor.cloudmessage.entity.b.a(success,
                        if (success) "" else "alog file not get", null
                    )
                }
            })
            val configBuilder = com.ss.android.agilelogger.a.b(superbAppLauncher.application)
            configBuilder.b(10485760) // 10M
            configBuilder.c(1048576) // 1M

            val config = configBuilder.a()
            ALog.init(config)
            // ALog debug output is turned off whatever isDebugMode is.
            ALog.setDebug(false)
            // If config or its g() is null, the directory falls back to the absolute path from
            // agilelogger utils a.b on the application context.
            val logDir = config?.g() ?: com.ss.android.agilelogger.utils.a.b(ContextSupplier.applicationContext).absolutePath
            // flushALog is handed to Npth's ALog collector as a function reference along with the
            // log directory.
            Npth.enableALogCollector(logDir, ::flushALog, com.bytedance.crash.p.b())
        }

        private fun _initMonitor(superbAppLauncher: ShellAppLauncher) {
            MonitorInitializer.init(superbAppLauncher.application)
        }

        private fun _initNetwork(superbAppLauncher: ShellAppLauncher) {
            try {
                // Reading the asset is best effort: a missing file or read error is logged, and
                // TTNet setup below still runs.
                val networkConfig = superbAppLauncher.application.assets.open("network_params_filter_config.json")
                val config = FileUtils.readFile(networkConfig, null)
                com.bytedance.frameworks.baselib.network.http.commonparams.CommonParamsFilterConfig.getInstance().setLocalCommonParamsConfig(config)
            } catch (e: Exception) {
                Logger.e("ShellLaunchTask", "setLocalCommonParamsConfig error", e)
            }
            val iTTNetInitializer = TTNetInitializer()
            val iNetworkDepend = NetworkDependImpl(superbAppLauncher.application)
            // TTNet is set up with the initializer and dependency objects before
            // shellCallback.initWithContext runs.
            com.ss.android.p.a.d.f().h(iTTNetInitializer, iNetworkDepend)
            ShellHolder.shellCallback.initWithContext(superbAppLauncher.application)
        }

        private fun _initCrashReporting(launcher: ShellAppLauncher) {
            // One try covers every step, so a throw in initGodzilla skips the Npth config and
            // init, the REGISTER_EXCEPTION call and the crash-optimizer fixes; the throwable goes
            // to EnsureManager.
            try {
                launcher.initGodzilla()

                // Debug mode uses the same test as _initLogLevel: a local-test channel or the test
                // environment.
                Npth.getConfigManager().setDebugMode(ChannelUtil.isLocalTest() || AppConfig.isTestEnv)
                Npth.getConfigManager().setCurrentProcessName(com.ss.android.common.util.e.a(launcher.application))
                val config = NpthConfigBuilder(launcher.application)
                config.putCommonParam("aid", ShellHolder.shellDepend.getPatchVersion())
                Npth.init(launcher.application, config, true, true, true)
                com.bytedance.platform.godzilla.a.d().c(StartType.REGISTER_EXCEPTION)
                launcher.fixCrashOptimizers()
            } catch (t: Throwable) {
                EnsureManager.ensureNotReachHere(t)
            }
        }
    }
}
