/*
 * Selects which regional API setting applies: default, domestic or overseas.
 */
package com.edu.classroom.compat.bytertc

enum class ClassroomGlobalApiState {
    DEFAULT,
    DOMESTIC,
    OVERSEA //海外
}
