/*
 * Keeps the current authorization token, stores it and drives its refresh. On construction, when
 * the feature is enabled, it loads a cached token or requests a refresh, and it forwards
 * connectivity broadcasts to the refresh scheduler. Each new token, whether it comes from the
 * cache, the scheduler callback or a reset, passes through the observable token property into
 * onTokenUpdate. That method emits the token, saves it and schedules the next refresh. The
 * properties must stay declared above the second init block, because that block already uses them.
 */
package com.edu.classroom.base.authorization.impl

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.base.authorization.AuthorizationManager
import com.edu.classroom.base.authorization.RetryStrategy
import com.edu.classroom.base.authorization.Token
import com.edu.classroom.base.authorization.TokenCache
import com.edu.classroom.base.authorization.TokenProvider
import com.edu.classroom.base.authorization.TokenRefreshScheduler
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.rx.subscribeIn
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.settings.ClassroomSettingsManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import kotlin.properties.Delegates

class AuthorizationManagerImpl private constructor(
  builder: Builder
) :
  AuthorizationManager, TokenRefreshScheduler.TokenRefreshListener {

  private val disposables by lazy { CompositeDisposable() }

  /**
   * Delegates.observable calls onTokenUpdate after every assignment, even when the new value
   * equals the old one, so setting null always clears the cache.
   */
  private var token: Token? by Delegates.observable(null) { p, oldValue, newValue ->
    onTokenUpdate(newValue)
  }

  /**
   * A PublishSubject replays nothing: subscribers see only tokens set after they subscribe, so a
   * caller that needs the current value uses token().
   */
  private var tokenObservable: PublishSubject<Token> = PublishSubject.create()

  init {
    AuthorizationLog.i("manager_init")
  }

  private val tokenCache: TokenCache = builder.tokenCache

  /**
   * Registering this manager as the listener is what routes scheduler results back through
   * onNewToken.
   */
  private val tokenRefreshScheduler: TokenRefreshScheduler =
    TokenRefreshSchedulerImpl(builder.tokenProvider, builder.retryStrategyFactory).apply {
      addTokenRefreshListener(this@AuthorizationManagerImpl)
    }

  class Builder {
    internal lateinit var tokenProvider: TokenProvider
    internal lateinit var tokenCache: TokenCache
    internal lateinit var retryStrategyFactory: () -> RetryStrategy

    fun setTokenProvider(provider: TokenProvider): Builder {
      this.tokenProvider = provider
      return this
    }

    fun setTokenCache(cache: TokenCache): Builder {
      this.tokenCache = cache
      return this
    }

    fun setRetryStrategyFactory(strategyFactory: () -> RetryStrategy): Builder {
      this.retryStrategyFactory = strategyFactory
      return this
    }

    /**
     * tokenProvider has no default, so calling build() without setTokenProvider throws
     * UninitializedPropertyAccessException when the constructor reads it.
     */
    fun build(): AuthorizationManagerImpl {
      if (!::tokenCache.isInitialized) {
        tokenCache = TokenCacheImpl()
      }
      if (!::retryStrategyFactory.isInitialized) {
        // The default factory gives intervals of 1000, 2000, 4000 and 8000 ms, then 16000 ms on
        // every later retry.
        retryStrategyFactory = { IndexRetryStrategy(16L) }
      }
      return AuthorizationManagerImpl(this)
    }
  }

  override fun getTokenObservable(): Observable<Token> = tokenObservable

  /**
   * Runs after every property above it has been set. The cache read and the receiver use
   * tokenCache and tokenRefreshScheduler, and setting token also reaches tokenObservable.
   */
  init {
    if (isTokenEnable()) {
      AuthorizationLog.i("switcher_open")
      // The Maybe completes empty when no token is stored or when the filter rejects an invalid
      // one. Both that case and an error fall back to a non-forced refresh.
      tokenCache.getToken().filter {
        AuthorizationLog.i("get_token_from_tokenCache")
        it.isValid()
      }
        .subscribeIn(
            disposables,
            onSuccess = {
              AuthorizationLog.i("get_token_from_tokenCache_success")
              token = it
            },
            onError = {
              AuthorizationLog.i("get_token_from_tokenCache_error")
              updateToken(false)
            },
            onComplete = {
              AuthorizationLog.i("get_token_from_tokenCache_invalid")
              updateToken(false)
            }
        )

      // The receiver is registered once for each manager, and its filter holds only the
      // connectivity action.
      ClassroomConfig.requireConfig().context.registerReceiver(object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
          if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION
              || intent.action == WifiManager.WIFI_STATE_CHANGED_ACTION
              || (intent.action == WifiManager.NETWORK_STATE_CHANGED_ACTION)
          ) {
            val networkType = NetworkUtils.h(context)
            AuthorizationLog.i("network_status_change $networkType")
            // The scheduler learns only whether any network is present, not which type it is.
            tokenRefreshScheduler.networkStatusChange(networkType != NetworkUtils.NetworkType.NONE)
          }
        }
      }, IntentFilter().apply {
        addAction(ConnectivityManager.CONNECTIVITY_ACTION)
      })
    } else {
      AuthorizationLog.i("switcher_close")
    }
  }

  /**
   * Read on every call, so invalidToken and updateToken follow setting changes made at runtime,
   * while the init block checks it only once.
   */
  override fun isTokenEnable(): Boolean {
    return ClassroomSettingsManager.getClassroomCoreSettings().roomSettings().enable && ClassroomConfig.requireConfig().authConfig.enable()
  }

  override fun onNewToken(token: Token) {
    this.token = token
  }

  override fun token(): Token? = token

  override fun invalidToken() {
    if (isTokenEnable()) {
      AuthorizationLog.i("invalid_token")
      // Assigning null already clears the cache through onTokenUpdate; the clear below repeats it
      // after the scheduler has been reset.
      token = null
      tokenRefreshScheduler.reset()
      tokenCache.clear()
    }
  }

  override fun updateToken(force: Boolean) {
    if (isTokenEnable()) {
      AuthorizationLog.i("update_token:force:$force")
      // A forced update calls refreshNow; otherwise tryRefresh is used, the same path taken after
      // a cache miss.
      if (force) {
        tokenRefreshScheduler.refreshNow()
      } else {
        tokenRefreshScheduler.tryRefresh()
      }
    }
  }

  private fun onTokenUpdate(newToken: Token?) {
    if (newToken == null) {
      AuthorizationLog.i("update_token_to_null")
      tokenCache.clear()
      return
    }
    if (newToken.isValid()) {
      AuthorizationLog.i("update_token_to_valid")
      tokenObservable.onNext(newToken)
      tokenCache.saveToken(newToken)
      scheduleRefreshToken(newToken)
    } else {
      AuthorizationLog.i("update_token_to_invalid")
      // An invalid token is neither emitted nor saved; instead a refresh is requested 1000 ms
      // later, in the same millisecond unit that scheduleRefreshToken passes.
      tokenRefreshScheduler.scheduleRefresh(1000)
    }
  }

  private fun scheduleRefreshToken(newToken: Token) {
    // Converts the expiry from seconds to milliseconds, subtracts a tenth of the token's duration
    // as lead time, then subtracts NTP-corrected now. Example: with duration 3600 and expiry 5000
    // s from now, the result is 5000000 - 360000 = 4640000 ms.
    val refreshTime = newToken.getExpireTime() * 1000 - newToken.getDuration() / 10 * 1000 - NtpClock.currentTimeMillis()
    // A token that is already inside its lead window is refreshed at once.
    val scheduleTime = if (refreshTime < 0) 0L else refreshTime
    AuthorizationLog.i("schedule_next_refresh:$scheduleTime")
    tokenRefreshScheduler.scheduleRefresh(scheduleTime)
  }
}
