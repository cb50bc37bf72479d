/*
 * Decides whether a scan attempt ends or repeats by reading the shared ProjectScreenHolder state;
 * the command passed in is not read.
 */
package com.alvabex.feature.projectscreen.adapter.controller

import android.os.Bundle
import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCommand

internal object DeviceScannerRetryScanExecutorClosure : (ProjectScreenCommand) -> Unit {

    override fun invoke(cmd: ProjectScreenCommand) {
        // No device found: report a scan timeout instead of scanning again
        if (ProjectScreenHolder.control()?.devices?.isEmpty() == true) {
            // Command type 6 carries code -89997, the message text and an empty Bundle, with 0L as
            // the last constructor argument.
            ProjectScreenHolder.control()?.execute(
                ProjectScreenCommand(
                    6,
                    arrayOf(-89997, "扫描设备超时", Bundle()),
                    0L
                )
            )
        }else {
            // A null control or a non-empty device list both reach this branch, so the scan task
            // is retried.
            ProjectScreenHolder.retry(ProjectScreenHolder.scanTask)
        }
    }
}
