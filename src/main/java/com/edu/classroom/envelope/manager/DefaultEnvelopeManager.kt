/*
 * Exposes EnvelopeManagerImpl for injection with no overrides, passing the room id, FSM manager
 * and envelope repository straight through.
 */
package com.edu.classroom.envelope.manager

import com.edu.classroom.envelope.api.EnvelopeApi
import com.edu.classroom.message.fsm.FsmManager
import javax.inject.Inject

class DefaultEnvelopeManager @Inject constructor(
    roomId: String,
    fsmManager: FsmManager,
    envelopeRepo: EnvelopeApi
) : EnvelopeManagerImpl(roomId, fsmManager, envelopeRepo) {

}
