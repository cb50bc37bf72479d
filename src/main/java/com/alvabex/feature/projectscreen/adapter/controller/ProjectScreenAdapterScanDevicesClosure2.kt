/*
 * Reports whether the adapter currently has a scanner; true means scannerOf() returned non-null.
 */
package com.alvabex.feature.projectscreen.adapter.controller

internal class ProjectScreenAdapterScanDevicesClosure2(
    private val adapter: ProjectScreenAdapter
) : () -> Boolean {

    override fun invoke(): Boolean {
        return adapter.scannerOf() != null
    }
}
