/*
 * Adapts an audio recorder to CounterSource and keeps one flag bit set while recording runs.
 * Because of that bit, the recorder is started only from an idle state and stopped only from a
 * running one.
 */
package com.edu.aperture.recorder

import androidx.lifecycle.MutableLiveData
import com.edu.aperture.AudioRecorderManager
import com.edu.classroom.CounterSource
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.rtc.api.RtcApi
import javax.inject.Inject

@ClassroomScope
class RecordingController @Inject constructor(private val rtcManager: RtcApi) : CounterSource {

    // bit 0x10 marks a running recording
    private var recordingState = 0
    private val audioRecorder: AudioRecorderManager = AudioRecorderManager()

    override fun isActive(): Boolean {
        return recordingState and 0x00000010 != 0
    }

    override fun getCounter(): MutableLiveData<Int>? {
        // A second call while recording returns null instead of the volume LiveData, so only the
        // first caller gets the stream until reset clears the flag.
        return audioRecorder.takeIf { !isActive() }?.run {
            recordingState = recordingState or 0x00000010
            startRecorder()
            volumeLiveData
        }
    }

    override fun reset() {
        audioRecorder.takeIf { isActive() }?.run {
            stopRecorder()
        }
        recordingState = recordingState and 0x00000010.inv()
    }
}
