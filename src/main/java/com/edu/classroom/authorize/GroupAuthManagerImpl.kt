/*
 * Merges group_auth_info and user_info_list updates into one GroupAuthStatus posted to LiveData,
 * and runs a per-second countdown driven by the ticker. Each pair update refreshes the status
 * fields first, then handleTicker starts, keeps or stops the countdown. All writes go through
 * postGroupAuthStatus, which mutates one shared status object, while countdownDisposable holds at
 * most one running countdown.
 */
package com.edu.classroom.authorize

import androidx.lifecycle.MutableLiveData

import com.edu.classroom.authorize.group.GroupAuthStatus
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.message.fsm.GroupStateManager

import edu.drariza.common.GroupAuth
import edu.drariza.common.GroupAuthInfo
import edu.drariza.common.GroupUserInfo
import edu.drariza.common.Ticker

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.math.abs
import kotlin.math.roundToInt

class GroupAuthManagerImpl @Inject constructor(groupStateManager: GroupStateManager){
    private val groupAuthLiveData: MutableLiveData<GroupAuthStatus> = MutableLiveData()
    private var countdownDisposable: Disposable? = null
    private var currentStatus: GroupAuthStatus? = null

    init {
        groupStateManager.observePair<GroupAuthInfo, List<GroupUserInfo>>(
            "GroupAuthManagerImpl",
            "group_auth_info",
            "user_info_list"
        ) { authInfo, userInfoList ->
            authInfo ?: return@observePair
            // This is -1 when no status exists yet, so startCountdown treats the first running
            // ticker as a new countdown.
            val lastTimeCount = groupAuthLiveData.value?.timeCount ?: -1
            postGroupAuthStatus(
                (authInfo.ticker?.switch_ ?: false),
                authInfo.version,
                authInfo.group_auth,
                authInfo.cur_auth_round_index,
                groupAuthLiveData.value?.timeCount,
                userInfoList
            )
            handleTicker(authInfo.ticker, lastTimeCount)
        }
    }

    private fun handleTicker(ticker: Ticker?, lastTimeCount: Int) {
        if (ticker?.switch_ != true) {
            stopCountdown(true)
            return
        }

        // Seconds left, rounded: timeout_ms 60000, begin_time_ms 1000000 and NtpClock at 1015400
        // give 45.6, so 46.
        val timeout =
            ((ticker.timeout_ms + ticker.begin_time_ms - NtpClock.currentTimeMillis()) / 1000.0f).roundToInt()
        if (timeout > 0) {
            startCountdown(timeout.toLong(), lastTimeCount)
        } else {
            stopCountdown(false)
        }
    }

    /**
     * For example, lastTimeCount 46 against totalSeconds 45 keeps the running countdown, while 40
     * against 45 restarts it.
     */
    private fun startCountdown(totalSeconds: Long, lastTimeCount: Int) {
        // 与当前倒计时相差不足 2 秒时不重新开始
        if (abs(totalSeconds - lastTimeCount) < 2) {
            return
        }

        stopCountdown(false)
        // intervalRange emits 0 to totalSeconds, the first value at once and then one per second,
        // so timeCount runs from totalSeconds down to 0.
        countdownDisposable =
            Observable.intervalRange(0, totalSeconds + 1, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    stopCountdown(false)
                }
                .subscribe({
                    val timeCount = (totalSeconds - it).toInt()
                    postGroupAuthStatus(null, null, null, null, timeCount, null)
                    if (timeCount <= 0) {
                        stopCountdown(false)
                    }
                }, {
                    //倒计时失败
                    postGroupAuthStatus(null, null, null, null, -1, null)
                })
    }

    private fun postGroupAuthStatus(
        switch: Boolean?,
        version: Int?,
        groupAuth: GroupAuth?,
        roundIndex: Int?,
        timeCount: Int?,
        userInfoList: List<GroupUserInfo>?
    ) {
        // Null arguments leave a field unchanged. The cached currentStatus is reused because
        // postValue updates the LiveData value only later on the main thread, and the same
        // instance is mutated and re-posted each time.
        val value = currentStatus ?: groupAuthLiveData.value ?: GroupAuthStatus()
        currentStatus = value
        switch?.let { value.switchOn = it }
        version?.let { value.version = it }
        groupAuth?.let { value.groupAuth = it }
        roundIndex?.let { value.roundIndex = it }
        timeCount?.let { value.timeCount = it }
        userInfoList?.let { value.userInfoList = it }
        groupAuthLiveData.postValue(value)
    }

    private fun stopCountdown(countDownOver: Boolean) {
        countdownDisposable?.dispose()
        countdownDisposable = null
        // Only a switched-off ticker reports 0 here; other callers just cancel the running
        // countdown.
        if (countDownOver) {
            postGroupAuthStatus(null, null, null, null, 0, null)
        }
    }
}
