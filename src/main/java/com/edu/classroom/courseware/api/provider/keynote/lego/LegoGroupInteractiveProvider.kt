/*
 * Interface for group quiz syncing: switching mode, syncing data and submitting the group status
 * and events.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.GroupInteractiveStatus
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.LegoQuizMode
import edu.drariza.page.GroupInteractiveEvent
import edu.drariza.page.GroupInteractiveStatusInfo
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.SyncDataType
import io.reactivex.Single

/**
 * The group a quiz page syncs with: its courseware id, its stored status and the submit calls.
 */
interface LegoGroupInteractiveProvider {
    /**
     * Null when the page has no group.
     */
    val groupId: String?

    fun switchQuizMode(quizMode: LegoQuizMode, pageIndex: Int?, onLoad: (InteractiveStatusInfo?, Throwable?) -> Unit)

    /**
     * A null return means no sync request was made.
     */
    fun syncData(syncDataType: SyncDataType): Single<GroupInteractiveStatus>?

    fun updateGroupStatus(statusInfo: GroupInteractiveStatusInfo): Single<*>?

    fun submitGroupEvent(event: GroupInteractiveEvent): Single<*>?
}
