/*
 * Get: signed-in user won; Miss: another student; Unspecified: none named.
 */
package com.edu.classroom.buzzer.manager

enum class BuzzerStatus {
    Get, Miss, Unspecified
}
