/*
 * Builds the app's startup sequence on top of ShellAppLauncher. Each addXxx method describes one
 * initialization step through a LaunchTask builder (id, name, process mode, thread mode,
 * predecessor ids and the work to run) and submits it, and launcher.startAll() then starts what
 * has been submitted. attachBaseContext has to run before either start method, because it creates
 * the launcher field they call. startMainProcessTasks submits the first group, then either starts
 * it alone or also submits the startSubProcessTasks group and runs onLaunchFinished, depending on
 * PrivacyDialogManager.isPrivacyConfirmed(). The work each task runs lives in the companion
 * object, which also keeps the Application and main-process instance that createTask records.
 */
package com.bytedance.ep.ebase.launch

import android.app.Application
import android.content.Context
import android.ss.com.vboost.VBoostManager

import app.launcher.manager.Launcher
import app.launcher.manager.LaunchTask

import com.bytedance.common.utility.concurrent.ThreadManager
import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.shell.LaunchTaskIds
import com.bytedance.ep.ebase.flutter.FlutterService
import com.bytedance.ep.ebase.growth.GrowthBridge
import com.bytedance.ep.ebase.homework.HomeworkBridge
import com.bytedance.ep.ebase.lifecycle.ActivityTracker
import com.bytedance.ep.ebase.player.PlayerInitializer
import com.bytedance.ep.ebase.privacy.PrivacyDialogManager
import com.bytedance.ep.ebase.push.PushServiceImpl
import com.bytedance.ep.ebase.startup.AppConfigProvider
import com.bytedance.ep.ebase.startup.AppStartupInitializer
import com.bytedance.ep.ebase.sso.LarkSsoRegistry
import com.bytedance.ep.ebase.update.ProcessScheduler
import com.bytedance.ep.ebase.upload.UploadConfig
import com.bytedance.ep.ebase.vessel.VesselHelper
import com.bytedance.ep.ebase.web.TeacherWebUiDelegate
import com.bytedance.ep.ebase.web.WebBrowserConfig
import com.bytedance.ep.eyeprotection.EyeProtectionManager
import com.bytedance.ep.i_account.IAccountService
import com.bytedance.ep.i_chooser.IChooserService
import com.bytedance.ep.i_developer.IDeveloperService
import com.bytedance.ep.i_growth.IGrowthService
import com.bytedance.ep.i_homework.IHomeworkService
import com.bytedance.ep.i_im.IIMService
import com.bytedance.ep.i_live_broadcast.ILiveBroadcastService
import com.bytedance.ep.i_push.IPushService
import com.bytedance.ep.i_update.IUpdateService
import com.bytedance.ep.i_upload.IUploadService
import com.bytedance.ep.i_web.IWebService
import com.bytedance.ep.settings.SettingManager
import com.bytedance.ep.shell.ShellHolder
import com.bytedance.ep.shell.ShellTaskIds
import com.bytedance.ep.shell.TouristMode
import com.bytedance.ep.launch.shell.ShellAppLauncher
import com.bytedance.ep.uikit.base.UiUtils
import com.bytedance.ep.uikit.base.toast.ThemeUtils
import com.bytedance.ep.utils.ChannelUtil
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.utils.SuperbExecutors
import com.bytedance.ep.utils.log.Logger
import com.bytedance.ep.webui.WebUiRegistry
import com.bytedance.ies.uikit.base.ActivityHooks
import com.bytedance.keva.KevaBuilder
import com.bytedance.librarian.Librarian
import com.bytedance.news.common.service.manager.KotlinServiceManager
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.apm.api.EnsureManager
import com.bytedance.timonbase.TimonConfig
import com.bytedance.timonkit.Timon
import com.bytedance.upc.device.DeviceInfo
import com.ep.android.launcher.constants.ProcessMode
import com.ep.android.launcher.constants.TaskThreadMode
import com.ss.android.agilelogger.ALog
import com.ss.android.common.util.ProcessUtils

import io.reactivex.plugins.RxJavaPlugins

import org.json.JSONArray
import org.json.JSONObject

/**
 * The constructor is private, so instances come only from createTask, which also fills the
 * companion's shared fields.
 */
open class EPLaunchTask private constructor(
    application: Application,
    isMainProcess: Boolean
) : ShellAppLauncher(application, isMainProcess) {

    /**
     * Set only by initLauncher from attachBaseContext; calling startAll before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var launcher: Launcher

    /**
     * Submits the main-process group after the parent's own steps; the order of the add calls is
     * the submission order, while actual ordering between tasks comes from their ids, predecessors
     * and thread modes.
     */
    override fun startMainProcessTasks() {
        super.startMainProcessTasks()
        addDeleteGpuCacheTask()
        initCoreComponents()
        initToastAnimation()
        setRxJavaErrorHandler()
        addTimonTask()
        addHookTask()
        addFlutterTask()
        addPushTask()
        addWebServiceTask()
        addSsoTask()
        addSecLinkTask()

        // When privacy is not confirmed, only the tasks submitted so far are started, and neither
        // the second group nor the red badge is added here.
        if (!PrivacyDialogManager.isPrivacyConfirmed()) {
            launcher.startAll()
        } else {
            // startSubProcessTasks calls startAll itself, so in this branch both groups go out in
            // that single call before onLaunchFinished adds the red badge.
            startSubProcessTasks()
            onLaunchFinished()
        }
    }

    /**
     * Read from the "main_settings" group; a missing value yields true, so the debug tools stay on
     * unless the setting turns them off.
     */
    override fun shouldEnableDebugTools(): Boolean {
        return SettingManager.getInstance().getValueOrDefault("key_enable_display_manager_proxy", true, "main_settings")
    }

    /**
     * Several tasks here declare CREATE_PARAMS as a predecessor, so they depend on a task with
     * that id having been submitted.
     */
    override fun startSubProcessTasks() {
        super.startSubProcessTasks()
        addMediaChooserTask()
        addUploadTask()
        addHomeworkTask()
        addImTask()
        addLiveBroadcastTask()
        addVideoServiceTask()
        addUpdateTask()
        addGrowthTask()
        addVesselTask()

        launcher.startAll()
    }

    /**
     * Order matters: the launcher must exist before any task is added or started, and ShellHolder
     * is filled before the parent's attachBaseContext runs.
     */
    override fun attachBaseContext(base: Context) {
        if (isMainProcess) {
            // Recorded only in the main process, before any other startup work.
            LaunchHelper.recordAppCreated()
        }
        initLauncher()
        ALog.setDebug(false)

        Librarian.init(base, AppConfig.versionName, null)

        ShellHolder.apply {
            shellDepend = AppConfigProvider
            shellCallback = AppStartupInitializer
        }

        // The parent runs after ShellHolder already holds AppConfigProvider and
        // AppStartupInitializer.
        super.attachBaseContext(base)
        // Keva gets its context only after the parent's attachBaseContext has finished.
        initKeva()
    }

    /**
     * The BOE task submits nothing outside local-test channels, so in other builds only the
     * developer, BdTurning and account tasks are added.
     */
    override fun initPlatformModules() {
        addBoeTask()
        addDeveloperTask()
        addBdTurningTask()
        addAccountTask()
    }

    /**
     * Registered in the main process only and submitted before the privacy branch, so Timon is set
     * up in both outcomes.
     */
    private fun addTimonTask() {
        val builder = LaunchTask.initialize(application)
        val taskId = LaunchTaskIds.TIMON
        builder.setTaskId(taskId)
        builder.setTaskName(UiUtils.getString(taskId))
        builder.setProcessMode(ProcessMode.MAIN)
        builder.setThreadMode(TaskThreadMode.RUN_WITHOUT_LAUNCHER)
        // The lambda captures this instance, because initTimon needs its application.
        builder.setScheduler { initTimon(this) }
        builder.submit()
    }

    /**
     * Has no task id, so no task in this file can name it as a predecessor; it waits on
     * CREATE_PARAMS.
     */
    private fun addHomeworkTask(){
        val builder = LaunchTask.initialize(application)
        val taskName = "initHomework"
        builder.setTaskName(taskName)
        builder.setPreTaskIds(LaunchTaskIds.CREATE_PARAMS)
        builder.setProcessMode(ProcessMode.MAIN)
        builder.setThreadMode(TaskThreadMode.MAIN_POST)
        builder.setScheduler { initHomeworkService(this) }
        builder.submit()
    }

    /**
     * ProcessMode.ALL makes this task eligible in every process, unlike the MAIN-only tasks around
     * it.
     */
    private fun addImTask(){
        val builder = LaunchTask.initialize(application)
        val taskId = LaunchTaskIds.IM
        val taskName = "im"
        builder.setTaskId(taskId)
        builder.setTaskName(taskName)
        builder.setProcessMode(ProcessMode.ALL)
        builder.setThreadMode(TaskThreadMode.RUN_WITHOUT_LAUNCHER)
        builder.setScheduler { initImService(this) }
        builder.submit()
    }

    private fun addLiveBroadcastTask() {
        val builder = LaunchTask.initialize(application)
        val taskId = LaunchTaskIds.LIVE_BROADCAST
        builder.setTaskId(taskId)
        builder.setTaskName("initLiveBroadcast")
        builder.setPreTaskIds(LaunchTaskIds.CREATE_PARAMS)
        builder.setProcessMode(ProcessMode.MAIN)
        builder.setThreadMode(TaskThreadMode.RUN_WITHOUT_LAUNCHER)
        builder.setScheduler { initLiveBroadcastService(this) }
        builder.submit()
    }

    /**
     * Only a name and thread mode are set, with no id or process mode; the function reference is
     * used because initDeveloper takes no arguments.
     */
    private fun addDeveloperTask() {
        val builder = LaunchTask.initialize(application)
        builder.setTaskName("initDeveloper")
        builder.setThreadMode(TaskThreadMode.RUN_WITHOUT_LAUNCHER)
        builder.setScheduler(::initDeveloper)
        builder.submit()
    }

    /**
     * Returns before building anything unless ChannelUtil.isLocalTest() is true, so BOE and PPE
     * settings are copied into AppConfig only on that channel.
     */
    private fun addBoeTask() {
        val isLocalTest = ChannelUtil.isLocalTest()
        if (!isLocalTest) {
            return
        }
        val builder = LaunchTask.initialize(ContextSupplier.application)
        builder.setThreadMode(TaskThreadMode.RUN_WITHOUT_LAUNCHER)
        builder.setTaskId(LaunchTaskIds.INIT_DEVELOPER_BOE)
        builder.setTaskName("initBOE")
        // Called with no ids, so this task declares no predecessors.
        builder.setPreTaskIds()
        builder.setProcessMode(ProcessMode.ALL)
        builder.setScheduler { initBoe(this) }
        builder.submit()
    }

    /**
     * Runs in all processes so each process's account service gets the application.
     */
    private fun addAccountTask() {
        val builder = LaunchTask.initialize(application)
        builder.setTaskName("initAccountService")
        builder.setThreadMode(TaskThreadMode.RUN_WITHOUT_LAUNCHER)
        builder.setProcessMode(ProcessMode.ALL)
        builder.setScheduler { initAccountService(this) }
        builder.submit()
    }

    /**
     * The id comes from LaunchTaskIds while the displayed name is looked up from ShellTaskIds.
     */
    private fun addBdTurningTask() {
        val builder = LaunchTask.initialize(application)
        builder.setTaskId(LaunchTaskIds.BD_TURNING)
        builder.setTaskName(UiUtils.getString(ShellTaskIds.BD_TURNING))
        builder.setProcessMode(ProcessMode.MAIN)
        builder.setThreadMode(TaskThreadMode.RUN_WITHOUT_LAUNCHER)
        builder.setScheduler { initBdTurning() }
        builder.submit()
    }

    /**
     * Set to MAIN_RIGHT_NOW in the main process; the work includes VBoostManager.init before the
     * chooser service.
     */
    private fun addMediaChooserTask() {
        val builder = LaunchTask.initialize(application)
        builder.setTaskId(LaunchTaskIds.MEDIA_CHOOSER)
        builder.setTaskName("initMediaChooserServices")
        builder.setThreadMode(TaskThreadMode.MAIN_RIGHT_NOW)
        builder.setProcessMode(ProcessMode.MAIN)
        builder.setScheduler { initChooserService(this) }
        builder.submit()
    }

    private fun addVesselTask() {
        val builder = LaunchTask.initialize(application)
        builder.setTaskId(LaunchTaskIds.VESSEL)
        builder.setTaskName("vessel")
        builder.setProcessMode(ProcessMode.MAIN)
        builder.setThreadMode(TaskThreadMode.RUN_WITHOUT_LAUNCHER)
        builder.setScheduler { initVessel(this) }
        builder.submit()
    }

    private fun addFlutterTask() {
        val builder = LaunchTask.initialize(application)
        val taskId = LaunchTaskIds.FLUTTER
        builder.setTaskId(taskId)
        builder.setTaskName("init_flutter")
        builder.setProcessMode(ProcessMode.MAIN)
        builder.setThreadMode(TaskThreadMode.RUN_WITHOUT_LAUNCHER)
        builder.setScheduler { initFlutter(this) }
        builder.submit()
    }

    private fun addHookTask() {
        val builder = LaunchTask.initialize(ContextSupplier.application)
        builder.setTaskName("initHook")
        builder.setThreadMode(TaskThreadMode.RUN_WITHOUT_LAUNCHER)
        // Only this task sets an explicit thread priority, THREAD_PRIORITY_DEFAULT from
        // android.os.Process.
        builder.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT)
        builder.setScheduler(::initHook)
        builder.submit()
    }

    /**
     * No process mode or id is set; ProcessScheduler is handed to the update service in
     * initUpdateService.
     */
    private fun addUpdateTask() {
        val builder = LaunchTask.initialize(application)
        builder.setTaskName("initUpdate")
        builder.setThreadMode(TaskThreadMode.MAIN_RIGHT_NOW)
        builder.setScheduler { initUpdateService(this) }
        builder.submit()
    }

    /**
     * Uses the CPU_INTENSIVE thread mode and runs in all processes, with a fresh UploadConfig each
     * time.
     */
    private fun addUploadTask() {
        val builder = LaunchTask.initialize(application)
        builder.setTaskName("initUpload")
        builder.setTaskId(LaunchTaskIds.UPLOAD)
        builder.setProcessMode(ProcessMode.ALL)
        builder.setThreadMode(TaskThreadMode.CPU_INTENSIVE)
        builder.setScheduler(::initUploadService)
        builder.submit()
    }

    /**
     * Set up like the homework task: main process, MAIN_POST thread mode, waiting on
     * CREATE_PARAMS.
     */
    private fun addGrowthTask(){
        val builder = LaunchTask.initialize(application)
        val taskName = "initGrowth"
        builder.setTaskName(taskName)
        builder.setPreTaskIds(LaunchTaskIds.CREATE_PARAMS)
        builder.setProcessMode(ProcessMode.MAIN)
        builder.setThreadMode(TaskThreadMode.MAIN_POST)
        builder.setScheduler { initGrowthService(this) }
        builder.submit()
    }

    /**
     * Its id PUSH is one of the two predecessors of the red badge task.
     */
    private fun addPushTask() {
        val builder = LaunchTask.initialize(application)
        builder.setTaskId(LaunchTaskIds.PUSH)
        builder.setTaskName("push_service")
        builder.setProcessMode(ProcessMode.ALL)
        builder.setThreadMode(TaskThreadMode.RUN_WITHOUT_LAUNCHER)
        builder.setScheduler { initPushService() }
        builder.submit()
    }

    /**
     * No process mode or id; it runs initSso on MAIN_RIGHT_NOW.
     */
    private fun addSsoTask() {
        val builder = LaunchTask.initialize(application)
        val taskName = "initSSO"
        builder.setTaskName(taskName)
        builder.setThreadMode(TaskThreadMode.MAIN_RIGHT_NOW)
        builder.setScheduler(::initSso)
        builder.submit()
    }

    /**
     * Added only from onLaunchFinished, so it is submitted after the push and video tasks it lists
     * as predecessors. Nothing in this method calls startAll, so it relies on the launcher to pick
     * it up.
     */
    private fun addRedBadgeTask() {
        val builder = LaunchTask.initialize(application)
        val taskId = LaunchTaskIds.RED_BADGE
        builder.setTaskId(taskId)
        builder.setTaskName(UiUtils.getString(taskId))
        // Both ids must belong to submitted tasks: PUSH from the first group and VIDEO_SERVICE
        // from the second.
        builder.setPreTaskIds(LaunchTaskIds.PUSH, LaunchTaskIds.VIDEO_SERVICE)
        builder.setProcessMode(ProcessMode.MAIN)
        builder.setThreadMode(TaskThreadMode.RUN_WITHOUT_LAUNCHER)
        builder.setScheduler { initRedBadge() }
        builder.submit()
    }

    /**
     * Submits VIDEO_SERVICE, whose work is PlayerInitializer.init with the application.
     */
    private fun addVideoServiceTask() {
        val builder = LaunchTask.initialize(application)
        val taskName = "initVideoService"
        builder.setTaskName(taskName)
        // Runs at once like the red badge that waits on it: the launcher lets a task that runs
        // without it wait only on tasks that do the same.
        builder.setThreadMode(TaskThreadMode.RUN_WITHOUT_LAUNCHER)
        // The task is VIDEO_SERVICE itself, which the red badge waits on.
        builder.setTaskId(LaunchTaskIds.VIDEO_SERVICE)
        builder.setScheduler { initVideoService(this) }
        builder.submit()
    }

    /**
     * No id or process mode; initWebService sets up WebUiRegistry before the web service itself.
     */
    private fun addWebServiceTask() {
        val builder = LaunchTask.initialize(application)
        val taskName = "initWebService"
        builder.setTaskName(taskName)
        builder.setThreadMode(TaskThreadMode.CPU_INTENSIVE)
        builder.setScheduler(::initWebService)
        builder.submit()
    }

    /**
     * Main process only; clearing the GPU cache is delegated to IWebService and is skipped when
     * that service is absent.
     */
    private fun addDeleteGpuCacheTask() {
        val builder = LaunchTask.initialize(ContextSupplier.application)
        builder.setTaskName("initDeleteGpuCache")
        builder.setProcessMode(ProcessMode.MAIN)
        builder.setThreadMode(TaskThreadMode.RUN_WITHOUT_LAUNCHER)
        builder.setScheduler(::deleteGpuCache)
        builder.submit()
    }

    /**
     * Has an id and ProcessMode.ALL but no thread mode, so it uses whatever the builder's default
     * is.
     */
    private fun addSecLinkTask() {
        val builder = LaunchTask.initialize(ContextSupplier.applicationContext)
        val taskName = "initSecLink"
        builder.setTaskName((taskName))
        builder.setTaskId(LaunchTaskIds.INIT_SEC_LINK)
        builder.setProcessMode(ProcessMode.ALL)
        builder.setScheduler(::initSecLink)
        builder.submit()
    }

    /**
     * Runs directly during startMainProcessTasks, not as a launcher task.
     */
    private fun initCoreComponents() {
        EyeProtectionManager.init()
    }

    /**
     * Also runs inline: a missing "toast_manager_animation_enable" value in "main_settings"
     * enables the toast animation.
     */
    private fun initToastAnimation() {
        ThemeUtils.setEnabled(SettingManager.getInstance().getValueOrDefault("toast_manager_animation_enable", true, "main_settings"))
    }

    /**
     * RxJava 2 sends errors that cannot reach a subscriber to this handler; without one it passes
     * them to the thread's uncaught-exception handler, which usually crashes the app.
     */
    private fun setRxJavaErrorHandler() {
        RxJavaPlugins.setErrorHandler {
            onRxJavaError(it)
        }
    }

    // Default request paths and hosts that bypass the BOE test environment.
    private fun buildBoeBypassJson(): String {
        // Produces {"bypass_boe_path_list":[6 paths],"bypass_boe_host_list":[19 hosts]} as a
        // single JSON string; initBoe stores it only when no value is saved yet.
        val bypassJson = JSONObject()
        val pathList = JSONArray().apply {
            put("/ws/v2/")
            put("/monitor/collect/")
            put("/service/2/app_log_test/")
            put("/et_api/logview/verify/")
            put("/et_api/logview/sdk_verify/")
            put("/et_api/logview/android_sdk_verify/")
        }
        // put adds the array under its key on the outer object; toString at the end serializes
        // both lists together.
        bypassJson.put("bypass_boe_path_list", pathList)
        val hostList = JSONArray().apply {
            put("alpha.example")
            put("bravo.example")
            put("charlie.example")
            put("delta.example")
            put("echo.example")
            put("foxtrot.example")
            put("golf.example")
            put("hotel.example")
            put("india.example")
            put("juliet.example")
            put("kilo.example")
            put("lima.example")
            put("10.225.74.152")
            put("mike.example")
            put("november.example")
            put("oscar.example")
            put("papa.example")
            put("quebec.example")
            put("romeo.example")
        }
        bypassJson.put("bypass_boe_host_list", hostList)

        return bypassJson.toString()
    }

    /**
     * Debug mode is turned off, and the launcher is given the fast CPU pool and the shared IO pool
     * as its two executors.
     */
    private fun initLauncher() {
        val launcher = Launcher.getInstance(application).setDebugMode(false)
        // Stored before the executors are set; getInstance is keyed on the application, so the
        // field is the launcher the rest of this class submits to.
        this.launcher = launcher
        launcher.setCpuExecutor(ThreadManager.getCPUThreadPoolFast())
        launcher.setIoExecutor(SuperbExecutors.getIOThreadPool())
    }

    /**
     * Gives the Keva builder the application as its context.
     */
    private fun initKeva() {
        KevaBuilder.getInstance().setContext(application)
    }

    /**
     * In tourist mode the red badge task is never added; otherwise it is submitted after the
     * parent finishes.
     */
    override fun onLaunchFinished() {
        super.onLaunchFinished()
        if (TouristMode.isTouristMode()) {
            return
        }
        addRedBadgeTask()
    }

    companion object {
        /**
         * Assigned only when createTask runs for the main process, so reading it in another
         * process throws UninitializedPropertyAccessException.
         */
        lateinit var mainProcessLaunchTask: EPLaunchTask
        /**
         * Set on every createTask call and read by initRedBadge and initBdTurning, so createTask
         * must run before those tasks.
         */
        lateinit var applicationContext: Application

        /**
         * Constructs the task, calls setDebugEnabled with the process flag, then records the
         * application and, for the main process, the instance.
         */
        fun createTask(application: Application, isMainProcess: Boolean): EPLaunchTask {
            val task = EPLaunchTask(application, isMainProcess)
            setDebugEnabled(isMainProcess)
            applicationContext = application
            if (isMainProcess) {
                mainProcessLaunchTask = task
            }
            return task
        }

        @JvmStatic
        fun setDebugEnabled(isDebug: Boolean) {
            // Intentionally left empty.
        }

        /**
         * The safe call skips init when ServiceManager returns no account service.
         */
        private fun initAccountService(launchTask: EPLaunchTask) {
            ServiceManager.getService(IAccountService::class.java)?.init(launchTask.application)
        }

        /**
         * Registers ActivityTracker for all four ActivityHooks callbacks: create, resume/pause,
         * background and activity result.
         */
        private fun initHook() {
            ActivityHooks.setCreateCallback(
                ActivityTracker
            )
            ActivityHooks.setResumePauseCallback(
                ActivityTracker
            )
            ActivityHooks.setBackgroundCallback(
                ActivityTracker
            )
            ActivityHooks.setActivityResultCallback(
                ActivityTracker
            )
        }

        /**
         * Registers the SSO handler through LarkSsoRegistry.instance.
         */
        private fun initSso() {
            LarkSsoRegistry.instance.register()
        }

        /**
         * Gives the push service a new PushServiceImpl; nothing happens if the service is absent.
         */
        private fun initPushService() {
            ServiceManager.getService(IPushService::class.java)?.init(PushServiceImpl())
        }

        /**
         * Checks the process again at run time, so the red badge starts only in the main process
         * even if the task runs elsewhere.
         */
        private fun initRedBadge() {
            if (ProcessUtils.isMainProcess(applicationContext)) {
                ServiceManager.getService(IPushService::class.java)?.initRedBadge()
            }
        }

        private fun initVideoService(launchTask: EPLaunchTask) {
            PlayerInitializer.init(launchTask.application)
        }

        /**
         * Uses ContextSupplier.applicationContext rather than the launch task's application.
         */
        private fun initSecLink() {
            ServiceManager.getService(IWebService::class.java)?.initSecLink(
                ContextSupplier.applicationContext
            )
        }

        /**
         * The registry gets its delegate and is enabled before IWebService.init receives a new
         * WebBrowserConfig.
         */
        private fun initWebService() {
            WebUiRegistry.setDepend(TeacherWebUiDelegate())
            WebUiRegistry.isEnabled = true
            KotlinServiceManager.getService(IWebService::class)?.init(WebBrowserConfig())
        }

        /**
         * Looks the service up through KotlinServiceManager with a KClass, unlike the Java-class
         * lookups elsewhere.
         */
        private fun deleteGpuCache() {
            KotlinServiceManager.getService(IWebService::class)?.deleteGpuCache(
                ContextSupplier.applicationContext
            )
        }

        /**
         * Reads five values from the "developer" settings group: flags default to false and
         * environment strings to "".
         */
        private fun initBoe(launchTask: EPLaunchTask) {
            val isBoeEnabled =
                SettingManager.getInstance().getValueOrDefault("enable_boe", false, "developer")
            val boeEnv =
                SettingManager.getInstance().getValueOrDefault("boe_env", "", "developer")
            var boeBypassJson =
                SettingManager.getInstance().getValueOrDefault("boe_bypass_json", "", "developer")

            val isPPEEnabled =
                SettingManager.getInstance().getValueOrDefault("enable_ppe", false, "developer")
            val ppeEnv =
                SettingManager.getInstance().getValueOrDefault("ppe_env", "", "developer")

            // With nothing stored, the default JSON is built and saved, so later runs read the
            // stored string and skip this step.
            if (boeBypassJson.isEmpty()) {
                boeBypassJson = launchTask.buildBoeBypassJson()
                SettingManager.getInstance().setValue("boe_bypass_json", boeBypassJson, "developer")
            }

            // All five values are copied into AppConfig together, whether or not BOE or PPE is
            // enabled.
            AppConfig.boeEnable = isBoeEnabled
            AppConfig.boeEnv = boeEnv
            AppConfig.boeBypassJson = boeBypassJson
            AppConfig.ppeEnable = isPPEEnabled
            AppConfig.ppeEnv = ppeEnv

            Logger.d("BaseApplication", "initBOE enable = $isBoeEnabled , env = $boeEnv , boeBypassJson = $boeBypassJson")
        }

        /**
         * VBoostManager is initialized before the chooser service, in that order, inside the same
         * task.
         */
        private fun initChooserService(launchTask: EPLaunchTask) {
            VBoostManager.init(launchTask.application)
            ServiceManager.getService(IChooserService::class.java)?.init(
                launchTask.application
            )
        }

        /**
         * Takes no arguments, which is why addUploadTask can pass it as a function reference.
         */
        private fun initUploadService() {
            ServiceManager.getService(IUploadService::class.java)?.init(
                UploadConfig()
            )
        }

        /**
         * Passes the application and the HomeworkBridge object to the homework service.
         */
        private fun initHomeworkService(launchTask: EPLaunchTask) {
            ServiceManager.getService(IHomeworkService::class.java)?.init(
                launchTask.application, HomeworkBridge
            )
        }

        /**
         * Same shape as the homework step, with GrowthBridge as the bridge.
         */
        private fun initGrowthService(launchTask: EPLaunchTask) {
            ServiceManager.getService(IGrowthService::class.java)?.init(
                launchTask.application, GrowthBridge
            )
        }

        private fun initLiveBroadcastService(launchTask: EPLaunchTask) {
            ServiceManager.getService(ILiveBroadcastService::class.java)?.init(
                launchTask.application
            )
        }

        private fun initVessel(launchTask: EPLaunchTask){
            VesselHelper.init(launchTask.application)
        }

        /**
         * Calls init without a safe call, unlike the other service lookups here.
         */
        private fun initImService(launchTask: EPLaunchTask){
            ServiceManager.getService(IIMService::class.java).init(
                launchTask.application
            )
        }

        private fun initBdTurning() {
            ServiceManager.getService(IAccountService::class.java)?.initBdTurning(applicationContext)
        }

        /**
         * Passes ProcessScheduler together with the application to the update service.
         */
        private fun initUpdateService(launchTask: EPLaunchTask) {
            ServiceManager.getService(IUpdateService::class.java)?.init(launchTask.application, ProcessScheduler)
        }

        private fun initFlutter(launchTask: EPLaunchTask) {
            FlutterService.initialize(launchTask.application)
        }

        private fun initDeveloper() {
            ServiceManager.getService(IDeveloperService::class.java)?.init() ?: return
        }

        /**
         * Logs the throwable under the "BaseApplication" tag, then reports it through
         * EnsureManager.ensureNotReachHere.
         */
        private fun onRxJavaError(it: Throwable) {
            Logger.d("BaseApplication", "Rxjava2 未处理 error $it")
            EnsureManager.ensureNotReachHere(it, "rxjava2 error handler")
        }

        private fun initTimon(launchTask: EPLaunchTask) {
            Timon.apply {
                // Both hooks are lambdas, so tourist mode and privacy state are read each time
                // Timon calls them, not fixed at init time.
                setIsTourist { TouristMode.isTouristMode() }
                setPrivacyConfirm { PrivacyDialogManager.isPrivacyConfirmed() }

                // Passes channel, id, EPLaunchTaskInitTimonClosure1x3 and the application, plus a
                // TimonConfig with the version name and codes and DeviceInfo().getDid().
                init(
                    AppConfig.channel,
                    AppConfig.id,
                    EPLaunchTaskInitTimonClosure1x3,
                    launchTask.application,
                    TimonConfig(
                        AppConfig.versionName,
                        AppConfig.versionCode,
                        AppConfig.updateVersionCode,
                        DeviceInfo().getDid()
                    )
                )
            }
        }
    }
}
