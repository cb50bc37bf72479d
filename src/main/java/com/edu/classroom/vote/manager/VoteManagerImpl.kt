/*
 * Keeps one classroom vote's state in step with the room FSM and notifies each registered
 * VoteListener of every change. handleMessage runs init, which observes the FSM "vote" field and
 * the "vote_group_stat" topic. A vote update for a new id or a changed switch clears the old state
 * and calls handleVoteSwitch. handleVoteSwitch picks closeVote or hideVote directly, or asks the
 * subclass's fetchUserVoteRecord whether to begin, mark submitted, or end. Each transition method
 * returns early when voteStatus already equals its own switch, so repeats are no-ops.
 */
package com.edu.classroom.vote.manager

import com.edu.classroom.message.MessageSession
import com.edu.classroom.message.ValueCallback2
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.room.module.RoomModuleInfo
import com.edu.classroom.vote.CloseState
import com.edu.classroom.vote.endState
import com.edu.classroom.vote.HideState
import com.edu.classroom.vote.startState
import com.edu.classroom.vote.submittedState
import com.edu.classroom.vote.VoteListener
import com.edu.classroom.vote.VoteManager
import com.edu.classroom.vote.VoteState
import com.edu.classroom.vote.VoteSwitch
import com.edu.classroom.vote.api.VoteLog
import com.edu.classroom.vote.model.VoteRecord
import com.edu.classroom.vote.repo.VoteRepository
import edu.drariza.common.FsmField
import edu.drariza.vote.VoteData
import edu.drariza.vote.VoteGroupStatistic
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

abstract class VoteManagerImpl constructor(
  private val roomId: String,
  val voteRepo: VoteRepository,
  private val messageDispatcher: MessageSession,
  private val fsmManager: FsmManager
) : VoteManager {
  var currentVoteId: String? = null

  internal var voteStatus: VoteSwitch? = null
    private set

  protected var voteData: VoteData? = null

  private var endAllowed = false

  private var currentState: VoteState? = null

  val disposables = CompositeDisposable()

  /**
   * The last switch acted on. Starting as Unspecified, the first vote update with a non-empty id
   * always triggers handleVoteSwitch. hideVote overwrites it with VoteHide, so a later update for
   * the same id re-runs the switch.
   */
  protected var pendingSwitch: VoteSwitch? = VoteSwitch.Unspecified

  /**
   * The last value passed to hideStatisticSubject. Because it starts true, an initial true is
   * never emitted; only changes are.
   */
  private var lastVisible = true

  private val useUserRecord = true

  val voteRecords: HashMap<String, VoteRecord> = HashMap()

  open val statisticSubject = PublishSubject.create<VoteGroupStatistic>()

  open val hideStatisticSubject = PublishSubject.create<Boolean>()

  /**
   * Each notification loop iterates a snapshot of this copy-on-write list, so changes made during
   * a callback do not disturb the loop.
   */
  private val listeners = CopyOnWriteArrayList<VoteListener>()

  private val tag = "VoteManagerImpl"

  open fun reset() {
    voteRecords.clear()
    releaseState()
  }

  /**
   * reset runs only when the returned Completable is subscribed, not when flush is called.
   */
  override fun flush(): Completable {
    return Completable.fromAction {
      reset()
    }
  }

  /**
   * Likewise deferred, so subscriptions start when the Completable is subscribed.
   */
  override fun handleMessage(result: RoomModuleInfo): Completable {
    return Completable.fromAction {
      init()
    }
  }

  private fun subscribeVoteEvents() {
    fsmManager.observe<CommonFieldData<VoteData>>(tag, "vote") { vote ->
      vote ?: return@observe
      val voteData = vote.data

      if (voteData.vote_id.isEmpty()) {
        return@observe
      }

      val current = toVoteSwitch(vote.status)

      // A VoteEnd status is ignored unless ending is allowed.
      if (current == VoteSwitch.VoteEnd) {
        if (!endAllowed) {
          return@observe
        }
      }
      // The same id with the same switch is a duplicate update: state is kept and only the hide
      // flag is re-published. Otherwise releaseState nulls voteStatus first, so the guard in the
      // chosen transition method does not block the new vote.
      if (voteData.vote_id != currentVoteId || current != pendingSwitch) {
        pendingSwitch = current
        releaseState()
        currentVoteId = voteData.vote_id
        this@VoteManagerImpl.voteData = voteData
        handleVoteSwitch()
      }
      publishHideStatistic(voteData.hide_statistic)
    }

    messageDispatcher.addTopicCallback("vote_group_stat", object : ValueCallback2<VoteGroupStatistic> {
      override fun onValue(data: VoteGroupStatistic?) {
        data ?: return
        // Statistics are forwarded as they arrive; null payloads are dropped.
        statisticSubject.onNext(data)
      }
    })
  }

  /**
   * The defaults, selection [0] and reallyEnd true, are used when the user record could not be
   * fetched. The record path passes the user's own selections with reallyEnd false.
   */
  fun endVote(select: List<Int>? = listOf(0), reallyEnd: Boolean = true) {
    VoteLog.i("onEnd")
    if (voteStatus == VoteSwitch.VoteEnd) {
      return
    }
    voteStatus = VoteSwitch.VoteEnd
    currentState = endState(
        roomId,
        currentVoteId,
        voteData?.right_options,
        select,
        reallyEnd
    )
    listeners.forEach { it.onEnd(currentState as endState) }
  }

  /**
   * Example: with a vote loaded, hide_statistic false emits false and stores it, a second false
   * emits nothing, and a later true emits true.
   */
  private fun publishHideStatistic(visible: Boolean) {
    if (voteData == null) {
      return
    }
    if (lastVisible != visible) {
      hideStatisticSubject.onNext(visible)
      lastVisible = visible
    }
  }

  /**
   * Every FSM status other than begin, close or end maps to Unspecified, which handleVoteSwitch
   * handles like an end.
   */
  private fun toVoteSwitch(status: FsmField.FieldStatus) = when (status) {
    FsmField.FieldStatus.VoteBegin -> {
      VoteSwitch.VoteBegin
    }
    FsmField.FieldStatus.VoteClose -> {
      VoteSwitch.VoteClose
    }
    FsmField.FieldStatus.VoteEnd -> {
      VoteSwitch.VoteEnd
    }
    else -> VoteSwitch.Unspecified
  }

  private fun clearVoteData() {
    currentVoteId = null
    voteData = null
    voteStatus = null
  }

  /**
   * disposables.clear() disposes every held subscription but leaves the container usable for the
   * next vote.
   */
  private fun releaseState() {
    clearVoteData()
    disposables.clear()
  }

  fun beginVote() {
    VoteLog.i("onBegin")
    if (voteStatus == VoteSwitch.VoteBegin) {
      return
    }
    voteStatus = VoteSwitch.VoteBegin
    currentState = startState(
        roomId, currentVoteId, voteData?.right_options, voteData?.option_cnt
    )
    listeners.forEach { it.onStart(currentState as startState) }
  }

  fun closeVote() {
    VoteLog.i("onClose")
    if (voteStatus == VoteSwitch.VoteClose) {
      return
    }
    voteStatus = VoteSwitch.VoteClose
    currentState = CloseState()
    listeners.forEach { it.onClose(currentState as CloseState) }
  }

  fun hideVote() {
    VoteLog.i("onHide")
    if (voteStatus == VoteSwitch.VoteHide) {
      return
    }
    voteStatus = VoteSwitch.VoteHide
    pendingSwitch = VoteSwitch.VoteHide
    currentState = HideState()
    listeners.forEach { it.onHide(currentState as HideState) }
  }

  fun submitVote(select: List<Int>?) {
    VoteLog.i("onEnd")

    if (voteStatus == VoteSwitch.VoteSubmitted) {
      return
    }
    voteStatus = VoteSwitch.VoteSubmitted
    currentState = submittedState(
        roomId, currentVoteId, voteData?.right_options, voteData?.option_cnt, select
    )
    listeners.forEach { it.onSubmitted(currentState as submittedState) }
  }

  /**
   * Example: for a VoteBegin switch, a record marked submitted with options [2] leads to
   * submitVote([2]), and an unsubmitted record leads to beginVote(). For VoteEnd or Unspecified,
   * the result is endVote(options, false). On fetch failure, VoteBegin gives beginVote() and any
   * other switch gives endVote() with its defaults.
   */
  open fun handleVoteSwitch() {
    VoteLog.i("handleVoteSwitch")
    when (pendingSwitch) {
      // Within this class pendingSwitch is only assigned non-null values, from toVoteSwitch or
      // hideVote.
      null -> {
      }
      VoteSwitch.VoteClose -> {
        closeVote()
      }
      VoteSwitch.VoteHide -> {
        hideVote()
      }
      else -> {
        if (useUserRecord) {
          // With no current vote id nothing is fetched and no listener is notified.
          currentVoteId?.let {
            fetchUserVoteRecord(roomId, it, {
              // pendingSwitch is read when the callback runs, so a switch that changed during the
              // fetch decides the outcome.
              if (pendingSwitch == VoteSwitch.VoteBegin) {
                if (it.has_submitted) {
                  submitVote(it.user_vote_record.select_options)
                } else {
                  beginVote()
                }
              } else {
                endVote(it.user_vote_record.select_options, false)
              }
            }, {
              if (pendingSwitch == VoteSwitch.VoteBegin) {
                beginVote()
              } else {
                endVote()
              }
            })
          }
        } else if (pendingSwitch == VoteSwitch.VoteBegin) {
          beginVote()
        } else {
          endVote()
        }
      }
    }
  }

  /**
   * PlaybackVoteManager relies on this subscription running before it registers its playback
   * listener.
   */
  open fun init() {
    subscribeVoteEvents()
  }
}
