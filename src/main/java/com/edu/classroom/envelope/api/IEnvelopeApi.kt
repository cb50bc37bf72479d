/*
 * Declares the envelope endpoints as a Retrofit-style interface whose calls each return an RxJava
 * Single, and supplies an implementation through the companion object.
 */
package com.edu.classroom.envelope.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.envelope.EnvelopeBarrageListRequest
import edu.drariza.envelope.EnvelopeBarrageListResponse
import edu.drariza.envelope.EnvelopeGetConfigRequest
import edu.drariza.envelope.EnvelopeGetConfigResponse
import edu.drariza.envelope.EnvelopeReceiveRequest
import edu.drariza.envelope.EnvelopeReceiveResponse
import edu.drariza.envelope.EnvelopeUserRecordRequest
import edu.drariza.envelope.EnvelopeUserRecordResponse
import io.reactivex.Single

interface IEnvelopeApi {

    @POST("/classroom/envelope/v1/receive/")
    fun receiveEnvelope(@Body receiveRequest: EnvelopeReceiveRequest): Single<EnvelopeReceiveResponse>

    @POST("/classroom/envelope/v1/barrage_list/")
    @Retry(3)
    fun getEnvelopeBarrageList(@Body request: EnvelopeBarrageListRequest): Single<EnvelopeBarrageListResponse>

    @POST("/classroom/envelope/v1/config/")
    @Retry(3)
    fun getEnvelopeConfig(@Body request: EnvelopeGetConfigRequest): Single<EnvelopeGetConfigResponse>

    @POST("/classroom/envelope/v1/user_record/")
    @Retry(3)
    fun getEnvelopeUserRecord(@Body request: EnvelopeUserRecordRequest): Single<EnvelopeUserRecordResponse>

    companion object EnvelopeApiHolder {

        fun provideApi(): IEnvelopeApi {
            // Takes the implementation from the networkService of ClassroomConfig.requireConfig(),
            // so the classroom config must be set up before the first call.
            return ClassroomConfig.requireConfig().networkService.getService(IEnvelopeApi::class.java)
        }
    }
}
