/*
 * Sign settings; InteractiveConfig checks only flag and does not read enable.
 */
package com.edu.classroom.base.config2.interactive

import androidx.annotation.Keep

@Keep
data class SignConfig(
        val flag: Int,
        val enable: Boolean
)
