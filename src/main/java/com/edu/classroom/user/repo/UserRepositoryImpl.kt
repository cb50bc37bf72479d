/*
 * Asks the server for a room's student list, filtered and sorted by the caller's rules. The room
 * is fixed by the roomId injected at construction, not chosen per call. Each query builds a fresh
 * request and returns the API's Single with applySchedulers applied. The API service is created on
 * the first query and reused after that.
 */
package com.edu.classroom.user.repo

import com.edu.classroom.base.network.ServiceLocator
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.user.repo.api.UserApi

import edu.drariza.student.list.ExtraDataType
import edu.drariza.student.list.FilterRules
import edu.drariza.student.list.FilterRulesRelation
import edu.drariza.student.list.GetStudentListByRulesRequest
import edu.drariza.student.list.GetStudentListByRulesResponse
import edu.drariza.student.list.SortRules

import io.reactivex.Single

import javax.inject.Inject

class UserRepositoryImpl @Inject constructor(
    private val retrofit: ServiceLocator,
    private val roomId: String
) : UserRepository {
    /**
     * `lazy` makes getService run once, on first access, and later queries reuse that same
     * instance.
     */
    private val userApi by lazy { retrofit.getService(UserApi::class.java) }

    override fun queryStudentList(
        filterRules: List<FilterRules>,
        sortRules: List<SortRules>,
        listNum: Int,
        filterRulesRelation: FilterRulesRelation,
        extraDataList: List<ExtraDataType>
    ): Single<GetStudentListByRulesResponse> {
        // room_id always comes from the constructor, so one repository instance can only ever
        // query its own room. The caller supplies every other field unchanged, including listNum.
        val request = GetStudentListByRulesRequest.Builder()
            .room_id(roomId)
            .filter_rules(filterRules)
            .sort_rules(sortRules)
            .list_num(listNum)
            .filter_rules_relation(filterRulesRelation)
            .extra_data_type(extraDataList)
            .build()

        // Returns the Single with applySchedulers applied, and the request is passed to
        // getStudentListByRules without further changes.
        return userApi.getStudentListByRules(request).applySchedulers()

    }
}
