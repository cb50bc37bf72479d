/*
 * Stage settings; enableStage checks only flag and leaves the other fields unread.
 */
package com.edu.classroom.base.config2.interactive

import androidx.annotation.Keep

@Keep
data class StageConfig(
        val flag: Int,
        val on_stage_limit: Int,
        val forbid_auto_up: Boolean,
        val tick_time: Long
)
