/*
 * Caches survey records per room in memory and fetches a room's full record set from the network
 * when it is missing. getSurveyRecord and prefetchRecord push Request values into a
 * PublishSubject. The init pipeline fetches each request and, on the main thread, stores a
 * successful map under its room id and emits that id through observeRoomIds. requestList holds the
 * fetches in flight, so callers skip enqueuing a second fetch for the same room. Network errors
 * become failed Results, so the stream keeps running and the room stays uncached.
 */
package com.edu.survey.repo

import com.bytedance.ttnet.http.RequestContext
import com.edu.classroom.base.rx.subscribeIn
import com.edu.classroom.base.rx.applySchedulers
import com.edu.survery.api.manager.IFullSurveyRecordApi
import com.edu.survery.api.manager.SurveyRepository
import edu.drariza.survey.SurveyFullRecordRequest
import edu.drariza.survey.SurveyFullRecordResponse
import edu.drariza.survey.SurveyRecord
import edu.drariza.survey.SurveyType
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlin.Result.Companion.failure
import kotlin.Result.Companion.success

class SurveyRepoImpl @Inject constructor() : SurveyRepository {

    override fun getSurveyRecord(
        surveyId: String,
        surveyType: SurveyType,
        roomId: String
    ): SurveyRecord? {
        // A cached record wins; otherwise a room with no map and no fetch in flight gets a forced
        // fetch and the caller gets null.
        surveyRecords[roomId]?.get(surveyId)?.let {
            return it
        }
        if (!hasPendingRequest(roomId) && surveyRecords[roomId] == null) {
            // forced = true lets this pass the comparer even when it equals the previous request,
            // as when retrying after a failed fetch.
            publisher.onNext(Request(roomId, true))
            return null
        }

        // The placeholder is reached when the room is cached without this survey or a fetch is
        // pending. It makes hasRecord true, so later prefetches skip the room, and a successful
        // pending fetch replaces the whole map, placeholders included.
        val record = SurveyRecord.Builder().survey_id(surveyId).survey_type(surveyType).surveyed(false).build()
        // Added to the room map, keeping the records of other surveys of this room.
        surveyRecords[roomId] = (surveyRecords[roomId] ?: emptyMap()) + (surveyId to record)
        return surveyRecords[roomId]?.get(surveyId)
    }

    override fun hasRecord(roomId: String): Boolean = surveyRecords[roomId] != null

    override fun observeRoomIds(): Observable<String> = roomIdSubject

    override fun prefetchRecord(roomId: String) {
        if (surveyRecords[roomId] == null && !hasPendingRequest(roomId)) {
            publisher.onNext(Request(roomId, forced = false))
        }
    }

    private val publisher = PublishSubject.create<Request>()
    private val requestList by lazy { mutableSetOf<Request>() }
    private val disposables by lazy { CompositeDisposable() }
    private val roomIdSubject = PublishSubject.create<String>()
    /**
     * Room id mapped to a survey-id map; inner maps are replaced whole, never mutated.
     */
    private val surveyRecords by lazy { mutableMapOf<String, Map<String, SurveyRecord>>() }

    init {
        // flatMapSingle subscribes to each fetch without waiting for the previous one to finish.
        publisher.distinctUntilChanged(RequestDistinctComparer)
            .flatMapSingle { fetchFullRecord(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeIn(disposables) { (roomId, result) ->
                if (result.isSuccess) {
                    surveyRecords[roomId] = result.getOrThrow()
                    // Fires on success only: an observer's re-query of a room still uncached would
                    // request it again at once.
                    roomIdSubject.onNext(roomId)
                }
            }
    }

    /**
     * Each timeout is 6000 ms.
     */
    private fun fetchFullRecord(request: Request): Single<Pair<String, Result<Map<String, SurveyRecord>>>> {
        val requestOptions = RequestContext().also {
            it.connectTimeout = 6000L
            it.readTimeout = 6000L
            it.writeTimeout = 6000L
        }
        val realRequest = SurveyFullRecordRequest.Builder().room_id(request.roomId).build()
        // doOnSubscribe marks the request pending and doFinally clears it after success, mapped
        // error or disposal. Since onErrorReturn turns errors into values, the Single never errors
        // downstream.
        return IFullSurveyRecordApi.api
            .getFullSurveyRecord(realRequest, requestOptions)
            .applySchedulers()
            .doOnSubscribe { requestList += request }
            .map(FullRecordMapper)
            .onErrorReturn(ErrorResultMapper)
            .map(RequestResultPairer(request))
            .doFinally { requestList -= request }
    }

    /**
     * Matches any in-flight request for the room, forced or not.
     */
    private fun hasPendingRequest(roomId: String) = requestList.find { it.roomId == roomId } != null


    private data class Request(val roomId: String, val forced: Boolean)

    // A repeated request for the same room is dropped unless it is forced
    private object RequestDistinctComparer : BiPredicate<Request, Request> {

        /**
         * For example, two prefetches of room A in a row: the second equals the first and is not
         * forced, so it is dropped even if the first failed.
         */
        override fun test(t1: Request, t2: Request) = !t2.forced && t1 == t2
    }

    private object FullRecordMapper : Function<SurveyFullRecordResponse, Result<Map<String, SurveyRecord>>> {

        override fun apply(it: SurveyFullRecordResponse): Result<Map<String, SurveyRecord>> {
            // A null full_record counts as an empty but cached room, so later lookups create
            // placeholders.
            if (it.full_record == null) {
                return success(mutableMapOf())
            }
            return success(it.full_record)
        }
    }

    private object ErrorResultMapper : Function<Throwable, Result<Map<String, SurveyRecord>>> {

        /**
         * The original throwable is not kept; the failure carries only a fixed message.
         */
        override fun apply(it: Throwable) = failure<Map<String, SurveyRecord>>(Throwable("GetSurveyRecord error"))
    }

    private class RequestResultPairer(private val request: Request) : Function<Result<Map<String, SurveyRecord>>, Pair<String, Result<Map<String, SurveyRecord>>>> {

        /**
         * Tags the result with its room id so that the subscriber knows where to store it.
         */
        override fun apply(o: Result<Map<String, SurveyRecord>>) = request.roomId to o
    }

}
