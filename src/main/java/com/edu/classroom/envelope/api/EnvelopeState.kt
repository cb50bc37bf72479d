/*
 * Lists the three states an envelope status can report; playback rooms emit OFF.
 */
package com.edu.classroom.envelope.api

enum class EnvelopeState {
    RECEIVED, UNRECEIVED, OFF
}
