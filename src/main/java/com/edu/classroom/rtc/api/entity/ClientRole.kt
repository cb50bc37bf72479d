/*
 * Lists the SDK client roles and maps raw integers to them by their position.
 */
package com.edu.classroom.rtc.api.entity

/**
 * Sdk对应的角色
 */
enum class ClientRole {
    CLIENT_ROLE_BROADCASTER,
    CLIENT_ROLE_AUDIENCE_SILENT,
    CLIENT_ROLE_UNKNOWN;

    companion object {
        fun fromValue(value: Int): ClientRole =
            if (value < 0 || value >= values().size) {
                CLIENT_ROLE_UNKNOWN
            } else {
                values()[value]
            }
    }
}
