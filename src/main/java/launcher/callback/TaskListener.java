/*
 * Hooks for stages of a LaunchTask; the run and success hooks get start and end times, the failure
 * hook the exception and a retry count.
 */
package launcher.callback;

import app.launcher.manager.LaunchTask;

public interface TaskListener {
    void onBeforeRun(LaunchTask task);

    void onLaunchFailed(LaunchTask task, Exception e, int retryTime);

    void onPrepare(LaunchTask task);

    void onAfterRun(LaunchTask task, long startTime, long endTime);

    void onLaunchSuccess(LaunchTask task,long startTime,long endTime);
}
