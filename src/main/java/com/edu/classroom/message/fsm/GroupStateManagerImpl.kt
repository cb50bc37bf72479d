/*
 * Keeps a cached copy of group state and lets callers observe single fields or pairs of fields.
 * Group states arrive from the "group_state" topic, from handleMessage and from version-triggered
 * fetches, and all of them go through stateSubject. A state whose seq_id is not below seqId is
 * split into named fields and merged into stateMap, and the whole map is then pushed through
 * dataMapSubject. A "group_state_seq_id" version newer than seqId starts a repository fetch, which
 * only works once handleMessage has set a non-empty groupId. release clears the cache, removes
 * both topic callbacks and disposes every subscription.
 */
package com.edu.classroom.message.fsm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.base.rx.subscribeIn
import com.edu.classroom.message.MessageSession
import com.edu.classroom.message.ValueCallback2
import com.edu.classroom.message.repo.LiveMessageRepo
import com.edu.classroom.room.RoomLifecycleObserver
import com.edu.classroom.room.module.LiveRoomInfo
import com.edu.classroom.room.module.RoomModuleInfo
import edu.drariza.common.GetGroupStateResponse
import edu.drariza.common.GroupState
import edu.drariza.common.GroupStateVersion
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

/**
 * 小班课状态管理流水线
 */

@Suppress("UNCHECKED_CAST")
@ClassroomScope
open class GroupStateManagerImpl @Inject constructor(
    private val dispatcher: MessageSession,
) : GroupStateManager, RoomLifecycleObserver {


    /**
     * Injected after construction, and read only inside fetchLatestGroupState, not during init.
     */
    @Inject
    lateinit var messageRepo: LiveMessageRepo
    @Inject
    lateinit var roomId: String

    /**
     * 更新次数统计，减少更新回调的判定
     */
    private var updateCount = 0L

    /**
     * 保序,最大值
     */
    private var seqId = 0L

    /**
     * Set with postValue, so groupId.value can lag behind handleMessage until the main thread runs
     * the update.
     */
    private val groupIdData = MutableLiveData<String>()
    private val groupId: LiveData<String> = groupIdData

    /**
     * 数据缓存
     */
    private val stateMap = mutableMapOf<String, Any?>()

    /**
     * 缓存的字段
     */
    private val fieldNames = listOf(
        "group_basic_info",
        "user_info_list",
        "group_auth_info",
        "group_statistic_info",
        "group_interact_info",
        "full_data",
        "group_gesture_info"
    )


    /**
     * 小班课 group state 原始消息
     */
    private val stateSubject = PublishSubject.create<GroupState>()


    /**
     * 小班课状态state
     */
    private val dataMapSubject = BehaviorSubject.create<MutableMap<String, Any?>>()


    /**
     * version消息，主动拉取
     */
    private val versionSubject = PublishSubject.create<GroupStateVersion>()

    /**
     * 事件订阅管理
     */
    private val disposables = CompositeDisposable()

    /**
     * Null values are dropped, and non-null states are fed into the same stream that handleMessage
     * and fetches use.
     */
    private val dispatchListener = object : ValueCallback2<GroupState> {
        override fun onValue(value: GroupState?) {
            value?.run {
                getStateSubject().onNext(this)
            }

        }
    }

    private val versionListener = object : ValueCallback2<GroupStateVersion> {
        override fun onValue(value: GroupStateVersion?) {
            value?.run { versionSubject.onNext(value) }
        }
    }

    init {
        dispatcher.addTopicCallback("group_state", dispatchListener)

        // The >= check lets a state whose seq_id equals the current one through, so with seqId 5
        // an incoming 5 is applied and a 4 is dropped.
        stateSubject.filter { it.seq_id >= seqId }
            .doOnNext { seqId = it.seq_id }
            .map {
                val list = transform2GroupStateDataMap(it)
                list
            }
            .subscribeIn(disposables) { list ->
                list.forEach {
                    // Fields that failed extraction are left out of the list, so their earlier
                    // cached values stay in place.
                    stateMap[it.first] = it.second
                }
                // Subscribers read updateCount to treat the first merge as always new.
                updateCount++
                dataMapSubject.onNext(stateMap)
            }


        dispatcher.addTopicCallback("group_state_seq_id", versionListener)

        // A strict > check, so version 5 while seqId is 5 starts no fetch, and switchMapSingle
        // drops an in-flight fetch when a newer version arrives.
        versionSubject.filter { it.seq_id > seqId }
            .switchMapSingle { fetchLatestGroupState(seqId, it.seq_id) }
            .subscribeIn(disposables) { result ->
                if (result.isSuccess) {
                    // Failed results are ignored, and a fetched state goes back through
                    // stateSubject so the seq_id filter still applies to it.
                    result.getOrThrow().group_state?.run {
                        getStateSubject().onNext(this)
                    }
                }
            }

    }

    /**
     * Always subscribes with duplicate suppression turned on.
     */
    override fun <A> observe(identity: String, field: String, subscriber: (A) -> Unit): Disposable {
        return subscribeField(identity, field, subscriber, true)
    }

    override fun <A, B> observePair(
        identity: String,
        field1: String,
        field2: String,
        subscriber: (A, B) -> Unit
    ): Disposable {
        return subscribeFieldPair(identity, field1, field2, subscriber, true)
    }

    /**
     * release runs only when the returned Completable is subscribed.
     */
    override fun flush(): Completable {
        return Completable.fromAction {
            release()
        }
    }


    /**
     * single field
     */
    private fun <A> subscribeField(
        identity: String,
        field: String,
        subscriber: (A) -> Unit,
        distinct: Boolean
    ): Disposable {
        val subscription = dataMapSubject
            .map {
                // Reads the shared stateMap and wraps the value in Result, because RxJava 2 does
                // not allow a map step to emit null and an absent field is null.
                Result.success(stateMap[field])
            }
            //仅首次回调不做是否更新的判定
            .distinctUntilChanged { o1, o2 ->
                distinct && updateCount != 1L && o1 == o2
            }
            .subscribe(ResultConsumer(subscriber))
        // Tracked so that release disposes it, and the caller can also dispose it earlier.
        disposables.add(subscription)
        return subscription
    }

    /**
     * field pair
     */
    private fun <A, B>subscribeFieldPair(
        identity: String,
        field1: String,
        field2: String,
        subscriber: (A, B) -> Unit,
        distinct: Boolean
    ): Disposable {
        val subscription = dataMapSubject
            .map {
                // A Pair of nullable values is itself non-null, so it can be emitted without
                // wrapping.
                stateMap[field1] to stateMap[field2]
            }
            //仅首次回调不做是否更新的判定
            .distinctUntilChanged { t1, t2 ->
                distinct && updateCount != 1L && t1 == t2
            }
            .subscribe(PairConsumer(subscriber))

        disposables.add(subscription)
        return subscription
    }




    protected fun getStateSubject(): PublishSubject<GroupState> = stateSubject

    /**
     * 拉取最新的 group state，使用当前的 seqId
     */
    private fun fetchLatestGroupState(
        stateId: Long,
        requestVersionId: Long
    ): Single<Result<GetGroupStateResponse>> {
        // An unset or empty group id yields a failure result without any network call.
        return groupId.value?.takeIf { it.isNotEmpty() }?.run {
            // Errors become failure results, so the switchMapSingle stream is not ended by a
            // failed request.
            messageRepo.getLatestGroupState(roomId, this, stateId, requestVersionId)
                .applySchedulers().map(ResponseResultMapper)
                .onErrorReturnItem(Result.failure(Exception("query latest group state failed")))
        } ?: run {
            Single.just(Result.failure(Exception("query group state failed: gId null")))
        }

    }

    /**
     * 将单一的state消息拆分为字段列表
     */
    private fun transform2GroupStateDataMap(state: GroupState): List<Pair<String, Any?>> =
            fieldNames.asSequence().map { name ->
                name to kotlin.runCatching {
                    // runCatching drops a field whose extraction throws, and "full_data" stores
                    // the whole state object.
                    extractField(name, state)
                }
            }.filter { it.second.isSuccess }
                .map { it.first to it.second.getOrThrow() }
                .toList()

    /**
     * Every name in fieldNames has a branch here, so the else branch is reached only for other
     * names.
     */
    private fun extractField(s: String, state: GroupState): Any =
        when (s) {
            "full_data" -> state
            "user_info_list" -> state.user_info_list
            "group_gesture_info" -> state.group_gesture_info
            "group_auth_info" -> state.group_auth_info
            "group_basic_info" -> state.group_basic_info
            "group_statistic_info" -> state.group_statistic_info
            "group_interact_info" -> state.group_interact_info
            else -> throw ClassCastException("Wrong group state field name!")
        }

    /**
     * The LiveData is fed by handleMessage through groupIdData.
     */
    override fun getGroupId(): LiveData<String> {
        return groupId
    }

    override fun handleMessage(result: RoomModuleInfo): Completable {
        return Completable.fromAction {
            (result as? LiveRoomInfo)?.run {
                // The pushed state still has to pass the seq_id filter.
                groupState?.run {
                    getStateSubject().onNext(this)
                }
                // Posts an empty string when there is no group id, which fetchLatestGroupState
                // treats as missing.
                groupIdData.postValue(groupState?.group_basic_info?.group_id?:"")
            }
        }
    }

    override fun onAppBackground() {
        super.onAppBackground()
    }

    override fun onAppForeground() {
        super.onAppForeground()
    }

    /**
     * 释放
     */
    open fun release() {
        // After disposables.dispose, any disposable added later to the CompositeDisposable is
        // disposed at once, so new observe calls deliver nothing.
        clearState()
        dispatcher.removeCallback(dispatchListener)
        dispatcher.removeCallback(versionListener)
        disposables.dispose()
    }

    /**
     * 业务清空
     */
    protected fun clearState() {
        // Resetting seqId to 0 lets the next state through the filter, whatever its sequence
        // number.
        seqId = 0L
        stateMap.clear()
        updateCount = 0
    }

    private class PairConsumer<A, B>(val callback: (A, B) -> Unit) : Consumer<Pair<Any?, Any?>> {

        override fun accept(value: Pair<Any?, Any?>) {
            // The casts are unchecked, so A and B must match the stored field types, or the error
            // shows up where the callback uses them.
            callback(value.first as A, value.second as B)
        }
    }
    private class ResultConsumer<A>(val callback: (A) -> Unit) : Consumer<Result<Any?>> {
        override fun accept(it: Result<Any?>) {
            // getOrNull turns a field that was never cached into null for the callback.
            callback(it.getOrNull() as A)
        }
    }

    private object ResponseResultMapper : Function<GetGroupStateResponse, Result<GetGroupStateResponse>> {
        override fun apply(it: GetGroupStateResponse): Result<GetGroupStateResponse> {
            return Result.success(it)
        }
    }
}
