/*
 * Serves as an RxJava Consumer of config responses; accept takes a nullable response and its body
 * does nothing with it.
 */
package com.edu.classroom.envelope.manager

import edu.drariza.envelope.EnvelopeGetConfigResponse
import io.reactivex.functions.Consumer

internal object ConfigResponseConsumer : Consumer<EnvelopeGetConfigResponse> {
    override fun accept(t: EnvelopeGetConfigResponse?) {
    }
}
