/*
 * Forwards each entity from the subscription made in bindPublisher to the held manager's notifyUi.
 */
package com.edu.classroom.stimulate

import com.edu.classroom.stimulate.common.entity.StimulateEntity

internal class StimulateManagerImplBindPublisherClosure(private val impl: StimulateManagerImpl): (StimulateEntity) -> Unit {
    override fun invoke(entity: StimulateEntity) {
        impl.notifyUi(entity)
    }
}
