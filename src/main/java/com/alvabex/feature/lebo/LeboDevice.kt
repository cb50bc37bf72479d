/*
 * Wraps a service description from the Lelink browse, naming it by its name and identifying it by
 * its uid.
 */
package com.alvabex.feature.lebo

import com.alvabex.feature.projectscreen.api.entity.ProjectScreenDevice
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

/** A receiver the Lelink browse found. */
class LeboDevice(info: LelinkServiceInfo) : ProjectScreenDevice<LelinkServiceInfo>(info) {

    /**
     * The wrapped description, typed for SDK calls that need it.
     */
    fun serviceInfo(): LelinkServiceInfo = info()

    override fun getName(): String = info().name

    override fun getIdentity(): String = info().uid

    /** Also true for the SDK's own description of this receiver. */
    override fun matches(other: Any?): Boolean = if (other is LelinkServiceInfo) other == info() else super.matches(other)
}
