/*
 * Runs one voice recorder capturing 16 kHz mono 16-bit PCM and publishes a smoothed volume level
 * through volumeLiveData. startRecorder creates the recorder on first use, starts it and drains
 * its audio buffer stream, while createRecorder wires the volume stream into the LiveData. Two
 * flags tie these paths together: started gates every access to the lateinit recorder, and
 * recordable gates the volume samples. stopRecorder releases the recorder and clears both flags,
 * so the next start builds a fresh one.
 */
package com.edu.aperture

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.MediaRecorder
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.record.AudioBufferPool
import com.edu.classroom.base.record.AudioRecorder
import com.edu.classroom.base.record.AudioRecorderFactory
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class AudioRecorderManager {

    internal lateinit var audioRecorder: AudioRecorder
    private var started = false
    /**
     * False from each start until one second later; the volume stream drops samples while it is
     * false.
     */
    internal var recordable = false
    private val audioRecorderFactory by lazy { AudioRecorderFactory() }

    /**
     * Returning false before any recorder exists also keeps the lateinit audioRecorder from being
     * read uninitialized.
     */
    fun isRecording(): Boolean {
        if (!started) {
            return false
        }
        return audioRecorder.isRecording()
    }

    var volumeLiveData: MutableLiveData<Int> = MutableLiveData()
        private set

    @SuppressLint("CheckResult")
    fun startRecorder() {
        // The isInitialized check runs first, so the lateinit property is never read before
        // assignment.
        if (::audioRecorder.isInitialized && started && audioRecorder.isRecording()) {
            return
        }
        // Volume samples are ignored during the first second after starting
        recordable = false
        // The delay runs on RxJava's default timer scheduler, and doFinally sets recordable to
        // true once the 1000 ms elapse.
        Single
            .just(0)
            .delay(1000, TimeUnit.MILLISECONDS)
            .doFinally {
                recordable = true
            }
            .subscribe()
        // A restart after stopRecorder creates a new recorder, because stopRecorder clears
        // started.
        if (!started) {
            audioRecorder = createRecorder()
        }
        audioRecorder.start()
        // Buffers are grouped into 20 ms windows, and each non-empty window calls pauseRecorder.
        // When the stream ends, the windows are merged into one list, and pauseRecorder runs again
        // on completion, error or disposal. Both the merged list and any error go to consumers
        // that discard them.
        audioRecorder.audioBufferStream
            .observeOn(Schedulers.io())
            .buffer(20, TimeUnit.MILLISECONDS)
            .filter(NonEmptyFilter)
            .doOnNext {
                pauseRecorder()
            }
            .reduce(ListMerger)
            .doFinally {
                pauseRecorder()
            }
            .subscribeOn(Schedulers.io())
            .subscribe(NoOpConsumer, ErrorConsumer)
    }

    fun stopRecorder() {
        if (!started) {
            return
        }
        audioRecorder.stop()
        audioRecorder.release()

        started = false
        recordable = false
    }

    fun setSpeechId(speechId: String) {
    }

    private object NonEmptyFilter: Predicate<List<AudioBufferPool.AudioBuffer>> {
        override fun test(it: List<AudioBufferPool.AudioBuffer>) = it.isNotEmpty()
    }

    private object ListMerger: BiFunction<List<AudioBufferPool.AudioBuffer>,
            List<AudioBufferPool.AudioBuffer>, List<AudioBufferPool.AudioBuffer>> {
        override fun apply(list1: List<AudioBufferPool.AudioBuffer>,
                           list2: List<AudioBufferPool.AudioBuffer>)
                = list1 + list2
    }

    private object NoOpConsumer: Consumer<List<AudioBufferPool.AudioBuffer>> {
        override fun accept(t: List<AudioBufferPool.AudioBuffer>) { }
    }

    private object ErrorConsumer: Consumer<Throwable> {
        override fun accept(t: Throwable?) { }
    }

    /**
     * Does nothing until a recorder exists; otherwise it calls the recorder's initialize.
     */
    internal fun pauseRecorder() {
        if (!started) {
            return
        }
        audioRecorder.initialize()
    }

    private fun createRecorder(): AudioRecorder {
        // Voice-communication source at 16000 Hz, mono, 16-bit PCM.
        val recorder = audioRecorderFactory.createRecorder(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        started = true
        // Samples are dropped while recordable is false, then grouped in fours on the main thread,
        // where volumeLiveData.value is set.
        recorder.volumeStream
            .filter { recordable }
            .observeOn(AndroidSchedulers.mainThread())
            .buffer(4)
            .map {
                // Average of every four volume samples
                var sum = 0.0
                for (s in it) {
                    sum += s
                }
                // For samples 40, 60, 80 and 100, the mean is 70 and the level is 3.5, which toInt
                // stores as 3.
                toVolumeLevel(sum / 4)
            }
            .subscribe {
                volumeLiveData.value = it.toInt()
            }
        return recorder
    }

    /**
     * Scales a raw volume down by 20, so 70.0 becomes 3.5.
     */
    fun toVolumeLevel(rawVolumeLevel: Double): Double {
        return rawVolumeLevel / 20
    }
}
