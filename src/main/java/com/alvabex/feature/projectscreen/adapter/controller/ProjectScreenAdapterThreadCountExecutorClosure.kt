/*
 * Answers a thread-count query from the adapter's helper. When the helper is null or is not a
 * ThreadCountProvider, the command result is left unset.
 */
package com.alvabex.feature.projectscreen.adapter.controller

import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCommand
import com.alvabex.feature.projectscreen.adapter.b.ThreadCountProvider

internal class ProjectScreenAdapterThreadCountExecutorClosure(
    private val adapter: ProjectScreenAdapter
) : (ProjectScreenCommand) -> Unit {

    override fun invoke(cmd: ProjectScreenCommand) {
        val provider = adapter.helperOf() as? ThreadCountProvider
        provider?.also { cmd.setResult(it.count()) }
    }
}
