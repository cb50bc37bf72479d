/*
 * Starts the app in two phases. attachBaseContext publishes the application through
 * ContextSupplier, decides whether this is the main process, registers modules and builds the
 * launch task. onCreate then goes through onCreateHook, which calls initApp only when c.a is false
 * or b.b(application) returns true. initApp records launch timing marks, runs the base onCreate,
 * replaces the executor and starts the main-process tasks. initApp reads mEPLaunchTask, so
 * attachBaseContext must have run first.
 */
package com.bytedance.ep.ebase

import android.content.Context
import android.util.Log
import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.business_utils.monitor.LaunchTimings
import com.bytedance.ep.ebase.launch.EPLaunchTask
import com.bytedance.ep.ebase.startup.ModuleRegistry
import com.bytedance.ep.settings.SettingManager
import com.bytedance.ep.shell.BaseApplication
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.utils.SuperbExecutors
import com.bytedance.push.d0.b
import com.bytedance.push.d0.c
import com.ss.android.common.util.e
import java.lang.reflect.Field
import java.lang.reflect.Method
import me.ele.lancet.base.annotations.Insert
import me.ele.lancet.base.annotations.TargetClass

open class EPApplication : BaseApplication() {

    /**
     * Set once in attachBaseContext. Because it is lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mEPLaunchTask: EPLaunchTask

    init {
        // Runs during construction, before attachBaseContext, so this is the earliest timing mark
        // this class takes.
        LaunchTimings.getApplicationToFeedKey()
    }

    private fun disableHiddenApiWarning() {
        // Does nothing unless AppConfig.isTestEnv is true.
        if (!AppConfig.isTestEnv) {
            return
        }
        // Each reflective step has its own try, so a failed PackageParser lookup does not stop the
        // ActivityThread step. Errors are only printed.
        try {
            val clazz_Package = Class.forName("android.content.pm.PackageParser" + "\$" + "Package")
            val declaredConstructor = clazz_Package.getDeclaredConstructor(String::class.java)
            declaredConstructor.isAccessible = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val cls = Class.forName("android.app.ActivityThread")
            val declaredMethod: Method = cls.getDeclaredMethod("currentActivityThread")
            declaredMethod.isAccessible = true
            // currentActivityThread is static, so it is invoked with a null receiver. The returned
            // instance is the object whose field is written below.
            val activityThread: Any = declaredMethod.invoke(null)
            val mHiddenApiWarningShown: Field = cls.getDeclaredField("mHiddenApiWarningShown")
            mHiddenApiWarningShown.isAccessible = true
            mHiddenApiWarningShown.setBoolean(activityThread, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun shouldTrimImageMemory(): Boolean {
        // Reads the key from the main_settings group. If the key is absent, false is returned, so
        // image memory trimming stays off until settings turn it on.
        return SettingManager.getInstance().getValueOrDefault("trim_image_memory",
                false, "main_settings")  as Boolean
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Both supplier fields are set first so that module registration and the launch task below
        // can reach the application.
        ContextSupplier.applicationContext = this
        ContextSupplier.application = this
        AppConfig.isTestEnv = false
        isMainProcess = e.i(base)
        ModuleRegistry.register()
        // The task is built for the process type decided above, and initApp later starts its
        // main-process tasks.
        mEPLaunchTask = EPLaunchTask.createTask(this, isMainProcess)
        mEPLaunchTask.attachBaseContext(base)
    }

    open fun initApp() {
        if (isMainProcess) {
            // This timing mark is taken only in the main process.
            LaunchTimings.getApplicationToFeedAdKey()
        }
        // The base onCreate is called here rather than in onCreate, so it runs only when
        // onCreateHook decides to call initApp.
        super.onCreate()
        SuperbExecutors.replaceNormalExecutor()
        mEPLaunchTask.startMainProcessTasks()
        disableHiddenApiWarning()
        LaunchTimings.getApplicationToImageKey()
    }

    /**
     * Returns the application itself, the same object stored in ContextSupplier.
     */
    override fun getApplicationContext(): Context {
        return this
    }

    override fun onCreate() {
        // onCreate delegates entirely to the hook. When neither branch there calls initApp, the
        // base onCreate does not run.
        onCreateHook(this)
    }

    companion object {

        /**
         * Lancet inserts this code into Application.onCreate.
         */
        @Insert("onCreate")
        @TargetClass("android.app.Application")
        @JvmStatic
        fun onCreateHook(application: EPApplication) {
            Log.d("PushStarter", "hook of Application.onCreate by Lancet")

            // When c.a is false, initApp runs at once. Otherwise it runs only if b.b(application)
            // returns true, and nothing happens when that call returns false.
            if (!c.a) {
                application.initApp()
                return
            }

            if (b.b(application)) {
                application.initApp()
                return
            }
        }
    }

}
