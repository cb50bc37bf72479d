/*
 * Owns the cast's current controller and its place in the switcher's order. controller() fills the
 * app values and makes the first controller once; scanDevices() then scans on it and starts a
 * check task whose timeout sends the switch command answered by the executor AdapterSwitcher
 * registered for this adapter.
 */
package com.alvabex.feature.projectscreen.adapter.controller

import android.content.Context
import com.alvabex.feature.projectscreen.adapter.ProjectScreenAdapterHolder
import com.alvabex.feature.projectscreen.adapter.c.AdapterSwitcher
import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmd
import com.alvabex.feature.projectscreen.api.control.BaseProjectController
import com.alvabex.feature.projectscreen.api.control.ProjectScreenControl
import com.alvabex.feature.projectscreen.api.control.ProjectScreenController
import com.ss.android.common.applog.AppLog
import com.bytedance.ep.teacher.android.R

/**
 * Sets up the app's screen cast controller with the app information its SDK binds with: the device id, the app
 * version and the cast key and secret from the app's settings. The cast starts on the Lelink controller; a scan
 * that finds nothing there in [SCAN_CHECKS] seconds moves it to the next one ([AdapterSwitcher]: DLNA).
 */
class ProjectScreenAdapter(private val context: Context) {
    /**
     * Filled on the first controller() call; values() hands out a read-only view of this same map.
     */
    private val values = HashMap<String, Any?>()
    private var position = 0
    private var current: BaseProjectController? = null

    fun values(): Map<String, Any?> = values

    fun context(): Context = context

    /** The place of the current controller in the switcher's order. */
    fun position(): Int = position

    /**
     * Before any controller exists, this creates one through controller().
     */
    fun current(): BaseProjectController = current ?: controller() as BaseProjectController

    fun use(controller: BaseProjectController) {
        current = controller
    }

    fun controller(): ProjectScreenController {
        // Later calls return the existing controller without refilling the values.
        current?.let { return it }
        values["ps_key_did"] = AppLog.getServerDeviceId()
        values["ps_key_oaid"] = ""
        // If the package info can't be read, the version is left empty.
        values["ps_key_app_ver"] = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            ""
        }
        values["ps_key_app_key"] = context.getString(R.string.ps_lelink_app_key)
        values["ps_key_app_secret"] = context.getString(R.string.ps_lelink_app_secret)
        // Set before the controller is created and initialised, so a command 17 answered during
        // init already finds this adapter.
        ProjectScreenAdapterHolder.set(this)
        return AdapterSwitcher.create(this)!!.also { current = it }
    }

    /** Scans on the current controller; when it has found no device after the checks, switches to the next. */
    fun scanDevices() {
        // With SCAN_CHECKS 6 and a 1000 ms interval, the first check runs at once and the last
        // about 5 s later; only if all six saw an empty list does the switch command go out, to
        // the controller captured here.
        val controller = current()
        controller.scanDevices()
        ProjectScreenControl.postTask(
            controller, "switch_next", {}, { controller.devices.isNotEmpty() }, 1000L, SCAN_CHECKS,
            { controller.execute(ProjectScreenCmd(AdapterSwitcher.CMD_SWITCH_NEXT)) }
        )
    }

    fun stopScanning() = current().stopScanDevices()

    /** Moves to the next place in the switcher's order. */
    fun advanceTo() {
        // Only moves the index; the controller for the new place is made by AdapterSwitcher.next.
        position++
    }

    private companion object {
        const val SCAN_CHECKS = 6
    }
}
