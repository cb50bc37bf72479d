/*
 * Starts a device scan on the shared scan task, using whatever scanner the adapter currently
 * returns.
 */
package com.alvabex.feature.projectscreen.adapter.controller

internal class ProjectScreenAdapterScanDevicesClosure(
    private val adapter: ProjectScreenAdapter
) : () -> Unit {

    override fun invoke() {
        ProjectScreenHolder.scanTask.scan(adapter.scannerOf())
    }
}
