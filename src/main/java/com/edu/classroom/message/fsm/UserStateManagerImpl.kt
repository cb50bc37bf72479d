/*
 * Keeps a per-field snapshot of the room's user state and pushes changes to field observers.
 * States come from the "user_state" topic, from room module messages and from fetches started by
 * "user_state_version" notices. All of them pass one sequence filter and are merged into the
 * shared dataMap. Each merge bumps updateCount and re-emits the map, and each observer picks its
 * own fields from it.
 */
package com.edu.classroom.message.fsm

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.rx.subscribeIn
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.message.MessageSession
import com.edu.classroom.message.ValueCallback2
import com.edu.classroom.message.decoder.NTuple4
import com.edu.classroom.message.repo.LiveMessageRepo
import com.edu.classroom.room.RoomLifecycleObserver
import com.edu.classroom.room.module.RoomModuleInfo
import com.edu.classroom.room.module.RoomModuleState
import edu.drariza.common.UserState
import edu.drariza.common.UserStateVersion
import edu.drariza.message.GetLatestUserStateResponse
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

@ClassroomScope
open class UserStateManagerImpl @Inject constructor(
    private val dispatcher: MessageSession
) : StateSubscriber,
    RoomLifecycleObserver {
    @Inject
    lateinit var messageRepo: LiveMessageRepo

    @Inject
    lateinit var roomId: String

    /**
     * Counts merges since the last reset; observers treat the value 1 as the first update and skip
     * their duplicate check then.
     */
    private var updateCount = 0L
    /**
     * Highest seq_id accepted so far; it also starts the range of each fetch.
     */
    private var latestSeqId = 0L
    /**
     * The same mutable map is emitted every time, so observers read its current contents rather
     * than a copy.
     */
    private val dataMap: MutableMap<String, Any?> = mutableMapOf()
    /**
     * A name added here also needs a branch in getFieldValue, or its lookup throws and is silently
     * skipped.
     */
    private val fieldNames = listOf(
        "user_camera_state",
        "user_micro_state",
        "user_dark_status",
        "user_hand_up_attr",
        "user_stream_mode",
        "user_window_mode",
        "rtc_room_to_push",
        "user_performance_state"
    )
    protected val userStateSubject = PublishSubject.create<UserState>()
    private val dataMapSubject = BehaviorSubject.create<Map<String, Any?>>()
    private val versionSubject = PublishSubject.create<UserStateVersion>()
    private val disposables = CompositeDisposable()

    private val userStateListener = object : ValueCallback2<UserState> {
        override fun onValue(value: UserState?) {
            if (value != null) {
                userStateSubject.onNext(value)
            }
        }
    }

    private val versionListener = object : ValueCallback2<UserStateVersion> {
        override fun onValue(value: UserStateVersion?) {
            if (value != null) {
                versionSubject.onNext(value)
            }
        }
    }

    init {
        dispatcher.addTopicCallback("user_state", userStateListener)
        // An equal seq_id passes, so a state that arrives both from the topic and from a room
        // message is merged twice; fields are overwritten and never removed.
        userStateSubject.filter { it.seq_id >= latestSeqId }
            .doOnNext { latestSeqId = it.seq_id }
            .map { transform2UserStateDataMap(it) }
            .subscribeIn(disposables) { entries ->
                for (entry in entries) {
                    dataMap[entry.first] = entry.second
                }
                updateCount += 1L
                dataMapSubject.onNext(dataMap)
            }
        dispatcher.addTopicCallback("user_state_version", versionListener)
        // A version equal to latestSeqId has nothing newer to fetch. switchMapSingle drops a
        // pending fetch when a newer version arrives: with latestSeqId 10, versions 15 then 17
        // before the first reply leave only the 10..17 query.
        versionSubject.filter { it.seq_id > latestSeqId }
            .switchMapSingle {
                fetchLatestUserState(latestSeqId, it.seq_id)
            }.subscribeIn(disposables) {
                // Failed fetches are ignored, and a fetched state goes back through
                // userStateSubject to meet the same seq filter.
                it.onSuccess { response ->  response.latest_user_state?.let { state ->
                        userStateSubject.onNext(state)
                    }
                }
            }
    }

    private fun fetchLatestUserState(
        start: Long,
        end: Long
    ): Single<Result<GetLatestUserStateResponse>> {
        // An error becomes a failure Result, because an error signal would end the version
        // pipeline for good.
        return messageRepo.getLatestUserState(roomId, start, end).applySchedulers()
            .map { Result.success(it) }
            .onErrorReturnItem(Result.failure(Exception("query latest userstate failed")))
    }

    // Fields whose value cannot be read are left out, so the map keeps their previous value
    private fun transform2UserStateDataMap(userState: UserState): List<Pair<String, Any>> {
        return fieldNames.asSequence().map { name ->
            name to runCatching { getFieldValue(name, userState) }
        }.filter { pair -> pair.second.isSuccess }.map { pair ->
            pair.first to pair.second.getOrThrow()
        }.toList()
    }

    private fun getFieldValue(fieldName: String, userState: UserState): Any {
        return when (fieldName) {
            "user_performance_state" -> userState.user_performance_state
            "user_camera_state" -> userState.user_camera_state
            "user_hand_up_attr" -> userState.user_hand_up_attr
            "user_stream_mode" -> userState.user_stream_mode
            "user_window_mode" -> userState.user_window_mode
            "user_dark_status" -> userState.user_dark_status
            "rtc_room_to_push" -> userState.rtc_room_to_push
            "user_micro_state" -> userState.user_micro_state
            else -> throw ClassCastException("Wrong user state field name!")
        }
    }

    override fun <A> observe(identity: String, field: String, subscriber: (A?) -> Unit): Disposable {
        return observeFieldInternal(identity, field, subscriber, true)
    }

    override fun <A, B, C, D> observeQuad(
        identity: String,
        field1: String,
        field2: String,
        field3: String,
        field4: String,
        subscriber: (A, B, C, D) -> Unit
    ): Disposable {
        return observeFieldsInternal(identity, field1, field2, field3, field4, subscriber, true)
    }

    /**
     * dataMapSubject is a BehaviorSubject, so a new observer gets the current map at once. The
     * comparer returns true to suppress an emission, so an unchanged field is not re-delivered:
     * for example, a mic change at updateCount 2 brings no camera callback. Result lets a null
     * field pass map, which RxJava rejects.
     */
    private fun <A> observeFieldInternal(
        identity: String,
        field: String,
        subscriber: (A?) -> Unit,
        distinct: Boolean
    ): Disposable {
        // Right after the first update every emission is passed on
        val disposable =
            dataMapSubject.map { Result.success(dataMap[field])
            }.distinctUntilChanged { t1, t2 ->  distinct && updateCount != 1L && t1 == t2
            }.subscribe { subscriber(it.getOrNull() as A?) }
        // Tracked so that release also disposes observer subscriptions.
        disposables.add(disposable)
        return disposable
    }

    /**
     * Applies the same check to the four values together; a field never received reaches the
     * subscriber as null.
     */
    private fun <A, B, C, D> observeFieldsInternal(
        identity: String,
        field1: String,
        field2: String,
        field3: String,
        field4: String,
        subscriber: (A, B, C, D) -> Unit,
        distinct: Boolean
    ): Disposable {
        // Right after the first update every emission is passed on
        val disposable = dataMapSubject.map {
            NTuple4(dataMap[field1], dataMap[field2], dataMap[field3], dataMap[field4])
        }
            .distinctUntilChanged { t1, t2 ->  distinct && updateCount != 1L && t1 == t2
            }.subscribe { subscriber(it.first as A, it.second as B, it.third as C, it.fourth as D) }
        disposables.add(disposable)
        return disposable
    }

    override fun flush(): Completable {
        // release runs only when the returned Completable is subscribed.
        return Completable.fromAction {
            release()
        }
    }

    protected fun resetState() {
        // Zeroing updateCount makes the next merge count as the first again.
        latestSeqId = 0
        dataMap.clear()
        updateCount = 0
    }

    open fun release() {
        resetState()
        dispatcher.removeCallback(userStateListener)
        dispatcher.removeCallback(versionListener)
        // This also disposes the init pipelines, so after release new states stop reaching dataMap
        // on this instance.
        disposables.clear()
    }

    /**
     * Only a RoomModuleState with a user state has an effect.
     */
    override fun handleMessage(result: RoomModuleInfo): Completable {
        return Completable.fromAction {
            when (result) {
                is RoomModuleState -> result.userState?.let { userStateSubject.onNext(it) }
            }
        }
    }
}
