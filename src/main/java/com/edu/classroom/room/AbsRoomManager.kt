/*
 * Enters and leaves a classroom room and fans the result out to observers. enterRoom resets the
 * per-entry state and reports upload and role types. When tokens are enabled it waits for an
 * authorization token, then calls the room API. On success, priority observers get the
 * RoomModuleInfo first; LiveData, enter callbacks and the enter statistic follow, and the outcome
 * is cached so late listeners still receive it. Lazy observers then run merged, and the Single
 * emits only after all of them complete. exitRoom clears the cache and sets a flag so a late enter
 * response is dropped.
 */
package com.edu.classroom.room

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.authorization.AuthorizationManager
import com.edu.classroom.base.authorization.impl.AuthorizationLog
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.environment.ClassroomEnvironmentCenter
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.rx.toRequestCompletable
import com.edu.classroom.base.rx.toRequestSingle
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.room.module.RoomModuleInfo
import com.edu.classroom.room.repo.RoomApi
import com.edu.classroom.room.statistics.RoomDataReporter
import edu.drariza.common.ClientType
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import edu.drariza.room.RoomDataEventType
import edu.drariza.room.RoomDataRoleType
import edu.drariza.room.RoomDataUploadType
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Action
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.asScheduler
import org.json.JSONObject

/**
 * 进房流程：
 * 一、进房请求前的初始化
 * 二、执行进房请求，成功后触发 RoomSyncLifecycleObserver#enterRoomPriority
 * 三、进房请求后
 * 1. LiveData 的赋值
 * 2. 触发 RoomEventListener#onEnterRoom
 * 3. 触发 RoomLifecycleObserver#enterRoomLazy
 */
abstract class AbsRoomManager(
  protected val roomId: String,
  private val clientType: ClientType
) : RoomManager {

  @Inject
  lateinit var repo: RoomApi

  @Inject
  lateinit var roomLifecyclePriorityListener: Set<@JvmSuppressWildcards RoomSyncLifecycleObserver>

  @Inject
  lateinit var roomLifecycleListener: Set<@JvmSuppressWildcards RoomLifecycleObserver>

  @Inject
  lateinit var statisticsManager: RoomDataReporter

  /**
   * Set true only in realEnterRoom's first success step and reset to false at each enterRoom call.
   */
  private var roomEntered = false
  protected val roomStateListeners = mutableListOf<RoomAuditListener>()
  protected val roomEventListeners = mutableListOf<RoomHintListener>()
  /**
   * A copy-on-write set, so callbacks can be iterated while others are added, and adding a
   * duplicate has no effect.
   */
  protected val enterRoomCallbacks = CopyOnWriteArraySet<RoomEventListener>()
  /**
   * Outcome of the latest enter, null before it resolves or after exitRoom; replayed to listeners
   * added later.
   */
  private var enterRoomResult: Result<RoomInfo>? = null
  override fun getRoomInfo(): LiveData<RoomInfo> = roomInfoLiveData
  override fun getUserInfo(): LiveData<RoomUserBaseInfo> = userInfoLiveData
  private val roomInfoLiveData = MutableLiveData<RoomInfo>()
  private val userInfoLiveData = MutableLiveData<RoomUserBaseInfo>()
  private val environmentCenter = ClassroomEnvironmentCenter()

  /**
   * Set when the enter request succeeds and replayed to lifecycle listeners added afterwards;
   * cleared by enterRoom and exitRoom.
   */
  private var enterRoomInfo: RoomModuleInfo? = null
  /**
   * While true, the filter in realEnterRoom discards an enter response, so a reply arriving after
   * exitRoom triggers no observers.
   */
  private var exited = false
  /**
   * Built on first access from the injected set, so injection must finish first;
   * addLifecycleListener adds here and leaves the injected set unchanged.
   */
  private val lazyRoomListeners: CopyOnWriteArraySet<RoomLifecycleObserver> by lazy {
    CopyOnWriteArraySet<RoomLifecycleObserver>().apply {
      addAll(this@AbsRoomManager.roomLifecycleListener)
    }
  }

  /**
   * Completes at once when the cached token is valid. Otherwise it forces a refresh and waits for
   * the first token emission, failing once tokenTimeoutSeconds pass, with completion delivered on
   * the main dispatcher. Hit-rate codes are 0 for valid, -1 for no token and -2 for an invalid
   * token.
   */
  private fun getToken(): Completable {
    val token = AuthorizationManager.inst().token()
    val tokenGetStartTime = NtpClock.currentTimeMillis()
    return if (token != null && token.isValid()) {
      SdkMonitor.monitorEvent(
        "classroom_authorization_service",
        JSONObject().put("enter_room_token_hit_rate", 0),
        null
      )
      // The duration here is measured right after the start time, so it reflects only the cache
      // lookup.
      SdkMonitor.monitorEvent(
        "classroom_authorization_service",
        JSONObject().put("enter_room_with_valid_token", 0),
        JSONObject().put(
          "enter_room_token_hit_duration",
          NtpClock.currentTimeMillis() - tokenGetStartTime
        )
      )
      AuthorizationLog.info("enter_room_with_valid_token:0")
      Completable.complete()
    } else {
      SdkMonitor.monitorEvent(
        "classroom_authorization_service",
        JSONObject().let {
          if (token == null) {
            it.put("enter_room_token_hit_rate", -1)
          } else {
            it.put("enter_room_token_hit_rate", -2)
          }
        },
        null
      )
      AuthorizationManager.inst().updateToken(true)
      // ignoreElements drops the emitted token itself; only completion matters, and the reporter
      // then reads the token from the manager.
      AuthorizationManager.inst().getTokenObservable()
        .take(1)
        .timeout(
          ClassroomSettingsManager.getClassroomCoreSettings().roomSettings().tokenTimeoutSeconds(),
          TimeUnit.SECONDS
        )
        .observeOn(Dispatchers.Main.asScheduler())
        .ignoreElements()
        .hide()
        .doOnComplete(EnterRoomTokenReporter(tokenGetStartTime))
    }
  }

  /**
   * Runs when the token wait completes and re-checks the cached token. An emission alone does not
   * prove validity, so it reports 0 or -1 along with the time elapsed since getToken began.
   */
  private class EnterRoomTokenReporter(
    private val startTime: Long
  ) : Action {

    override fun run() {
      val validToken = AuthorizationManager.inst().token()?.isValid() == true
      SdkMonitor.monitorEvent(
        "classroom_authorization_service",
        JSONObject().put(
          "enter_room_with_valid_token",
          if (validToken) 0 else -1
        ),
        JSONObject().put(
          "enter_room_token_hit_duration",
          NtpClock.currentTimeMillis() - startTime
        )
      )
      AuthorizationLog.info("enter_room_with_valid_token:${validToken}")
    }
  }

  /**
   * exited is reset when this method is called, which enterRoom does while assembling the chain,
   * not at subscription.
   */
  private fun realEnterRoom(
    rtcLevel: String,
    inspectorChild: Boolean
  ): Single<RoomModuleInfo> {
    exited = false
    return repository()
      .enterRoom(roomId, clientType, rtcLevel, inspectorChild)
      .filter { !exited }
      .doOnSuccess {
        setRoomEntered(true)
        // Priority observers run before LiveData and the enter callbacks, so they see the room
        // info first.
        roomLifecyclePriorityListener.forEach { listener -> listener.handleMessage(it) }
      }
      .toRequestSingle()
      .doOnSuccess {
        // MutableLiveData's value setter requires the main thread, so this step has to run there.
        roomInfoLiveData.value = it.roomInfo
        userInfoLiveData.value = it.userInfo
        enterRoomResult = Result.success(it.roomInfo)
        (enterRoomCallbacks).forEach { cb ->
          cb.onEnter(Result.success(it.roomInfo))
        }
        statisticsManager.reportEvent(RoomDataEventType.RoomDataEventTypeEnterRoom)
      }
      .doOnError {
        // On failure the error is cached and passed to callbacks, and the lazy observers are
        // skipped.
        RoomLogger.INSTANCE.error("AbsRoomManager.onError", it)
        enterRoomResult = Result.failure(it)
        (enterRoomCallbacks).forEach { cb ->
          cb.onEnter(Result.failure<RoomInfo>(it))
        }
      }
      .flatMap {
        enterRoomInfo = it
        // mergeDelayError runs every lazy observer and only reports an error after all have
        // finished, so one failing observer does not stop the others; the RoomModuleInfo is emitted
        // only if none failed.
        Completable.mergeDelayError(
          (lazyRoomListeners)
            .map { l -> l.handleMessage(it) }
        )
          .andThen(Single.just(it))
      }
  }

  override fun onAppBackground() {
    RoomLogger.INSTANCE.onEnterBackground()
    statisticsManager.onAppBackground()
    (roomLifecyclePriorityListener).forEach { it.onAppBackground() }
    (lazyRoomListeners).forEach { it.onAppBackground() }
  }

  override fun addRoomHintListener(listener: RoomHintListener) {
    if (!roomEventListeners.contains(listener)) {
      roomEventListeners.add(listener)
    }
  }

  /**
   * A listener added after the enter outcome gets it replayed once before being stored; a listener
   * already present is ignored without a replay.
   */
  override fun addRoomEventListener(listener: RoomEventListener) {
    if (enterRoomCallbacks.contains(listener)) {
      return
    }
    enterRoomResult?.let {
      listener.onEnter(it)
    }
    enterRoomCallbacks.add(listener)
  }

  override fun exitRoom(): Completable {
    // State is cleared and exited is set as soon as exitRoom is called, before anyone subscribes
    // to the returned Completable.
    enterRoomInfo = null
    enterRoomResult = null
    environmentCenter.onExitRoom()
    statisticsManager.reportEvent(RoomDataEventType.RoomDataEventTypeLeaveRoom)
    statisticsManager.destroy()
    QualityMonitor.onExitRoom()
    exited = true
    // Subscribes to lazy flushes, the exit request and priority flushes together. Any error is
    // raised only after all of them finish, and each callback then gets exactly one onExit.
    return Completable.mergeDelayError(
      (lazyRoomListeners).map {
        it.flush()
      } + listOf(requestExitRoom()) +
          (roomLifecyclePriorityListener).map { it.flush() }
    )
      .doOnError {
        RoomLogger.INSTANCE.error("AbsRoomManager.exitRoom error", it)
        SdkMonitor.monitorEvent("classroom_room_service", JSONObject().put("exit_room_result", -1))
        enterRoomCallbacks.forEach { cb -> cb.onExit(Result.failure<Unit>(it)) }
      }
      .doOnComplete {
        RoomLogger.INSTANCE.info("AbsRoomManager.exitRoom success")
        SdkMonitor.monitorEvent("classroom_room_service", JSONObject().put("exit_room_result", 0))
        enterRoomCallbacks.forEach { cb ->
          cb.onExit(Result.success(Unit))
        }
      }
  }

  override fun addAuditListener(listener: RoomAuditListener) {
    if (!roomStateListeners.contains(listener)) {
      roomStateListeners.add(listener)
    }
  }

  override fun removeRoomHintListener(listener: RoomHintListener) {
    roomEventListeners.remove(listener)
  }

  override fun onAppForeground() {
    RoomLogger.INSTANCE.onEnterForeground()
    statisticsManager.onAppForeground()
    (roomLifecyclePriorityListener).forEach { it.onAppForeground() }
    (lazyRoomListeners).forEach { it.onAppForeground() }
  }

  /**
   * If the room is already entered, the stored RoomModuleInfo is handed to the new listener before
   * it joins the lazy set.
   */
  override fun addLifecycleListener(listener: RoomLifecycleObserver) {
    if (lazyRoomListeners.contains(listener)) {
      return
    }
    enterRoomInfo?.let {
      listener.handleMessage(it)
    }
    lazyRoomListeners.add(listener)
  }

  @SuppressLint("LogUsage")
  override fun enterRoom(rtcLevel: String, inspectorChild: Boolean): Single<RoomModuleInfo> {
    ClassroomConfig.requireConfig().appName = roomId
    environmentCenter.onEnterRoom()
    // Clearing these makes replays in the add-listener methods stop until the new enter resolves.
    roomEntered = false
    enterRoomInfo = null
    enterRoomResult = null
    statisticsManager.reportUpload(uploadType)
    statisticsManager.reportRole(roleType)

    return if (AuthorizationManager.inst().isTokenEnable()) {
      // andThen subscribes to the enter request only after the token step completes, so a token
      // timeout stops the request from being sent.
      getToken().andThen(realEnterRoom(rtcLevel, inspectorChild))
    } else {
      realEnterRoom(rtcLevel, inspectorChild)
    }
  }

  /**
   * The default exit request tells the API this client type is leaving the room; subclasses may
   * replace it.
   */
  open fun requestExitRoom(): Completable {
    return repo.updateClientType(roomId, clientType)
  }

  abstract val roleType: RoomDataRoleType

  abstract val uploadType: RoomDataUploadType

  fun repository(): RoomApi = repo

  fun isRoomEntered() = roomEntered

  fun setRoomEntered(roomEntered: Boolean) {
    this.roomEntered = roomEntered
  }
}
