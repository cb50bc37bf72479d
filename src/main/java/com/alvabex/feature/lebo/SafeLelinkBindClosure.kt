/*
 * Holds the context, app key, app secret, user id, app version, oaid and listener, and passes all
 * of them unchanged to o.a().a when invoked.
 */
package com.alvabex.feature.lebo

import android.content.Context
import com.hpplay.sdk.source.api.b
import com.hpplay.sdk.source.api.o

internal class SafeLelinkBindClosure(
    private val context: Context, private val appKey: String,
    private val appSecret: String, private val userId: String,
    private val appVer: String, private val oaid: String, private val listener: b
) : () -> Unit {

    override fun invoke() {
        o.a().a(context, appKey, appSecret, userId, appVer, oaid, listener)
    }
}
