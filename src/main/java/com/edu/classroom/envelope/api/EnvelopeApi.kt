/*
 * Declares the two envelope reads as single-shot Rx calls: the room's envelope config, and one
 * user's record for a given envelope id.
 */
package com.edu.classroom.envelope.api

import edu.drariza.envelope.EnvelopeGetConfigResponse
import edu.drariza.envelope.EnvelopeUserRecordResponse
import io.reactivex.Single

/**
 * The envelope endpoints the managers read: the room's envelope config and the user's record of
 * one envelope.
 */
interface EnvelopeApi {
    fun fetchUserRecord(roomId: String, envelopeId: String): Single<EnvelopeUserRecordResponse>

    fun fetchConfig(roomId: String): Single<EnvelopeGetConfigResponse>
}
