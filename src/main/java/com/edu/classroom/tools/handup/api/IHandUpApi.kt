/*
 * Declares the hand-up endpoints as Retrofit-style POST calls with request bodies, for raising a
 * hand, putting it down and querying a user's hand-up status. Each call carries @Retry(2), from
 * the project's RxJava2 network adapter package. handUp returns an Observable and the other two
 * return Single.
 */
package com.edu.classroom.tools.handup.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.handup.GetUserHandupRequest
import edu.drariza.handup.GetUserHandupResponse
import edu.drariza.handup.HandupRequest
import edu.drariza.handup.HandupResponse
import edu.drariza.handup.PutDownRequest
import edu.drariza.handup.PutDownResponse
import io.reactivex.Observable
import io.reactivex.Single

interface IHandUpApi {
  @Retry(2)
  @POST("/classroom/tools/handup/v1/handup")
  fun handUp(@Body request: HandupRequest): Observable<HandupResponse>

  @Retry(2)
  @POST("/classroom/tools/handup/v1/put_down")
  fun putDown(@Body request: PutDownRequest): Single<PutDownResponse>

  @Retry(2)
  @POST("/classroom/tools/handup/v1/get_user_handup")
  fun getHandUpStatus(@Body request: GetUserHandupRequest): Single<GetUserHandupResponse>
}
