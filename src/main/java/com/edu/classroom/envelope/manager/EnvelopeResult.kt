/*
 * Names three receive outcomes: received, unreceived and UNSPECIFIED.
 */
package com.edu.classroom.envelope.manager

enum class EnvelopeResult {
    RECEIVED, UNRECEIVED, UNSPECIFIED
}
