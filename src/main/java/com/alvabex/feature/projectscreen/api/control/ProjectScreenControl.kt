/*
 * post runs a call and turns a throw into a logged error value; postTask checks a condition again
 * on the main thread until it holds or the checks run out. send and registerExecutor are how the
 * callbacks reach a controller's executors.
 */
package com.alvabex.feature.projectscreen.api.control

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.alvabex.feature.projectscreen.api.Logger
import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmd

/** Runs the cast SDK's calls safely, repeats tasks until their condition holds and hands commands to controllers. */
object ProjectScreenControl {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Pending tasks by controller tag and name, guarded by their own lock.
     */
    private val tasks = HashMap<String, Runnable>()

    /** Runs the action now; a throw is logged and handed to [onError]. */
    @JvmStatic
    @JvmOverloads
    fun <T> post(action: () -> T, onError: (Throwable) -> T? = ProjectControllerUtilsSafeRunClosure): T? {
        return try {
            // Any Throwable, errors included, is caught.
            action()
        } catch (t: Throwable) {
            Logger.log("ProjectScreenControl", Log.getStackTraceString(t))
            onError(t)
        }
    }

    /**
     * Runs [action] once [condition] holds, checking now and then every [interval] ms, [times] checks in all;
     * when none held, runs [timeout]. A task of the same controller and name still waiting is replaced.
     */
    @JvmStatic
    @JvmOverloads
    fun postTask(
        controller: BaseProjectController, name: String, action: () -> Unit, condition: () -> Boolean,
        interval: Long, times: Int = 2, timeout: () -> Unit = ProjectControllerUtilsExecuteUtilClosure
    ) {
        val key = controller.tag + "/" + name
        val task = object : Runnable {
            // left counts the checks still allowed: with times 6 and interval 1000, checks run at
            // 0, 1, 2, 3, 4 and 5 s and timeout runs after the sixth; times of 1 or less gives a
            // single check.
            var left = times

            override fun run() {
                // Comparing with true treats a null from a failed check as not held.
                if (post(condition) == true) {
                    synchronized(tasks) { tasks.remove(key) }
                    post(action)
                } else if (--left > 0) {
                    handler.postDelayed(this, interval)
                } else {
                    synchronized(tasks) { tasks.remove(key) }
                    post(timeout)
                }
            }
        }
        // An older task under the same key has its queued runs removed before this one starts.
        synchronized(tasks) { tasks.put(key, task) }?.let { handler.removeCallbacks(it) }
        // The first check runs at once on the caller's thread; later ones run on the main thread.
        task.run()
    }

    @JvmStatic
    fun registerExecutor(controller: BaseProjectController, what: Int, executor: (ProjectScreenCmd) -> Unit) {
        // Replaces any executor already under this number.
        controller.executors[what] = executor
    }

    /** Sends the controller a command with these arguments. */
    @JvmStatic
    fun send(controller: BaseProjectController, what: Int, vararg args: Any?) {
        // The command has no delay, so it runs at once on the caller's thread.
        controller.execute(ProjectScreenCmd(what, *args))
    }
}

/**
 * An array is printed by content, so one holding 1 and 2 gives "[1, 2]"; null gives "null".
 */
internal fun describe(value: Any?): String = if (value is Array<*>) value.contentToString() else value.toString()
