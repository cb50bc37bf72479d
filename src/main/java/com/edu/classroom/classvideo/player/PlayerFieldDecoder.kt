/*
 * Turns the player field of an Fsm snapshot into typed PlayerData in two steps. createDefinition
 * wraps fsm.player in a CommonFieldRawData, and createState takes that raw object, decodes its
 * data bytes with PlayerData.ADAPTER and pairs the result with the field status. Any other
 * StateCondition passed to createState makes it throw ClassCastException, so the two calls must be
 * used in that order.
 */
package com.edu.classroom.classvideo.player

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.FsmStateFactory
import com.edu.classroom.message.fsm.StateCondition

import edu.drariza.classvideo.PlayerData
import edu.drariza.common.Fsm

import javax.inject.Inject

class PlayerFieldDecoder @Inject constructor() :
        FsmStateFactory<CommonFieldData<PlayerData>, CommonFieldRawData> {

    override fun createDefinition(fsm: Fsm): CommonFieldRawData {
        val field = fsm.player
        return CommonFieldRawData(field)
    }

    override fun createState(data: StateCondition): CommonFieldData<PlayerData> {
        if (data !is CommonFieldRawData) {
            throw ClassCastException("PlayerFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }
        val field = PlayerData.ADAPTER.decode(data.field.data)
        return CommonFieldData(field, data.field.status)
    }
}
