/*
 * A caller can prefetch a room's records, learn of their arrival through observeRoomIds, then
 * query them by survey id, type and room.
 */
package com.edu.survery.api.manager

import edu.drariza.survey.SurveyRecord
import edu.drariza.survey.SurveyType
import io.reactivex.Observable

/**
 * The survey records of rooms, fetched from the server per room and kept; a room id is emitted
 * each time its records arrive.
 */
interface SurveyRepository {
    /**
     * Returns null when no record matches.
     */
    fun getSurveyRecord(surveyId: String, surveyType: SurveyType, roomId: String): SurveyRecord?

    fun hasRecord(roomId: String): Boolean

    fun observeRoomIds(): Observable<String>

    fun prefetchRecord(roomId: String)
}
