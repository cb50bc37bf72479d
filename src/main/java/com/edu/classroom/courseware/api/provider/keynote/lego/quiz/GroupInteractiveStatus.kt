/*
 * Pairs a group sequence id with an optional group status payload.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

import edu.drariza.page.GroupInteractiveStatusInfo

data class GroupInteractiveStatus(
    val seqId: Long,
    val status: GroupInteractiveStatusInfo?
)
