/*
 * Listens to the FSM field "auth_data" from construction onward and republishes this room's
 * GroupAuth to subscribers of observeGroupAuth. Each non-null update looks the room up in
 * GroupAuthMap and pushes the result into a BehaviorSubject, so a late subscriber first receives
 * the most recent value.
 */
package com.edu.classroom.authorize

import com.edu.classroom.authorize.group.GroupAuthSource
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmManager

import edu.drariza.common.AuthData
import edu.drariza.common.GroupAuth

import io.reactivex.Observable

import javax.inject.Inject

/**
 *
 * @description 房间鉴权管理
 */
class AuthorizeManager @Inject constructor(
    private val roomId: String,
    private val fsmManager: FsmManager
) : GroupAuthSource {

    private val tag = "AuthorizeManager"

    private val groupAuthPublisher by lazy {
        io.reactivex.subjects.BehaviorSubject.create<GroupAuth>()
    }

    init {
        initMessageObserver()
    }

    override fun observeGroupAuth(): Observable<GroupAuth> {
        return groupAuthPublisher.hide()
    }

    private fun updateGroupAuth(data: AuthData) {
        // A room absent from the map yields an empty built GroupAuth, so subscribers still get an
        // emission rather than nothing.
        val auth = data.GroupAuthMap[roomId] ?: GroupAuth.Builder().build()
        groupAuthPublisher.onNext(auth)
    }

    private fun initMessageObserver() {
        fsmManager.observe(tag, "auth_data") { fieldData: CommonFieldData<AuthData>? ->
            if (fieldData != null) {
                updateGroupAuth(fieldData.data)
            }
        }
    }
}
