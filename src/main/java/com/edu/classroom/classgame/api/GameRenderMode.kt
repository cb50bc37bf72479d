/*
 * Game render modes; toString gives each constant's lowercase snake_case name.
 */
package com.edu.classroom.classgame.api

enum class GameRenderMode {
    NATIVE,
    WEB,
    NOT_SUPPORT,
    UNKNOWN;

    override fun toString(): String {
        return when (this) {
            NATIVE -> "native"
            WEB -> "web"
            NOT_SUPPORT -> "not_support"
            UNKNOWN -> "unknown"
        }
    }

    companion object
}
