/*
 * Switches to the next adapter. Scanning stops and the adapter advances before
 * AdapterSwitcher.next runs, and the value it returns becomes the command result.
 */
package com.alvabex.feature.projectscreen.adapter.controller

import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmd
import com.alvabex.feature.projectscreen.adapter.c.AdapterSwitcher

internal class ProjectScreenAdapterSwitchNextExecutorClosure(
    private val adapter: ProjectScreenAdapter
) : (ProjectScreenCmd) -> Unit {

    override fun invoke(cmd: ProjectScreenCmd) {
        adapter.stopScanning()
        adapter.advanceTo()
        cmd.setResult(AdapterSwitcher.next(adapter))
    }
}
