/*
 * Implements the envelope API by building a request from the room and envelope ids and sending it
 * through the service from IEnvelopeApi.provideApi(). The shared scheduler setup is applied to the
 * resulting Single.
 */
package com.edu.classroom.envelope.api2

import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.envelope.api.EnvelopeApi
import com.edu.classroom.envelope.api.IEnvelopeApi
import edu.drariza.envelope.EnvelopeGetConfigRequest
import edu.drariza.envelope.EnvelopeGetConfigResponse
import edu.drariza.envelope.EnvelopeUserRecordRequest
import edu.drariza.envelope.EnvelopeUserRecordResponse
import io.reactivex.Single
import javax.inject.Inject

class EnvelopeApiImpl @Inject constructor() : EnvelopeApi {
    override fun fetchUserRecord(
        roomId: String,
        envelopeId: String
    ): Single<EnvelopeUserRecordResponse> {
        // provideApi is called on every request, and this class stores nothing between calls.
        return IEnvelopeApi.provideApi()
            .getEnvelopeUserRecord(EnvelopeUserRecordRequest(roomId, envelopeId)).applySchedulers()
    }

    override fun fetchConfig(roomId: String): Single<EnvelopeGetConfigResponse> {
        return IEnvelopeApi.provideApi()
            .getEnvelopeConfig(EnvelopeGetConfigRequest(roomId)).applySchedulers()
    }
}
