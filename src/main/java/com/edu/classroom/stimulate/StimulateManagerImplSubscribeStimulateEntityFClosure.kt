/*
 * Accept-all filter that subscribeStimulateEntity uses when the caller passes a null filter, so
 * every entity reaches the handler.
 */
package com.edu.classroom.stimulate

import com.edu.classroom.stimulate.common.entity.StimulateEntity

internal object StimulateManagerImplSubscribeStimulateEntityFClosure : (StimulateEntity) -> Boolean {
    override fun invoke(it: StimulateEntity): Boolean {
        return true
    }
}
