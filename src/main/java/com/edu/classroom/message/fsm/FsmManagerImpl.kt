/*
 * Keeps a cache of decoded state-machine fields for one room and pushes it to observers. Snapshots
 * arrive from the "fsm" topic, from room module results or from repo fetches, and all go into
 * fsmSubject. There, stale seq_ids are dropped, changes are recorded in lastRawData, and the raw
 * map is decoded by the injected factories. The decoded entries are merged into dataMap, and the
 * map is emitted on dataMapSubject. A "fsm_version" notice that is ahead of latestSeqId starts a
 * fetch, and its result re-enters the same pipeline. Field observers read dataMap on each
 * emission, and release() clears caches, listeners and subscriptions.
 */
package com.edu.classroom.message.fsm

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.base.rx.subscribeIn
import com.edu.classroom.message.MessageLogger
import com.edu.classroom.message.MessageSession
import com.edu.classroom.message.ValueCallback2
import com.edu.classroom.message.repo.LiveMessageRepo
import com.edu.classroom.room.RoomLifecycleObserver
import com.edu.classroom.room.module.RoomModuleInfo
import com.edu.classroom.room.module.RoomModuleState
import edu.drariza.common.Fsm
import edu.drariza.common.FsmVersion
import kotlinx.coroutines.rx2.asScheduler
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

@ClassroomScope
internal open class FsmManagerImpl @Inject constructor(
    private val dispatcher: MessageSession,
    decoderMap: Map<String, @JvmSuppressWildcards FsmStateFactory<*, *>>
) : FsmManager,
    RoomLifecycleObserver {

    @Inject
    lateinit var roomId: String

    @Inject
    lateinit var messageRepo: LiveMessageRepo

    /**
     * Highest seq_id accepted so far. With a value of 5, a snapshot with id 5 is still processed,
     * but a version notice with id 5 starts no fetch.
     */
    private var latestSeqId: Long = 0L

    /**
     * Entries here are only added or overwritten, and only clearState() empties the map. This same
     * map instance is what dataMapSubject emits.
     */
    private val dataMap: MutableMap<String, MessageState> = mutableMapOf()

    /**
     * Counts decoded batches applied since the last clearState(). Observers use the value 1 to
     * always pass the first batch.
     */
    private var batchCount: Long = 0L

    private val lastRawData: MutableMap<String, StateCondition> = mutableMapOf()

    /**
     * The keys of this map decide which fields are decoded. Keys with no factory are dropped in
     * decodeFields.
     */
    private val decoderMap: MutableMap<String, FsmStateFactory<*, *>> = mutableMapOf()

    /**
     * 状态机推送队列
     */
    private val fsmSubject: PublishSubject<Fsm> = PublishSubject.create()

    /**
     * Because it is a BehaviorSubject, a new observer gets the current map straight away.
     */
    private val dataMapSubject: BehaviorSubject<Map<String, MessageState>> = BehaviorSubject.create()

    private val fsmVersionSubject: PublishSubject<FsmVersion> = PublishSubject.create()

    private val disposables: CompositeDisposable = CompositeDisposable()

    private val fsmListener = object : ValueCallback2<Fsm> {
        override fun onValue(value: Fsm?) {
            // Null values from the topic are ignored.
            value ?: return
            getFsmSubject().onNext(value)
        }
    }

    private val fsmVersionListener = object : ValueCallback2<FsmVersion> {
        override fun onValue(value: FsmVersion?) {
            value?.let {
                // The current map is emitted again, so observers get a pass before any fetch
                // completes.
                dataMapSubject.onNext(dataMap)
                fsmVersionSubject.onNext(it)
            }
        }
    }

    init {
        this.decoderMap.putAll(decoderMap)
        dispatcher.addTopicCallback("fsm", fsmListener)
        // 状态机缓存数据处理
        fsmSubject.filter {
            // Snapshots older than latestSeqId are dropped. An equal id passes, so a resent
            // snapshot is processed again.
            it.seq_id >= latestSeqId
        }.doOnNext {
            latestSeqId = it.seq_id
        }.map {
            transform2RawDataMap(it)
        }.doOnNext {
            // mergeDiff updates lastRawData as a side effect. Its return value is not used here,
            // so decodeFields receives the full raw map.
            mergeDiff(it)
        }.concatMapSingle { newDataMap ->
            decodeFields(newDataMap)
        }.subscribeIn(disposables, {
            // Decoded entries overwrite earlier ones by key. Keys that failed to decode keep their
            // previous value.
            for (item in it) {
                dataMap[item.first] = item.second
            }
            batchCount++
            dataMapSubject.onNext(dataMap)
        })

        // 状态机版本号
        dispatcher.addTopicCallback("fsm_version", fsmVersionListener)

        fsmVersionSubject.filter {
            // Only a version strictly ahead of the cache triggers a fetch. switchMapSingle drops
            // an in-flight fetch when a newer version arrives.
            it.seq_id > latestSeqId
        }.switchMapSingle {
            fetchLatestFsm(latestSeqId, it.seq_id)
        }.subscribeIn(disposables, {
            // A failed fetch is ignored. A fetched snapshot still passes through the seq_id filter
            // above.
            it.onSuccess {
                getFsmSubject().onNext(it)
            }
        })
    }

    override fun <A : MessageState, B : MessageState> observePair(
        identity: String,
        field1: String,
        field2: String,
        subscriber: (A, B) -> Unit
    ): Disposable {
        return subscribePair(identity, field1, field2, subscriber, true)
    }

    override fun <A : MessageState, B : MessageState> observePairUntil(
        identity: String,
        field1: String,
        field2: String,
        subscriber: (A, B) -> Unit
    ): Disposable {
        return subscribePair(identity, field1, field2, subscriber, false)
    }

    override fun <A : MessageState> observe(identity: String, field: String, subscriber: (A) -> Unit): Disposable {
        return subscribeField(identity, field, subscriber, true)
    }

    override fun <A : MessageState> observeUntil(identity: String, field: String, subscriber: (A) -> Unit): Disposable {
        return subscribeField(identity, field, subscriber, false)
    }

    override fun handleMessage(result: RoomModuleInfo): Completable {
        return Completable.fromAction {
            // Other module info types are ignored.
            if (result is RoomModuleState) {
                getFsmSubject().onNext(result.fsm)
            }
        }
    }

    /**
     * release() runs only when the returned Completable is subscribed.
     */
    override fun flush() = Completable.fromAction {
        release()
    }

    /**
     * Errors are turned into Result.failure so they never end the version stream.
     */
    private fun fetchLatestFsm(oldSeqId: Long, newSeqId: Long): Single<Result<Fsm>> =
        messageRepo.getLatestFsm(roomId, oldSeqId, newSeqId)
            .applySchedulers()
            .map {
                Result.success(it)
            }
            .onErrorReturnItem(
                Result.failure(Exception("query latest fsm failed"))
            )

    private fun transform2RawDataMap(fsm: Fsm) = decoderMap.asSequence()
        .map(FsmManagerImplTransform2RawDataMapClosure(fsm))
        .filter(FsmManagerImplTransform2RawDataMapClosure2)
        .map(FsmManagerImplTransform2RawDataMapClosure3)
        .toMap()

    private fun Map<String, StateCondition>.calculateDiff(
        old: Map<String, StateCondition>
    ): Map<String, StateCondition> {
        // 找出所有 old中没有的数据，被更新，且和旧的不一样的数据
        return filter { !it.value.matches(old[it.key]) }
    }

    private fun mergeDiff(newRawDataMap: Map<String, StateCondition>): Map<String, StateCondition> {
        // 找出状态机新数据和旧数据的变化
        val diffData = newRawDataMap.calculateDiff(lastRawData)
        if (diffData.isNotEmpty()) {
            // 将带来更新了的数据替换到 lastRawData 中
            diffData.forEach {
                lastRawData[it.key] = it.value
            }
        }
        return diffData
    }

    /**
     * disposables.clear() disposes the pipelines and every observer subscription but leaves the
     * container usable. Clearing state first resets the seq_id baseline to 0.
     */
    open fun release() {
        clearState()
        dispatcher.removeCallback(fsmListener)
        dispatcher.removeCallback(fsmVersionListener)
        disposables.clear()
    }

    protected fun clearState() {
        latestSeqId = 0L
        dataMap.clear()
        batchCount = 0L
        lastRawData.clear()
    }

    protected fun getFsmSubject(): PublishSubject<Fsm> {
        return fsmSubject
    }

    /**
     * Decoding runs on Dispatchers.Default and the list is emitted on Main. If factories exist for
     * keys a and b and b throws, the error is logged and the list holds only a.
     */
    private fun decodeFields(rawDataMap: Map<String, StateCondition>) =
        Observable.fromIterable(rawDataMap.entries)

            .filter { decoderMap[it.key] != null }
            .map {
                Triple(it.key, it.value, decoderMap[it.key])
            }
            .observeOn(Dispatchers.Default.asScheduler())
            .map { (key, rawData, factory) ->
                factory!!
                val try2Create = runCatching {
                    factory.createState(rawData)
                }
                if (try2Create.isFailure) {
                    MessageLogger.e(
                        "fsm field $key decode error",
                        try2Create.exceptionOrNull()
                    )
                }

                key to try2Create
            }
            .filter {
                it.second.isSuccess
            }
            .map {
                it.first to it.second.getOrThrow()
            }
            .observeOn(Dispatchers.Main.asScheduler())
            .toList()

    /**
     * The comparator returning true suppresses an emission. With repeat false nothing is
     * suppressed. With repeat true and batchCount at 3, an unchanged field is skipped. The
     * subscriber may receive null when the field is absent. The subscription joins disposables, so
     * release() ends it.
     */
    private fun <A : MessageState> subscribeField(
        identity: String,
        field: String,
        subscriber: (A) -> Unit,
        repeat: Boolean
    ): Disposable {
        return dataMapSubject
            .map {
                Result.success(dataMap[field])
            }
            .distinctUntilChanged { t1, t2 ->
                repeat && (batchCount != 1L && t1 == t2)
            }.subscribe { r ->
                @Suppress("UNCHECKED_CAST")
                (subscriber as (A?) -> Unit)(r.getOrNull() as A?)
            }.apply {
                disposables.add(this)
            }
    }

    private fun <A : MessageState, B : MessageState> subscribePair(
        identity: String,
        field1: String,
        field2: String,
        subscriber: (A, B) -> Unit,
        repeat: Boolean
    ): Disposable {
        return dataMapSubject
            .map {
                // Each emission compares both fields together, so a change in either one passes
                // the pair on.
                dataMap[field1] to dataMap[field2]
            }
            .distinctUntilChanged { t1, t2 ->
                repeat && (batchCount != 1L && t1 == t2)
            }.subscribe {
                @Suppress("UNCHECKED_CAST")
                (subscriber as (A?, B?) -> Unit)(it.first as A?, it.second as B?)
            }.apply {
                disposables.add(this)
            }
    }
}
