/*
 * Helpers that decide where launch tasks may run: they resolve and cache the current process name,
 * tell the main process from secondary ones, and classify TaskThreadMode values. getProcessName
 * tries four sources in turn and keeps the first non-empty answer in a static field. isMainProcess
 * builds on that name. conflictsWith combines it with the mode checks to decide whether two tasks
 * clash.
 */
package launcher.task;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.ep.android.launcher.constants.ProcessMode;
import com.ep.android.launcher.constants.TaskThreadMode;

import app.launcher.manager.Launcher;
import app.launcher.manager.LaunchTask;
import launcher.log.LauncherLogger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ProcessUtils {

    private final static AtomicInteger corePoolNumber = new AtomicInteger();

    private final static AtomicInteger ticker = new AtomicInteger();

    /**
     * Cached name; null or empty makes the next getProcessName call search all sources again.
     */
    private static String processName = null;

    /**
     * Each attempt assigns straight into the cache, so a failed source leaves null there until a
     * later one succeeds; context is used only by the last fallback, which returns null when
     * context is null.
     */
    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        if (!TextUtils.isEmpty(processName = getProcessNameFromApplication())) {
            return processName;
        }


        if (!TextUtils.isEmpty(processName = getProcessNameFromActivityThread())) {
            return processName;
        }

        if (!TextUtils.isEmpty(processName = readProcessNameFromCmdline())) {
            return processName;
        }

        processName = getProcessNameFromActivityManager(context);
        return processName;
    }

    private static String readProcessNameFromCmdline() {
        //从/proc/<pid>/cmdline中读取
        BufferedReader in = null;
        String processNameFromCMD = null;
        try {
            in = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));
            int c;
            StringBuilder processName = new StringBuilder();
            // /proc/<pid>/cmdline holds NUL-separated arguments, so reading stops at the first
            // zero byte or at end of file (-1), leaving just the process name; ISO-8859-1 maps
            // each byte to exactly one char.
            while ((c = in.read()) > 0) {
                processName.append((char) c);
            }
            if (LauncherLogger.isDebugEnabled()) {
                LauncherLogger.debugWithTag("Process", "get processName = " + processName.toString());
            }
            processNameFromCMD = processName.toString();
        } catch (Throwable throwable) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
            }

        }
        // Null when the file could not be opened or read; an empty file gives an empty string,
        // which getProcessName also treats as a miss.
        return processNameFromCMD;
    }

    private static String getProcessNameFromActivityManager(Context context) {
        String processName = null;
        if (context == null) {
            return processName;
        }
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppList = am.getRunningAppProcesses();
                if (runningAppList != null) {
                    for (ActivityManager.RunningAppProcessInfo processInfo : runningAppList) {
                        if (processInfo.pid == pid) {
                            return processInfo.processName;
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
        }
        return processName;
    }

    private static String getProcessNameFromActivityThread() {
        String processName = null;
        try {
            // Calls the static ActivityThread.currentProcessName by reflection; any failure, such
            // as a missing class or method or denied access, is printed and yields null.
            Class<?> activityThread = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method method = activityThread.getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
            method.setAccessible(true);
            Object value = method.invoke(null, new Object[0]);
            if (value instanceof String) {
                processName = (String) value;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    private static String getProcessNameFromApplication() {
        String processName = null;
        // Application.getProcessName exists only from API 28 (P), so older devices always get null
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                processName = Application.getProcessName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return processName;
    }


    public static boolean isPostToMainThread(TaskThreadMode mode) {
        return TaskThreadMode.MIX_POST_FOR_MAIN_PROCESS == mode
                || TaskThreadMode.MAIN_POST == mode;
    }

    public static boolean isMainProcess() {
        Context context = Launcher.getContext();
        String processName = getProcessName(context);
        // A colon marks a secondary process name such as "pkg:remote"; otherwise the name must
        // equal the package name, and a null name counts as not main.
        if (processName != null && processName.contains(":")) {
            return false;
        }
        return processName != null && processName.equals(context.getPackageName());
    }

    public static boolean isMainThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) { // 判断主线程
            return true;
        }
        return false;
    }

    /**
     * In a secondary process a task runs only if its mode equals the current one or the current is
     * ALL. In the main process it runs only when the current is MAIN and the task's mode is MAIN
     * or ALL. E.g. main process, taskMode ALL, current MAIN: not skipped; taskMode MAIN, current
     * ALL: skipped.
     */
    public static boolean isTaskSkippedInProcess(ProcessMode taskMode, ProcessMode currentProcess, boolean isMainProcess) {
        if (!isMainProcess) {
            return !(taskMode == currentProcess || currentProcess == ProcessMode.ALL);
        }
        return !((taskMode == ProcessMode.ALL || taskMode == ProcessMode.MAIN) && currentProcess == ProcessMode.MAIN);

    }

    public static boolean isIntensiveMode(TaskThreadMode mode) {
        return mode == TaskThreadMode.IO_INTENSIVE || mode == TaskThreadMode.CPU_INTENSIVE
                || mode == TaskThreadMode.MIX_IO_FOR_MAIN_PROCESS
                || mode == TaskThreadMode.MIX_CPU_FOR_MAIN_PROCESS;
    }

    /**
     * The main process never reports a conflict. Elsewhere, a dispatched task listed among the
     * current task's post ids never conflicts. A MAIN_RIGHT_NOW current task conflicts with any
     * main-posting or intensive dispatched task. Otherwise two tasks conflict only if both post to
     * the main thread.
     */
    public static boolean conflictsWith(LaunchTask currentTask, LaunchTask dispatchedTask) {


        if (isMainProcess()) {
            //主进程中不判定冲突
            return false;
        }

        //一个任务依赖关联另外一个任务，跟任务线程不会有任何冲突
        boolean linkedTask = currentTask.getPostTaskIds() != null
                && currentTask.getPostTaskIds().contains(dispatchedTask.getTaskId());
        if (linkedTask) {
            return false;
        }

        TaskThreadMode currentTaskModel = currentTask.getThreadMode();
        TaskThreadMode launchingTaskModel = dispatchedTask.getThreadMode();

        // E.g. current MAIN_RIGHT_NOW and dispatched IO_INTENSIVE: isIntensiveMode is true, so
        // this returns a conflict.
        boolean isDelayMode = currentTaskModel == TaskThreadMode.MAIN_RIGHT_NOW && (isPostToMainThread(launchingTaskModel) || isIntensiveMode(launchingTaskModel));
        if (isDelayMode) {
            return true;
        }

        return (isPostToMainThread(currentTaskModel)) && (isPostToMainThread(launchingTaskModel));

    }

}
