package app.launcher.manager;

import android.content.Context;
import android.os.SystemClock;

import launcher.callback.TaskAction;
import launcher.callback.TaskListener;
import launcher.callback.TaskStarter;
import launcher.task.TaskGraph;

import java.util.concurrent.ExecutorService;

/**
 * Main entry point of the task launching system for a single AndroidManifest process.
 * Handles global scheduling, lifecycle control, and resource management.
 *
 */
public class Launcher {


    /**
     * Stores the context passed to the first getInstance call; later calls with another context do
     * not replace it.
     */
    private Launcher(Context appContext) {
        Launcher.appContext = appContext;
    }

    private static volatile Launcher singleton;
    private static ExecutorService ioExecutor;
    private static ExecutorService cpuExecutor;
    private static TaskListener taskMonitor;
    /**
     * Default of 300000 ms is 5 minutes; the dispatcher uses 60 seconds only when this is set to
     * zero or less.
     */
    private static long timeoutMillis = 300000;
    private static TaskStarter timeoutCallback;
    private static TaskAction cleanupCallback;
    private static Context appContext;
    /**
     * Not volatile; values set on one thread after tasks start may not be seen by pool threads.
     */
    private static boolean debugMode;

    /**
     * Initializes or returns the singleton instance of Launcher.
     * @param context application context
     * @return singleton instance
     */
    public static Launcher getInstance(Context context) {
        if (singleton == null) {
            synchronized (Launcher.class) {
                if (singleton == null) {
                    singleton = new Launcher(context);
                }
            }
        }
        return singleton;
    }

    public static Context getContext() {
        return appContext;
    }

    static ExecutorService getCpuExecutor() {
        return cpuExecutor;
    }

   static TaskListener getTaskMonitor() {
        return taskMonitor;
    }



    static ExecutorService getIoExecutor() {
        return ioExecutor;
    }

    /**
     * Global timeout for task execution.
     * Default is 5 minutes.
     * @return timeout in milliseconds
     */
    static long getTimeoutMillis() {
        return timeoutMillis;
    }

    /**
     * Callback executed when timeout is reached.
     * @return timeout callback
     */
    static TaskStarter getTimeoutCallback() {
        return timeoutCallback;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void release() {
        if (cleanupCallback != null) {
            cleanupCallback.execute();
        }

        // Graph analysis runs only in debug mode and after the cleanup callback.
        if (debugMode) {
            TaskGraph.startAnalysis();
        }

    }



    public Launcher setDebugMode(boolean debugMode) {
        Launcher.debugMode = debugMode;
        return this;
    }

    /**
     * Wait for tasks to complete within a timeout.
     * This is a blocking call.
     *
     * @param timeout        timeout (ms)
     * @param taskIds         task ids
     */
    public void launchDelayed(long timeout, int... taskIds) {
        if (taskIds == null || taskIds.length == 0) {
            return;
        }
        // One deadline covers all ids, so later ids get only what time is left; a 1000 ms timeout
        // with 700 ms spent on the first id leaves 300 ms for the next.
        long endTime = SystemClock.uptimeMillis() + timeout;
        for (int id : taskIds) {
            long currTimeOut = endTime - SystemClock.uptimeMillis();
            // With a non-positive timeout the remaining time is never checked and each id waits
            // without limit.
            if (timeout > 0 && currTimeOut <= 0) {
                return;
            }
            TaskDispatcher.getInstance().awaitTaskCompleted(currTimeOut, id);
        }
    }

    public void launch(int... taskIds) {
        // A zero timeout makes every wait unbounded.
        launchDelayed(0L, taskIds);
    }

    /**
     * Set custom CPU executor.
     *
     * @param executorService executor
     * @return current Launcher instance
     */
    public Launcher setCpuExecutor(ExecutorService executorService) {
        cpuExecutor = executorService;
        return this;
    }

    /**
     * Set custom IO executor.
     *
     * @param executorService executor
     * @return current Launcher instance
     */
    public Launcher setIoExecutor(ExecutorService executorService) {
        ioExecutor = executorService;
        return this;
    }


    /**
     * Start all registered tasks.
     */
    public void startAll() {
        TaskDispatcher.getInstance().startAll();
    }


    public void updateWaitCounts(int taskId) {
        TaskDispatcher.getInstance().updateWaitCounts(taskId);
    }

    /**
     * Run tasks now and wait for each to finish.
     *
     * @param taskIds target tasks
     */
    public void runTasksNow(int... taskIds) {
        if (taskIds == null || taskIds.length == 0) {
            return;
        }
        // Tasks run one after another; each call blocks until its task finishes before the next id
        // starts.
        for (int id : taskIds) {
            TaskDispatcher.getInstance().runTaskNow(id);
        }
    }

}
