/*
 * Keeps a key-value snapshot of the latest spectator state for the room's target user and
 * republishes it through stateDataMapSubject. State messages from the session and fetched
 * responses both enter stateSubject. That pipeline drops versions older than the last applied one,
 * copies the known fields into stateDataMap and emits the map. A version message newer than
 * spectatorVersion triggers a fetch whose result feeds the same pipeline. Listeners and
 * subscriptions are set up only in init; release() resets the data and detaches them, and nothing
 * sets them up again.
 */
package com.edu.classroom.message.fsm

import android.annotation.SuppressLint
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.base.rx.subscribeIn
import com.edu.classroom.message.MessageSession
import com.edu.classroom.message.ValueCallback2
import com.edu.classroom.message.repo.LiveMessageRepo
import com.edu.classroom.room.RoomLifecycleObserver
import com.edu.classroom.room.module.RoomModuleInfo
import edu.drariza.spectator.GetLatestStateResponse
import edu.drariza.spectator.SpectatorState
import edu.drariza.spectator.SpectatorStateVersion
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

@ClassroomScope
class SpectatorStateMessageManagerImpl @Inject constructor(private val dispatcher: MessageSession) :
    SpectatorStateMarker, RoomLifecycleObserver {

  /**
   * Field-injected and lateinit, so it must be set before a version message or handleMessage
   * starts a fetch.
   */
  @Inject
  lateinit var messageRepo: LiveMessageRepo

  /**
   * 当前房间配置数据
   */
  private val classroomConfig: ClassroomConfig = ClassroomConfig.requireConfig()

  /**
   * 当前房间Id
   */
  private val roomId: String = classroomConfig.appName

  /**
   * 当前房间观众目标用户Id
   */
  private val targetUid: String = classroomConfig.channel

  /**
   * spectatorState有效信息字段
   */
  private val stateFieldNames = listOf("rtc_room_to_push",
      "target_user_id",
      "online_duration_ms",
      "target_user_microphone_state",
      "target_user_camera_state",
      "target_user_status")

  /**
   * 保存的所有状态数据，key为PB model中字段，value为[Any?]
   */
  private val stateDataMap: MutableMap<String, Any?> = linkedMapOf()

  /**
   * 最新数据版本号，当有新的数据刷入[stateDataMap]时会更新
   */
  private var messageVersion = 0L

  /**
   * 最新spectatorState数据版本号
   */
  private var spectatorVersion = 0L

  /**
   * spectatorState数据流管道
   */
  private val stateSubject = PublishSubject.create<SpectatorState>()

  /**
   * stateDataMap数据流管道
   */
  private val stateDataMapSubject = BehaviorSubject.create<Map<String, Any?>>()

  /**
   * spectatorState版本号数据流管道
   */
  private val versionSubject = PublishSubject.create<SpectatorStateVersion>()

  /**
   * 用于存放订阅状态储存，方便后续管理
   */
  private val disposables = CompositeDisposable()

  /**
   * spectatorState消息监听
   */
  private val stateListener = object : ValueCallback2<SpectatorState?> {
    override fun onValue(result: SpectatorState?) {
      // Null payloads are dropped, so only real states reach the version filter.
      result?.let { stateSubject.onNext(it) }
    }
  }

  /**
   * spectatorStateVersion消息监听
   */
  private val versionListener = object : ValueCallback2<SpectatorStateVersion?> {
    override fun onValue(result: SpectatorStateVersion?) {
      result?.let { versionSubject.onNext(it) }
    }
  }

  /**
   * Both pipelines share spectatorVersion. A state passes with version >= spectatorVersion: with
   * spectatorVersion 5, a repeated version 5 is applied again, while version 4 is dropped. A
   * version message passes only if it is strictly greater, so 6 triggers a fetch and 5 does not.
   */
  init {
    // 启动消息监听
    dispatcher.addTopicCallback(STATE_TOPIC, stateListener)
    // 订阅spectatorState消息流
    stateSubject
        .filter { it.version >= spectatorVersion }
        .doOnNext { spectatorVersion = it.version }
        .map { transform2SpectatorStateDataMap(it) }
        .subscribeIn(disposables) {
          // 将新数据刷入StateDataMap中
          it.forEach { item -> stateDataMap[item.first] = item.second }
          // 更新版本号
          messageVersion++
          // 发射stateDataMap数据流
          stateDataMapSubject.onNext(stateDataMap)
        }

    // 启动版本号消息监听
    dispatcher.addTopicCallback(VERSION_TOPIC, versionListener)
    // 版本号消息流订阅
    versionSubject
        .filter {
          // 与当前已知版本号比较，若比当前新则需要去再发起spectatorState获取
          (it.version > spectatorVersion)
        }
        .switchMapSingle {
          // switchMapSingle disposes a pending fetch when a newer version message passes, so only
          // the latest request's result arrives.
          queryLatestState(roomId, targetUid)
        }
        .subscribeIn(disposables) {
          // queryLatestState turns errors into Result.failure, so failed fetches are ignored here
          // and the subscription stays alive.
          if (it.isSuccess) {
            // 当spectatorState数据请求成功时刷入stateSubject数据流后续管道做消息处理
            it.getOrThrow().latest_state?.let { state -> stateSubject.onNext(state) }
          }
        }
  }

  /**
   * 重置数据
   */
  private fun reset() {
    // Back to 0, so a state with any non-negative version passes the filter again.
    spectatorVersion = 0L
    stateDataMap.clear()
    messageVersion = 0L
  }

  /**
   * 将spectatorState数据转为Map格式
   * @param state 状态数据
   * @return 状态数据数值对列表
   */
  private fun transform2SpectatorStateDataMap(state: SpectatorState): List<Pair<String, Any?>> {
    // Each field is read inside runCatching, and a field whose read throws is left out.
    // stateDataMap then keeps its earlier value for that key instead of being overwritten.
    return stateFieldNames.asSequence()
        .map { it to runCatching { getStateFieldValue(it, state) } }
        .filter { it.second.isSuccess }
        .map { it.first to it.second.getOrThrow() }
        .toList()
  }

  /**
   * 获取状态字段值
   * @param field 字段名
   * @param state 状态数据
   * @return 该字段对应数据
   * @throws[ClassCastException] 字段名不在已知字段中时
   */
  private fun getStateFieldValue(field: String, state: SpectatorState): Any {
    return state.run {
      // Only the six names in stateFieldNames have branches; any other name throws, and
      // transform2SpectatorStateDataMap skips that field.
      when (field) {
        "online_duration_ms" -> online_duration_ms
        "target_user_microphone_state" -> target_user_microphone_state
        "target_user_id" -> target_user_id
        "target_user_status" -> target_user_status
        "rtc_room_to_push" -> rtc_room_to_push
        "target_user_camera_state" -> target_user_camera_state
        else -> throw ClassCastException("Wrong user state field name!")
      }
    }
  }

  /**
   * 请求最新的spectatorState数据并返回
   * @param roomId 房间Id
   * @param targetUid 房间目标观众Id
   * @return 包装为[Result]的[GetLatestStateResponse]
   */
  private fun queryLatestState(roomId: String, targetUid: String) =
      messageRepo.getLatestSpectatorState(roomId, targetUid)
          .applySchedulers()
          .map(ResultWrapper2)
          .onErrorReturnItem(Result.failure(Exception("query latest spectatorState failed")))

  /**
   * After this, neither listener is attached and both pipelines are disposed, so the manager stays
   * inactive.
   */
  fun release() {
    reset()
    dispatcher.removeCallback(stateListener)
    dispatcher.removeCallback(versionListener)
    disposables.clear()
  }

  /**
   * fromAction runs release only when the Completable is subscribed.
   */
  override fun flush(): Completable = Completable.fromAction { release() }

  @SuppressLint("CheckResult")
  override fun handleMessage(result: RoomModuleInfo): Completable = Completable.fromAction {
    // Fetches once when room module info arrives; the argument is not read. The response goes
    // through stateSubject and its version filter, and errors go to EmptyErrorConsumer.
    messageRepo.getLatestSpectatorState(roomId, targetUid)
        .subscribe({ it.latest_state?.let { state -> stateSubject.onNext(state) } }, EmptyErrorConsumer)
  }
}

/**
 * Topic names under which the listeners are registered with the MessageSession.
 */
private const val STATE_TOPIC = "spectator_state"
private const val VERSION_TOPIC = "spectator_state_version"
