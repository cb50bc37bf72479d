/*
 * Serves as an RxJava Consumer of possibly null user-record responses and performs no action on
 * them.
 */
package com.edu.classroom.envelope.manager

import edu.drariza.envelope.EnvelopeUserRecordResponse
import io.reactivex.functions.Consumer

internal object UserRecordConsumer : Consumer<EnvelopeUserRecordResponse> {
    override fun accept(t: EnvelopeUserRecordResponse?) {
    }

}
