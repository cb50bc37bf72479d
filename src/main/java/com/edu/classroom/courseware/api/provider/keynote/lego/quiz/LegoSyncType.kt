/*
 * Tells onStatusChanged whether synced data came from an event or a status.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

enum class LegoSyncType {
    Event,
    Status
}
