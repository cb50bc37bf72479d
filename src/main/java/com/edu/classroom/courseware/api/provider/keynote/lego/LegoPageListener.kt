/*
 * Callback for page changes whose method does nothing by default.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

/**
 * Told when the shown courseware page changes, so the page being left stops its media.
 */
interface LegoPageListener {
    fun onPageChanged() {}
}
