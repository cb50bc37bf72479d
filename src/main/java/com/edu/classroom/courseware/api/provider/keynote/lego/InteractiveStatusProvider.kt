/*
 * Interface that web controllers use to read and write per-page interactive status.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import edu.drariza.page.InteractiveEvent
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.SubmitInteractiveEventResponse
import edu.drariza.page.UpdateInteractiveStatusResponse
import io.reactivex.Single

/**
 * The interactive status kept per page for a web controller: whether the statuses are loaded, the
 * status of a page and the id of the current page; submits the page's events and statuses.
 */
interface InteractiveStatusProvider {
    /**
     * Callers check this before they trust getStatusInfo.
     */
    fun isStatusReady(): Boolean

    fun getStatusInfo(pageId: String): InteractiveStatusInfo?

    fun updateStatusByPageId(pageId: String, statusInfo: InteractiveStatusInfo)

    /**
     * Returns null when no page is current.
     */
    fun getPageId(): String?

    fun submitInteractiveEvent(coursewareId: String, event: InteractiveEvent): Single<SubmitInteractiveEventResponse>?

    fun updateInteractiveStatus(coursewareId: String, statusInfo: InteractiveStatusInfo): Single<UpdateInteractiveStatusResponse>?
}
