/*
 * Declares the account service: set-up, login and logout, the current user, third-party
 * authorization, session expiry, refreshing account info and registering a Flutter plugin channel.
 * The companion holds a result key with three codes: 0 success, 1 failed, 2 give up.
 */
package com.bytedance.ep.i_account

import android.app.Activity
import android.content.Context
import com.bytedance.ep.i_account.login.LoginUser
import com.bytedance.news.common.service.manager.IService
import com.bytedance.sdk.account.api.c
import com.ss.android.token.d
import io.flutter.plugin.common.PluginRegistry
import org.json.JSONObject

public interface IAccountService : IService {

    /**
     * 初始化账号依赖
     */
    public fun init(context: Context)

    public fun initBdTurning(context: Context)

    public fun onReceiveMsgFromJsb(activity: Activity?, msg: String, params: JSONObject)

    /**
     * extras defaults to null, so callers may pass only a context.
     */
    public fun loginHome(context: Context, extras: Map<String, Any>? = null)

    public fun logout()

    public fun isLogin(): Boolean

    public fun registerAccountListener(listener: c)

    public fun getCurUser(): LoginUser

    public fun thirdPartyAuth(platform: String, activity: Activity, callback: (String) -> Unit)

    public fun sessionExpire(reason: String, decoders: List<d>)

    /**
     * Both callbacks are nullable; onSuccess receives the user and onError an integer error code.
     */
    public fun refreshAccountInfo(
        onSuccess: ((user: LoginUser) -> Unit)?,
        onError: ((errCode: Int) -> Unit)?)

    public fun registerChannel(registry: PluginRegistry)

    public companion object {
        public const val DY_OPEN_CONFLICT_RESOLVED: String = "douyin_open_conflict_resolved"
        public const val DY_OPEN_CONFLICT_RESOLVED_CODE_SUCCESS: Int = 0
        public const val DY_OPEN_CONFLICT_RESOLVED_CODE_FAILED: Int = 1
        public const val DY_OPEN_CONFLICT_RESOLVED_CODE_GIVE_UP: Int = 2
    }
}
