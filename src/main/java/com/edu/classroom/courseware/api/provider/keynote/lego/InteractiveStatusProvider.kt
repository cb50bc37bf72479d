package com.edu.classroom.courseware.api.provider.keynote.lego

import edu.drariza.page.InteractiveStatusInfo

/**
 * The interactive status kept per page for a web controller: whether the statuses are loaded, the
 * status of a page and the id of the current page.
 */
interface InteractiveStatusProvider {
    fun isStatusReady(): Boolean

    fun getStatusInfo(pageId: String): InteractiveStatusInfo?

    fun updateStatusByPageId(pageId: String, statusInfo: InteractiveStatusInfo)

    fun getPageId(): String?
}
