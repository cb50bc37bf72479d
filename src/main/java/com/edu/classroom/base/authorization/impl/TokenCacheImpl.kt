/*
 * Stores the token string in private shared preferences and reads it back lazily as a Maybe.
 */
package com.edu.classroom.base.authorization.impl

import android.content.Context
import android.content.SharedPreferences
import com.edu.classroom.base.authorization.Token
import com.edu.classroom.base.authorization.TokenCache
import com.edu.classroom.base.config.ClassroomConfig
import io.reactivex.Maybe

class TokenCacheImpl : TokenCache {
  /**
   * Lazy, so ClassroomConfig must be configured before the first read or write rather than at
   * construction.
   */
  private val mSp: SharedPreferences by lazy {
    ClassroomConfig.requireConfig().context.getSharedPreferences(TOKEN_SP, Context.MODE_PRIVATE)
  }

  private fun save(token: Token?) {
    with(mSp.edit()) {
      if (token == null)
        remove(TOKEN_KEY)
      else
        putString(TOKEN_KEY, token.token)
      // apply writes to disk asynchronously, but a getToken call made right after still sees the
      // new value in memory.
      apply()
    }
  }

  override fun clear() {
    save(null)
  }

  override fun getToken(): Maybe<Token> {
    // Runs at each subscription and reads the preference at that moment. A missing or empty string
    // completes empty, and any exception is passed to onError.
    return Maybe.create { emitter ->
      kotlin.runCatching {
        var token = mSp.getString(TOKEN_KEY, null)
        if (token.isNullOrEmpty()) {
          emitter.onComplete()
        } else {
          emitter.onSuccess(Token(token))
        }
      }.onFailure {
        emitter.onError(it)
      }
    }
  }

  override fun saveToken(token: Token) {
    save(token)
  }

  companion object {
    private const val TOKEN_SP = "classroom_token_cache_preference"
    private const val TOKEN_KEY = "classroom_token"
  }
}
