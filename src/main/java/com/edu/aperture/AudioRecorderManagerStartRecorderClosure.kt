/*
 * A mutable property reference bound to one AudioRecorderManager's audioRecorder. get reads the
 * lateinit property from the receiver, and set casts the value to AudioRecorder before storing it.
 */
package com.edu.aperture

import com.edu.classroom.base.record.AudioRecorder
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class AudioRecorderManagerStartRecorderClosure(manager: AudioRecorderManager) :
    MutablePropertyReference0Impl(
        manager,
        AudioRecorderManager::class.java,
        "audioRecorder",
        "getAudioRecorder()Lcom/edu/drariza/base/record/AudioRecorder;",
        0
    ) {

    override fun get(): Any? {
        return (receiver as AudioRecorderManager).audioRecorder
    }

    override fun set(value: Any?) {
        (receiver as AudioRecorderManager).audioRecorder = value as AudioRecorder
    }
}
