/*
 * create wires a new controller's extra executors before its init; next carries the listeners
 * over, releases the old controller and scans on the new one.
 */
package com.alvabex.feature.projectscreen.adapter.c

import android.os.Bundle
import com.alvabex.feature.cling.control.ClingProjectController
import com.alvabex.feature.lebo.LeboProjectController
import com.alvabex.feature.projectscreen.adapter.controller.ProjectScreenAdapter
import com.alvabex.feature.projectscreen.adapter.controller.ProjectScreenAdapterAppInfoExecutorClosure
import com.alvabex.feature.projectscreen.adapter.controller.ProjectScreenAdapterSwitchNextExecutorClosure
import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmd
import com.alvabex.feature.projectscreen.api.control.BaseProjectController
import com.alvabex.feature.projectscreen.api.control.ProjectScreenControl

/**
 * The cast adapters in the order they are tried: Lelink first, then DLNA. Each controller it makes answers the app
 * information (command 17) and the switch to the next adapter ([CMD_SWITCH_NEXT]).
 */
object AdapterSwitcher {
    const val CMD_SWITCH_NEXT = 10003

    /**
     * Index 0 makes a Lelink controller and index 1 a DLNA one, each from the adapter's context.
     */
    private val controllers = listOf(::LeboProjectController, ::ClingProjectController)

    /** The controller of the adapter's current place in the order, set up; null past the last one. */
    @JvmStatic
    fun create(adapter: ProjectScreenAdapter): BaseProjectController? {
        // The position is used as is: 0 and 1 give a controller, 2 or more give null.
        val controller = controllers.getOrNull(adapter.position())?.invoke(adapter.context()) ?: return null
        // Registered before init(), whose base executors use numbers 1 to 9, so both survive it.
        ProjectScreenControl.registerExecutor(controller, 17, ProjectScreenAdapterAppInfoExecutorClosure)
        ProjectScreenControl.registerExecutor(controller, CMD_SWITCH_NEXT, ProjectScreenAdapterSwitchNextExecutorClosure(adapter))
        controller.init()
        return controller
    }

    /**
     * Moves the cast to the adapter's next controller (its listeners go along, the old one is released) and scans
     * there. With none left, the listeners hear that the scan timed out, and the result is false.
     */
    @JvmStatic
    fun next(adapter: ProjectScreenAdapter): Boolean {
        val old = adapter.current()
        // create reads adapter.position(), so it must already point at the next place (advanceTo)
        // or a controller of the same kind is made again.
        val next = create(adapter)
        if (next == null) {
            // The old controller still has its listeners here, so they hear error command 6; it
            // isn't released on this path.
            old.execute(ProjectScreenCmd(6, -89997, "扫描设备超时", Bundle()))
            return false
        }
        // Copied before release(), which clears the old listener list.
        old.listeners.forEach { next.addListener(it) }
        old.release()
        // Made current before scanDevices(), which scans on current() and watches it.
        adapter.use(next)
        adapter.scanDevices()
        return true
    }
}
