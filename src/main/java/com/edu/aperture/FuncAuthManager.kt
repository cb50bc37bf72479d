/*
 * Holds the latest group authorization and fans it out to registered listeners. Construction
 * subscribes to the injected GroupAuthSource and keeps the subscription in a CompositeDisposable.
 * Each emitted GroupAuth is stored in groupAuth first and then passed to every listener in the
 * map, which is keyed by string. groupAuth stays null until the first emission.
 */
package com.edu.aperture

import com.edu.classroom.GroupAuthListener
import com.edu.classroom.ReadyGate
import com.edu.classroom.authorize.group.GroupAuthSource
import com.edu.classroom.base.rx.subscribeIn
import edu.drariza.common.GroupAuth
import io.reactivex.disposables.CompositeDisposable
import java.util.HashMap
import javax.inject.Inject

class FuncAuthManager @Inject constructor(private val authorizeManager: GroupAuthSource) : ReadyGate {

    internal var groupAuth: GroupAuth? = null
    private val disposables = CompositeDisposable()
    private val listeners: MutableMap<String, OnAuthChange> = HashMap()

    data class OnAuthChange(var uId: String, var listener: GroupAuthListener)

    init {
        observeAuthorizeData()
    }

    internal fun notifyListeners(auth: GroupAuth) {
        listeners.values.forEach {
            it.listener.onGroupAuthChanged(auth)
        }
    }

    private fun observeAuthorizeData() {
        authorizeManager.observeGroupAuth()
            .subscribeIn(disposables) {
                groupAuth = it
                notifyListeners(it)
            }
    }

}
