/*
 * Lelink SDK calls made through closure objects run by ProjectScreenControl.post, so a throw from
 * the SDK is logged and turned into the error handler's result instead of escaping.
 */
package com.alvabex.feature.lebo

import com.alvabex.feature.projectscreen.api.control.ProjectScreenControl
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

/** The Lelink SDK calls the controller makes outside its closures, each run safely. */
internal object SafeLelink {

    /**
     * Anything but true, including a null after a throw, counts as not disconnected.
     */
    fun disconnect(serviceInfo: LelinkServiceInfo): Boolean =
        ProjectScreenControl.post(SafeLelinkDisConnectClosure(serviceInfo)) == true

    fun stopScan() {
        ProjectScreenControl.post(SafeLelinkStopBrowseClosure)
    }

    fun setOption(option: Int, arg: Any?) {
        ProjectScreenControl.post(SafeLelinkSetOptionClosure(option, arg))
    }

    /**
     * May be null, so callers must check before using the list.
     */
    fun getServices(): List<LelinkServiceInfo>? = ProjectScreenControl.post(SafeLelinkGetConnectInfoClosure)
}
