/*
 * Runs one LaunchTask on whatever thread executes it and drives that task's whole lifecycle. run()
 * reports each stage to both the global monitor from Launcher.getTaskMonitor() and the task's own
 * listener. Between those calls it blocks until the predecessors finish, times the body, marks the
 * task finished and has the dispatcher notify its dependents. The AtomicInteger passed in is a
 * countdown that can be shared, and the runner that decrements it to zero calls releaseResources
 * on the dispatcher.
 */
package app.launcher.manager;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;

import launcher.callback.TaskListener;
import launcher.log.LauncherLogger;
import launcher.task.ProcessUtils;

/**
 * 任务执行器
 * 负责执行初始化任务
 */
public class TaskRunnable implements Runnable {
    
    private LaunchTask task;              // 要执行的任务
    private TaskDispatcher scheduler;     // 任务调度器
    private AtomicInteger pendingCount;  // 待执行任务计数器

    /**
     * 构造函数
     * @param scheduler 任务调度器
     * @param task 要执行的任务
     * @param pendingCount 待执行任务计数器
     */
    public TaskRunnable(TaskDispatcher scheduler, LaunchTask task,AtomicInteger pendingCount) {
        this.scheduler = scheduler;
        this.task = task;
        this.pendingCount = pendingCount;
    }

    /**
     * 任务执行实现
     * 包括生命周期回调和异常处理
     */
    @Override
    public void run() {
        //为null时直接返回
        if(task==null){
            // A null task or a null body ends the run before any callback, finish marking or
            // counter decrement.
            return;
        }

        LauncherLogger.info(task.getTaskName());

        //为null时直接返回
        launcher.callback.TaskRunnable runnable = task.getScheduler();
        if(runnable==null){
            return;
        }

        // Priority is applied only off the main thread, so the main thread keeps its own priority.
        if(!ProcessUtils.isMainThread()){
            android.os.Process.setThreadPriority(task.getThreadPriority());
        }

        // elapsedRealtime keeps counting in deep sleep and spans the wait for predecessors; it
        // feeds onLaunchSuccess, while the uptimeMillis pair below times only the body for
        // onAfterRun and the stats.
        final long startTime = SystemClock.elapsedRealtime();
        TaskListener callback = task.getListener();
        TaskListener tracker = Launcher.getTaskMonitor();

        // 执行准备回调
        if (callback != null) {
            callback.onPrepare(task);
        }

        if (tracker != null) {
            tracker.onPrepare(task);
        }

        // 等待前置任务完成
        try {
            LauncherLogger.info(task.getTaskName() + " startWaitForPreTasks");
            task.awaitPreTasks();
            LauncherLogger.info(task.getTaskName() + " endWaitForPreTasks");
        } catch (InterruptedException e) {
            // 处理等待被中断异常
            if (tracker != null) {
                // Interruption is reported with code 1001, the same code used for a failing body.
                // With a listener the run then goes on to the body even if predecessors have not
                // finished; without one it throws IllegalStateException.
                tracker.onLaunchFailed(task, e, 1001);
            }
            if (callback != null) {
                callback.onLaunchFailed(task, e, 1001);
            }else{
                throw new IllegalStateException("runnable is interrupt");
            }

        }

        // 执行任务运行前回调
        if (callback != null) {
            callback.onBeforeRun(task);
        }

        if (tracker != null) {
            tracker.onBeforeRun(task);
        }

        // 执行任务，记录开始和结束时间
        final long startRunTime = SystemClock.uptimeMillis();
        try {
            runnable.run();

            // Only in debug mode is each successfully run task appended to the dispatcher's task
            // list.
            if (Launcher.isDebugMode()) {
                TaskDispatcher taskDispatcher = scheduler;
                if (taskDispatcher != null) {
                    taskDispatcher.getTaskList().add(task);
                }
            }
        } catch (Exception e) {
            // 处理任务执行异常
            if (tracker != null) {
                tracker.onLaunchFailed(task, e, 1001);
            }
            // With a listener a failed body is reported and then handled as finished; without one
            // the task is marked finished, dependents and the count are updated, then the exception propagates.
            if (callback != null) {
                callback.onLaunchFailed(task, e, 1001);
            }else {
                task.markFinished();
                if (scheduler != null) {
                    scheduler.notifyDependents(task);
                }
                if (this.pendingCount != null && this.pendingCount.decrementAndGet() == 0 && scheduler != null) {
                    scheduler.releaseResources();
                }
                throw e;
            }
        }
        final long endRunTime = SystemClock.uptimeMillis();

        // 执行任务运行后回调
        if (callback != null) {
            callback.onAfterRun(task, startRunTime, endRunTime);
        }

        if (tracker != null) {
            tracker.onAfterRun(task, startRunTime, endRunTime);

        }

        // 记录任务执行统计信息
        if (Launcher.isDebugMode()) {
            task.getStats().setDuration(endRunTime - startRunTime);
        }

        // 标记任务完成
        task.markFinished();

        // 通知调度器任务完成
        TaskDispatcher taskDispatcher = scheduler;
        // markFinished runs first, so dependents notified here already see this task as finished.
        if(taskDispatcher !=null){
            taskDispatcher.notifyDependents(task);
        }

        // 执行任务成功回调
        final long endTime = SystemClock.elapsedRealtime();
        // Unlike the other stages, the monitor hears of success before the task's own listener
        // does.
        if (tracker != null) {
            tracker.onLaunchSuccess(task, startTime, endTime);
        }

        if (callback != null) {
            callback.onLaunchSuccess(task, startTime, endTime);
        }

        // 如果是最后一个任务，释放调度器资源
        if (this.pendingCount != null && this.pendingCount.decrementAndGet() == 0) {
            // Example: with a count of 3, the third runner to decrement it, whether after success
            // or after a failure without a listener, releases the dispatcher.
            TaskDispatcher releaseTask = scheduler;
            if (releaseTask != null) {
                releaseTask.releaseResources();
            }
        }
    }
}
