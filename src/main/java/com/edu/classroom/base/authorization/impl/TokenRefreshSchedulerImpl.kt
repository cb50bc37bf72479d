/*
 * Fetches tokens from a TokenProvider and hands each decoded Token to registered listeners. Each
 * fetch is an inner Task wrapping one RxJava Single that waits startDelay, calls requestToken,
 * retries failures at intervals from a fresh RetryStrategy, reports outcomes to SdkMonitor and
 * AuthorizationLog, and delivers results on the main dispatcher. The scheduler keeps one current
 * task: scheduleRefresh keeps any unclosed task, tryRefresh keeps a loading or waiting one, and
 * refreshNow cancels and replaces it. When the network reconnects, networkStatusChange restarts a
 * task stuck in WAITING.
 */
package com.edu.classroom.base.authorization.impl

import android.os.Bundle
import androidx.core.os.bundleOf
import com.edu.classroom.base.authorization.NetworkLibraryNotInitializedException
import com.edu.classroom.base.authorization.RetryStrategy
import com.edu.classroom.base.authorization.Token
import com.edu.classroom.base.authorization.TokenProvider
import com.edu.classroom.base.authorization.TokenRefreshScheduler
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import kotlinx.coroutines.rx2.asScheduler
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

class TokenRefreshSchedulerImpl(
        private val tokenProvider: TokenProvider,
        private val retryStrategyFactory: () -> RetryStrategy
) : TokenRefreshScheduler {
    /**
     * A listener added twice is kept once. The set is iterated in notifyNewToken, so listeners
     * should not add or remove themselves inside onNewToken.
     */
    private val listeners by lazy { mutableSetOf<TokenRefreshScheduler.TokenRefreshListener>() }
    private var task: TokenRefreshScheduler.RefreshTask? = null
    /**
     * Null until the first networkStatusChange, so a first report of connected counts as a change.
     */
    private var mNetworkStatus: Boolean? = null


    inner class Task(private val startDelay: Long) : TokenRefreshScheduler.RefreshTask {
        /**
         * Volatile because retry callbacks and doOnSubscribe write it on IO threads, while callers
         * read it from other threads.
         */
        @Volatile
        private var state = TokenRefreshScheduler.RefreshTask.State.INITIALIZED

        private var disposable: Disposable? = null

        /**
         * Each upstream error sets WAITING and logs code -1 or -2. A timer then fires after
         * nextRetryInterval milliseconds on IO, and its tick resubscribes to the Single.
         */
        private fun <T> Single<T>.retry(strategy: RetryStrategy): Single<T> {
            return retryWhen {
                it.flatMap { e ->
                    state = TokenRefreshScheduler.RefreshTask.State.WAITING
                    val result = if (e is NetworkLibraryNotInitializedException) -1 else -2
                    val errorMonitorParam = JSONObject().put("request_token_result", result)
                    SdkMonitor.monitorEvent("classroom_authorization_service", errorMonitorParam, null)
                    AuthorizationLog.i(
                            "request_token",
                            bundleOf("result" to result)
                    )
                    Flowable.timer(
                            strategy.nextRetryInterval(),
                            TimeUnit.MILLISECONDS, Dispatchers.IO.asScheduler()
                    )
                }
            }
        }

        override fun start() {
            state = TokenRefreshScheduler.RefreshTask.State.PREPARING
            // doOnSubscribe sits before retry, so every resubscription sets LOADING again.
            // delaySubscription sits after retry, so startDelay applies once: with 5000 the first
            // request starts after 5 s, and later attempts follow the strategy's intervals.
            disposable = tokenProvider.requestToken()
                    .doOnSubscribe { state = TokenRefreshScheduler.RefreshTask.State.LOADING }
                    .retry(retryStrategyFactory())
                    .delaySubscription(startDelay, TimeUnit.MILLISECONDS, Dispatchers.IO.asScheduler())
                    .map { Token(it).apply {
                        // A failed decode is reported as -3, but the Token is still delivered to
                        // listeners.
                        if (!isDecodeSuccess()) {
                            val errorMonitorParam = JSONObject().put("request_token_result", -3)
                            SdkMonitor.monitorEvent("classroom_authorization_service", errorMonitorParam, null)
                        }
                    } }
                    .observeOn(Dispatchers.Main.asScheduler())
                    .subscribe({
                        val errorMonitorParam = JSONObject().put("request_token_result", 0)
                        SdkMonitor.monitorEvent("classroom_authorization_service", errorMonitorParam, null)
                        AuthorizationLog.i(
                                "request_token",
                                Bundle().apply {
                                    putString("result", if (it?.token == null) "null" else "received")
                                }
                        )
                        // Set to CLOSED before notifying, so a listener that calls scheduleRefresh
                        // or tryRefresh sees a closed task and can start a new one.
                        state = TokenRefreshScheduler.RefreshTask.State.CLOSED
                        notifyNewToken(it)
                    }, {
                        // On error, listeners get no callback, and the task is left CLOSED for the
                        // next scheduleRefresh.
                        state = TokenRefreshScheduler.RefreshTask.State.CLOSED
                        val result = if (it is NetworkLibraryNotInitializedException) -1 else -2
                        val errorMonitorParam = JSONObject().put("request_token_result", result)
                        SdkMonitor.monitorEvent("classroom_authorization_service", errorMonitorParam, null)
                        AuthorizationLog.i(
                                "request_token",
                                bundleOf("result" to result)
                        )
                    })
        }

        override fun currentState(): TokenRefreshScheduler.RefreshTask.State {
            return state
        }

        /**
         * Repeated calls do nothing. The state is marked CLOSED before disposing, which stops any
         * pending delay, request or retry timer.
         */
        override fun cancel() {
            if (state == TokenRefreshScheduler.RefreshTask.State.CLOSED) {
                return
            }
            state = TokenRefreshScheduler.RefreshTask.State.CLOSED
            disposable?.dispose()
        }

        override fun isClosed(): Boolean {
            return state == TokenRefreshScheduler.RefreshTask.State.CLOSED
        }

        /**
         * PREPARING is not counted, so a tryRefresh during the start delay cancels the task and
         * requests at once.
         */
        override fun isRefreshing(): Boolean {
            return state == TokenRefreshScheduler.RefreshTask.State.LOADING
                    || state == TokenRefreshScheduler.RefreshTask.State.WAITING
        }

    }

    private fun doRefresh(delay: Long) {
        // Replaces the old task without cancelling it, so callers cancel it first or check that it
        // is closed.
        task = Task(delay).also { it.start() }
    }

    internal fun notifyNewToken(token: Token) {
        for (listener in listeners) {
            listener.onNewToken(token)
        }
    }

    override fun addTokenRefreshListener(listener: TokenRefreshScheduler.TokenRefreshListener) {
        listeners.add(listener)
    }

    override fun networkStatusChange(connected: Boolean) {
        // Acts only on a change from false or null to true. For example, if a task is WAITING for
        // a retry timer, refreshNow drops the timer and requests with no delay.
        if (connected && mNetworkStatus != true) {
            task?.let {
                if (it.currentState() == TokenRefreshScheduler.RefreshTask.State.WAITING) {
                    refreshNow()
                }
            }
        }
        mNetworkStatus = connected
    }

    // 立马刷新token
    override fun refreshNow() {
        task?.cancel()
        doRefresh(0)
    }

    override fun removeTokenRefreshListener(listener: TokenRefreshScheduler.TokenRefreshListener) {
        listeners.remove(listener)
    }

    // 清除上次的任务状态
    override fun reset() {
        task?.cancel()
        task = null
    }

    override fun scheduleRefresh(delay: Long) {
        task?.let {
            // A task in any state other than CLOSED, including PREPARING, makes this call do
            // nothing.
            if (it.currentState() != TokenRefreshScheduler.RefreshTask.State.CLOSED) {
                // Task running
                return
            }
        }
        doRefresh(delay)
    }

    /**
     * 尝试触发一次刷新请求，若已在刷新则不重复调用接口
     */
    override fun tryRefresh() {
        AuthorizationLog.i("tryRefresh:${task?.currentState() ?: "task is null, ready to create task"}")
        task?.let {
            if (it.isRefreshing()) {
                // Task running
                return
            }
        }
        refreshNow()
    }
}
