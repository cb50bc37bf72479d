/*
 * Sets the adapter's current config type as the command result, which is null when helperOf()
 * returns null.
 */
package com.alvabex.feature.projectscreen.adapter.controller

import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCommand

internal class ProjectScreenAdapterCurrentTypeExecutorClosure(
    private val adapter: ProjectScreenAdapter
) : (ProjectScreenCommand) -> Unit {

    override fun invoke(cmd: ProjectScreenCommand) {
        cmd.setResult(adapter.helperOf()?.configType())
    }
}
