/*
 * Pairs an EnvelopeState with its EnvelopeInfo, so a new state can reuse the same data.
 */
package com.edu.classroom.envelope.api

class EnvelopeStatus(
    val state: EnvelopeState,
    val data: EnvelopeInfo
) {

}
