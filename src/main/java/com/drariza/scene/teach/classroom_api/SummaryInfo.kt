/*
 * Holds three nullable room summary values, filled from a parameter reply.
 */
package com.drariza.scene.teach.classroom_api

import androidx.annotation.Keep

@Keep
data class SummaryInfo (

    var room_close_reason: String? = null,
    var student_person_time_count: String? = null,
    var total_chat_count: String? = null
)
