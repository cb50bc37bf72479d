/*
 * Logs envelope config request failures through EnvelopeTracker.e as an RxJava error Consumer,
 * writing only the throwable's message.
 */
package com.edu.classroom.envelope.manager

import com.edu.classroom.envelope.api.EnvelopeTracker
import io.reactivex.functions.Consumer

internal object ErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        EnvelopeTracker.e("envelope_manager: envelope config request error ${t.message}")
    }
}
