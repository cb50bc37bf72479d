/*
 * Tracks the current user's hand-up state and sends hand-up and put-down requests. At construction
 * it subscribes to the "user_hand_up_attr" state and republishes each non-null value through a
 * BehaviorSubject, so late subscribers get the latest attribute at once. It also registers for
 * "hand_up_statistic" messages and posts accepted ones to statisticLiveData. handUp and putDown
 * call the client source on the schedulers set by applySchedulers, log the outcome, then invoke
 * the optional caller callbacks. Their subscriptions are all kept in one CompositeDisposable.
 */
package com.edu.classroom.tools.handup.manager

import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.base.rx.subscribeBy
import com.edu.classroom.message.MessageSession
import com.edu.classroom.message.ValueCallback2
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.message.fsm.StateSubscriber
import com.edu.classroom.tools.handsup.HandsUpLog
import com.edu.classroom.tools.handupclient.HandUpClientSource
import com.edu.classroom.user.api.UserStudentListService
import edu.drariza.common.UserHandUpAttr
import edu.drariza.handup.HandUpStatistic
import edu.drariza.handup.HandupResponse
import edu.drariza.handup.PutDownResponse
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

open class HandUpManagerImpl @Inject constructor(
  private var fsmManager: FsmManager,
  private var userStateManager: StateSubscriber,
  private var messageDispatcher: MessageSession,
  private val userManager: UserStudentListService,
  private val handUpRepo: HandUpClientSource
) : HandUpManagerApi {

  private val tag = "HandUpManagerImpl"
  private val handUpAttrSubject = BehaviorSubject.create<UserHandUpAttr>()!!
  /**
   * Threshold for hand_up_statistic messages: one is posted only when its seq_id, taken as an Int,
   * exceeds this value. From the initial 0, seq_id 3 passes and seq_id 0 is dropped.
   */
  private var lastSeqId = 0
  val statisticLiveData = MutableLiveData<HandUpStatistic>()

  init {
    userStateManager.observe<UserHandUpAttr>(
        "HandUpManagerImpl",
        "user_hand_up_attr"
    ) {
      HandsUpLog.INSTANCE.i("get_hand_up_status : ${it?.is_pick_up} ${it?.is_hand_up}")
      it?.let { attr ->
        handUpAttrSubject.onNext(attr)
      }
    }
    messageDispatcher.addTopicCallback("hand_up_statistic", object : ValueCallback2<HandUpStatistic> {
      override fun onValue(result: HandUpStatistic?) {
        // only statistics newer than the last known sequence are published
        if (result != null && result.seq_id.toInt() > lastSeqId) {
          // postValue allows the callback to run off the main thread, and observers then receive
          // the value on the main thread. If several posts arrive quickly, only the last may be
          // seen.
          statisticLiveData.postValue(result)
        }
      }
    })
  }

  private val disposables = CompositeDisposable()

  override fun getHandUpAttrSubject(): BehaviorSubject<UserHandUpAttr> = handUpAttrSubject

  override fun handUp(roomId: String, onSuccess: ((HandupResponse?) -> Unit)?, onFailed: ((Throwable?) -> Unit)?) {
    val userId = ClassroomConfig.requireConfig().accountInfo.userId()
    handUpRepo.handUp(roomId, userId).applySchedulers()
        .subscribeBy(disposables, HandUpManagerImplHandsUpDisposableClosure(onSuccess), HandUpManagerImplHandsUpDisposableClosure2(onFailed))
  }

  override fun putDown(roomId: String, onSuccess: ((PutDownResponse?) -> Unit)?, onFailed: ((Throwable?) -> Unit)?) {
    handUpRepo.putDown(roomId).applySchedulers()
        .subscribeBy(disposables, HandUpManagerImplPutDownDisposableClosure(onSuccess), HandUpManagerImplPutDownDisposableClosure2(onFailed))
  }
}
