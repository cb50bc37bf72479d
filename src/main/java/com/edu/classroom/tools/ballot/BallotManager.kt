/*
 * Tracks one classroom ballot through its lifecycle and tells the listeners in listeners when it
 * begins, ends or closes. It takes input from two places: updates to the FSM "ballot" field and
 * messages on the "ballot_statistic" topic. Each FSM update stores the newest data in ballotData
 * and passes the mapped status to handleFsmBallot, which acts only when the ballot id or the
 * status changes. On the first entry outside playback, it fetches the user's record before
 * notifying. currentStatus keeps each notify method from announcing the same state twice. Submit,
 * detail and record requests go through repo and their subscriptions are held in
 * compositeDisposable, which flush disposes.
 */
package com.edu.classroom.tools.ballot

import android.os.Bundle
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.base.rx.subscribeBy
import com.edu.classroom.message.MessageSession
import com.edu.classroom.message.ValueCallback2
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.room.module.RoomModuleInfo
import com.edu.classroom.di.PlaybackListener
import edu.drariza.ballot.BallotFsmData
import edu.drariza.ballot.BallotStatistic
import edu.drariza.ballot.GetBallotDetailResponse
import edu.drariza.ballot.GetUserBallotDetailResponse
import edu.drariza.ballot.SubmitBallotResponse
import edu.drariza.common.FsmField
import edu.drariza.common.InteractiveScene
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject

class BallotManager @Inject constructor(
    private val repo: BallotApi2,
    private val messageDispatcher: MessageSession,
    private val fsmManager: FsmManager,
    private val setting: BallotSceneProvider,
    private val roomId: String
) : BallotLifecycle {

    @Inject
    lateinit var monitor: PlaybackListener

    private val TAG = "BallotManager"

    /**
     * Holds the subscriptions from submitBallot, getBallotDetail and getBallotRecord so release
     * can dispose them together.
     */
    private var compositeDisposable = CompositeDisposable()

    /**
     * Gets a BallotInfo each time handleFsmBallot sees a new ballot id or a new status.
     */
    private val ballotInfoSubject = PublishSubject.create<BallotInfo>()

    /**
     * Gets statistics from onStatisticUpdate, and only while currentStatus is BallotEnd.
     */
    private val ballotResultSubject = PublishSubject.create<BallotStatistic>()

    /**
     * This is the state last announced to listeners, and the notify methods use it to skip
     * repeats; lastNotifiedStatus is the FSM status last acted on.
     */
    private var currentStatus = BallotStatus.Unknown
    private var lastNotifiedStatus = BallotStatus.Unknown

    /**
     * This is the snapshot last acted on, while ballotData is the newest one from the FSM;
     * comparing their ids detects a new ballot. Notify methods and the closures read ballotData
     * with !!, so they assume an FSM update has already arrived.
     */
    private var ballotFsmData: BallotFsmData? = null
    internal var ballotData: BallotFsmData? = null
    internal var ballotStatistic: BallotStatistic? = null

    /**
     * Both maps are filled only by the getBallotDetail success handler, in playback, keyed by
     * ballot id, and only when the index is 0 or more.
     */
    internal val ballotIndexMap = hashMapOf<String, Int>()
    internal val ballotStatisticMap = hashMapOf<String, BallotStatistic>()

    /**
     * A copy-on-write list lets forEach run while another thread adds or removes a listener, with
     * no ConcurrentModificationException.
     */
    private val listeners: CopyOnWriteArrayList<BallotListener> = CopyOnWriteArrayList()

    init {
        ballotInfoSubject.hide()
        ballotResultSubject.hide()
        // Updates with a null payload or null data are dropped. ballotData is set before
        // handleFsmBallot runs so that its comparison and notify calls see the new data.
        fsmManager.observe<CommonFieldData<BallotFsmData>>("BallotManager", "ballot") {
            it ?: return@observe
            val data = it.data ?: return@observe
            ballotData = data
            handleFsmBallot(it.status.toBallotStatus())
        }
        messageDispatcher.addTopicCallback("ballot_statistic", object : ValueCallback2<BallotStatistic> {
            override fun onValue(value: BallotStatistic?) {
                value ?: return
                onStatisticUpdate(value)
            }

        })
    }



    private fun handleFsmBallot(status: BallotStatus) {
        try {
            // For example, ballot A going from BallotBegin to BallotEnd passes, while a repeated
            // BallotEnd for A is ignored. When ballotFsmData is null, as it is at start or after
            // close or reset, any update counts as new.
            if (ballotFsmData.isDifferentBallot(ballotData!!) || lastNotifiedStatus != status) {
                lastNotifiedStatus = status
                ballotFsmData = ballotData
                ballotInfoSubject.onNext(BallotInfo(ballotFsmData!!, status))

                // 首次进入且非回放场景时，拉取用户投票记录
                if (currentStatus == BallotStatus.Unknown && !isPlaybackScene()) {
                    handleFirstEnter()
                } else {
                    // 重新设置互动状态
                    BallotLogger.INSTANCE.info("handleFSMBallot normal enter")
                    when (status) {
                        BallotStatus.BallotBegin -> {
                            notifyBallotBegin(ballotData!!.option_cnt)
                        }
                        BallotStatus.BallotEnd -> {
                            notifyBallotEnd(ballotData!!.option_cnt, -1, ballotStatistic)
                        }
                        BallotStatus.BallotClose -> {
                            notifyBallotClose()
                        }
                        else -> {
                            // Any status that maps to Unknown clears the state and fires
                            // onBallotClose.
                            resetBallot()
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            // Any throwable, including a NullPointerException from !!, is only logged; state
            // changed before the throw stays changed.
            BallotLogger.INSTANCE.error("handle FSM ballot fail", t)
        }
    }

    /**
     * A null receiver means nothing has been acted on yet, so it counts as a different ballot.
     */
    private fun BallotFsmData?.isDifferentBallot(compare: BallotFsmData): Boolean {
        return if (this == null) true else ballot_id != compare.ballot_id
    }

    internal fun isPlaybackScene(): Boolean {
        return setting.getScene() == InteractiveScene.InteractiveScenePlayback
    }

    /**
     * Returns early if currentStatus is already BallotBegin, so repeated FSM or record callbacks
     * announce the start only once.
     */
    private fun notifyBallotBegin(optionCnt: Int) {
        if (currentStatus == BallotStatus.BallotBegin) {
            return
        }
        currentStatus = BallotStatus.BallotBegin
        listeners.forEach {
            it.onBallotBegin(StartState(ballotData!!.ballot_id, optionCnt))
        }
    }

    /**
     * Clears the statistic and the snapshot so that the next FSM update, whatever its id, counts
     * as new. Listeners get onBallotEnd with a BallotBeginState.
     */
    private fun notifyBallotClose() {
        if (currentStatus == BallotStatus.BallotClose) {
            return
        }
        currentStatus = BallotStatus.BallotClose
        ballotStatistic = null
        ballotFsmData = null
        lastNotifiedStatus = currentStatus

        listeners.forEach {
            it.onBallotEnd(BallotBeginState())
        }
    }

    /**
     * Internal so the closures can call it; selectedIndex -1 means no choice is known. Once
     * currentStatus is BallotEnd, later calls are dropped, including the one that follows a
     * submit.
     */
    internal fun notifyBallotEnd(optionCnt: Int, selectedIndex: Int, statistic: BallotStatistic?) {
        if (currentStatus == BallotStatus.BallotEnd) {
            BallotLogger.INSTANCE.info("manager onend ")
            return
        }
        currentStatus = BallotStatus.BallotEnd
        listeners.forEach {
            it.onBallotUpdate(EndState(ballotData!!.ballot_id, optionCnt, selectedIndex, statistic))
        }
    }

    /**
     * Unlike notifyBallotClose there is no guard here, so onBallotClose fires every time, even
     * when the ballot is already closed.
     */
    private fun resetBallot() {
        currentStatus = BallotStatus.BallotClose
        ballotStatistic = null
        ballotFsmData = null
        lastNotifiedStatus = currentStatus

        listeners.forEach {
            it.onBallotClose(BallotEndState())
        }
    }

    private fun release() {
        compositeDisposable.dispose()
    }

    /**
     * Null and every status not listed map to Unknown.
     */
    private fun FsmField.FieldStatus?.toBallotStatus(): BallotStatus {
        return when (this) {
            FsmField.FieldStatus.BallotBegin -> {
                BallotStatus.BallotBegin
            }
            FsmField.FieldStatus.BallotEnd -> {
                BallotStatus.BallotEnd
            }
            FsmField.FieldStatus.BallotClose -> {
                BallotStatus.BallotClose
            }
            else -> BallotStatus.Unknown
        }
    }

    /**
     * On a closed ballot it only records the state and calls no listener. Otherwise it fetches the
     * user's record, and both callbacks read lastNotifiedStatus as it stands when the response
     * arrives.
     */
    private fun handleFirstEnter() {
        BallotLogger.INSTANCE.info("handleFSMBallot first enter $lastNotifiedStatus")
        if (lastNotifiedStatus == BallotStatus.BallotClose) {
            currentStatus = BallotStatus.BallotClose
            return
        }
        getBallotRecord(ballotFsmData!!.ballot_id,  { response ->
            BallotLogger.INSTANCE.info("getRallotRecord success", Bundle().apply {
                putBoolean("has_submitted", response.has_submitted)
                putInt("option_cnt", ballotData!!.option_cnt)
            })
            // This is the first selected option, or -1 when there is no record or the list is
            // empty.
            val selectIndex = response.user_ballot_record?.select_options?.firstOrNull() ?: -1
            // has_submitted wins over the FSM status: a user who chose option 2 while the ballot
            // is still open gets an EndState with index 2 at once. If the user has not submitted
            // and the status is neither BallotBegin nor BallotEnd, nothing is sent.
            when {
                response.has_submitted -> {
                    notifyBallotEnd(ballotData!!.option_cnt, selectIndex, response.room_ballot_statistic)
                }
                lastNotifiedStatus == BallotStatus.BallotBegin -> {
                    notifyBallotBegin(ballotData!!.option_cnt)
                }
                lastNotifiedStatus == BallotStatus.BallotEnd -> {
                    notifyBallotEnd(ballotData!!.option_cnt, selectIndex, response.room_ballot_statistic)
                }
            }
        }, {
            // Without the record, fall back to the FSM status so listeners are still told.
            when (lastNotifiedStatus) {
                BallotStatus.BallotBegin -> notifyBallotBegin(ballotData!!.option_cnt)
                BallotStatus.BallotEnd -> notifyBallotEnd(ballotData!!.option_cnt, -1, ballotStatistic)
                else -> {}
            }
        })
    }

    private fun onStatisticUpdate(statistic: BallotStatistic) {
        // Drops a statistic whose submit_cnt is lower than the stored one, so out-of-order
        // messages cannot roll the count back. For example, with 10 stored, an incoming 8 is
        // ignored and an incoming 10 replaces it.
        if (ballotStatistic != null && ballotStatistic!!.submit_cnt > statistic.submit_cnt) {
            return
        }
        // The statistic is stored even before the ballot ends so the FSM end path can pass it to
        // notifyBallotEnd.
        ballotStatistic = statistic
        if (currentStatus != BallotStatus.BallotEnd) {
            return
        }
        // In playback, a statistic is emitted only once the FSM status has also reached BallotEnd.
        if (isPlaybackScene()) {
            if (lastNotifiedStatus == BallotStatus.BallotEnd) {
                ballotResultSubject.onNext(statistic)
            }
        } else {
            ballotResultSubject.onNext(statistic)
        }
    }


    override fun flush(): Completable {
        // Nothing is disposed until the returned Completable is subscribed.
        return Completable.fromAction {
            release()
        }
    }

    override fun handleMessage(result: RoomModuleInfo): Completable {
        // Room module info is ignored, and the call completes at once.
        return Completable.complete()
    }

    /**
     * On success, options[0] is reported as the selected index, so options must hold at least one
     * entry.
     */
    fun submitBallot(ballotId: String, options: List<Int>, onSuccess: Function1<SubmitBallotResponse, Unit>?, onFailed: Function1<Throwable, Unit>?) {
        repo.submitBallot(roomId, ballotId, options)
            .applySchedulers()
            .subscribeBy(compositeDisposable, BallotManagerSubmitBallotClosure(this, onSuccess, options), BallotManagerSubmitBallotClosure2(onFailed))
    }

    /**
     * The ballot's statistic; in playback it also ends the ballot with the user's choice at index.
     */
    fun getBallotDetail(ballotId: String, index: Int, onSuccess: Function1<GetBallotDetailResponse, Unit>?, onFailed: Function1<Throwable, Unit>?) {
        // The request carries the current scene along with the room and ballot ids.
        repo.getBallotDetail(roomId, ballotId, setting.getScene())
            .applySchedulers()
            .subscribeBy(compositeDisposable, BallotManagerGetBallotDetailClosure(this, onSuccess, index, ballotId), BallotManagerGetBallotDetailClosure2(onFailed))
    }

    fun getBallotRecord(ballotId: String?, onSuccess: Function1<GetUserBallotDetailResponse, Unit>?, onFailed: Function1<Throwable, Unit>?) {
        // A null id returns without calling either callback.
        ballotId ?: return
        repo.getUserBallotDetail(roomId, ballotId)
            .applySchedulers()
            .subscribeBy(
                compositeDisposable,
                {
                    BallotLogger.INSTANCE.info("getBallotRecord success")
                    onSuccess?.invoke(it)
                },
                {
                    BallotLogger.INSTANCE.error("getBallotRecord error", it)
                    onFailed?.invoke(it)
                }
            )
    }
}
