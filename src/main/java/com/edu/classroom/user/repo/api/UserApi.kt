/*
 * Declares Retrofit POST endpoints that fetch classroom student and user lists. Each call emits
 * one protobuf-typed response through an RxJava Single and carries a retry count of 2.
 */
package com.edu.classroom.user.repo.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.student.list.GetStudentListByRulesRequest
import edu.drariza.student.list.GetStudentListByRulesResponse
import edu.drariza.student.list.GetUserListRequest
import edu.drariza.student.list.GetUserListResponse
import io.reactivex.Single

interface UserApi {

    @Retry(2)
    @POST("/classroom/tools/student_list/v2/get_student_list_by_rules/")
    fun getStudentListByRules(
        @Body request: GetStudentListByRulesRequest
    ): Single<GetStudentListByRulesResponse>

    /**
     * Takes a plain user-list request, unlike the rules-based query above.
     */
    @Retry(2)
    @POST("/classroom/tools/student_list/v2/get_user_list/")
    fun getUserList(@Body request: GetUserListRequest): Single<GetUserListResponse>
}
