/*
 * Handles push-notification clicks and sends device header info to the BDPush service. setDepend
 * must run before the first click reaches notificationReceiver, because depend is lateinit and
 * reading it earlier throws. syncPushInfo lets e0.d fill a header map, adds an OAID from fetchOaid
 * when the key is missing, then syncs the map. In tourist mode syncPushInfo does nothing.
 */
package com.bytedance.ep.m_push

import android.text.TextUtils
import com.bytedance.ep.i_push.PushHelper as PushDepend
import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.shell.TouristMode
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.bytedance.push.BDPush
import com.bytedance.push.interfaze.OnPushClickListener
import com.bytedance.router.SmartRouter
import com.ss.android.common.applog.e0
import com.ss.android.deviceregister.v.n

object PushHelper {
    private lateinit var depend: PushDepend

    val notificationReceiver = OnPushClickListener { context, _, body ->
        var openUri = body.open_url
        if (TextUtils.isEmpty(openUri)) {
            openUri = AppConfig.scheme + "://" + "home"
        }

        if (depend.isPushEnabled()) {
            SmartRouter.buildRoute(context, openUri).open()
        } else {
            depend.registerDevice(context, openUri)
        }
        null
    }

    fun setDepend(depend: PushDepend) {
        this.depend = depend
    }

    fun syncPushInfo(force: Boolean = false) {
        if (TouristMode.isTouristMode()) {
            return
        }

        val headerCustom = HashMap<String, Any>()

        // The cast lets e0.d fill the map as String-to-String. The same map is then sent on as
        // String-to-Any.
        @Suppress("UNCHECKED_CAST")
        e0.d(headerCustom as MutableMap<String, String>)

        if (!headerCustom.containsKey("oaid")) {
            val oaid = fetchOaid(n.c(ContextSupplier.application))
            // A null or empty OAID is not added, so the header goes out without the oaid key.
            if (oaid?.isNotEmpty() == true) {
                headerCustom["oaid"] = oaid
            }
        }

        BDPush.getPushService().syncHeaderInfo(headerCustom, force)
    }

    // Reads the OAID through the Helios hook, which may hand back its own value instead of calling through.
    private fun fetchOaid(oaidHelper: n): String? {
        val api = HeliosApiHook()

        val args = arrayOfNulls<Any>(0)
        val extraInfo = ExtraInfo(false, "()Ljava/lang/String;")

        val result = api.preInvoke(
            10000009,
            "com/ss/android/deviceregister/base/Oaid",
            "getOaidId",
            oaidHelper,
            args,
            "java.lang.String",
            extraInfo
        )

        // When intercepted, oaidHelper.b() is never called and the hook's return value is used.
        // postInvoke then gets null and false, while the direct path gives it the real value and
        // true.
        if (result.isIntercepted) {
            api.postInvoke(
                10000009,
                "com/ss/android/deviceregister/base/Oaid",
                "getOaidId",
                oaidHelper,
                args,
                null,
                extraInfo,
                false
            )

            return result.returnValue as String?
        } else {
            val oaid = oaidHelper.b()

            api.postInvoke(
                10000009,
                "com/ss/android/deviceregister/base/Oaid",
                "getOaidId",
                oaidHelper,
                args,
                oaid,
                extraInfo,
                true
            )

            return oaid
        }
    }
}
