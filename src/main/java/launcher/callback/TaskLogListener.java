/*
 * TaskListener that only writes each event to LauncherLogger.debug, so nothing appears unless the
 * logger level is DEBUG or lower. The prepare and before-run messages carry no task name. The run
 * and success messages give the task name, both timestamps and their difference. The failure
 * message shows the exception message but not the retry count.
 */
package launcher.callback;

import app.launcher.manager.LaunchTask;
import launcher.log.LauncherLogger;

public class TaskLogListener implements TaskListener {
    @Override
    public void onBeforeRun(LaunchTask task) {
        LauncherLogger.debug("onBeforeRun");
    }

    @Override
    public void onLaunchFailed(LaunchTask task, Exception e, int retryTime) {
        LauncherLogger.debug(String.format("%s launch failed %s",task.getTaskName(),e.getMessage()));
    }

    @Override
    public void onPrepare(LaunchTask task) {
        LauncherLogger.debug("onPrepare");
    }

    @Override
    public void onAfterRun(LaunchTask task, long startTime, long endTime) {
        // The run time is endTime minus startTime, e.g. 100 and 250 give 150.
        LauncherLogger.debug(String.format("%s after run from %s to %s , run time is %s",task.getTaskName(),String.valueOf(startTime),String.valueOf(endTime),String.valueOf(endTime-startTime)));
    }
    @Override
    public void onLaunchSuccess(LaunchTask task, long startTime, long endTime) {
        LauncherLogger.debug(String.format("%s launch success from %s to %s , run time is %s",task.getTaskName(),String.valueOf(startTime),String.valueOf(endTime),String.valueOf(endTime-startTime)));
    }
}
