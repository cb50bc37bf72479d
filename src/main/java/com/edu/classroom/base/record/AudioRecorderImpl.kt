/*
 * Records PCM audio on one background thread and publishes each filled buffer through a subject.
 * start creates the AudioRecord lazily, which also sets the buffer size the 64-buffer pool uses,
 * then launches the read loop. stop and release clear running and take the same lock as each read.
 * Two pipelines work from the published buffers on the computation scheduler: one derives an RMS
 * level, the other a 256-point FFT.
 */
package com.edu.classroom.base.record

import android.media.AudioRecord
import com.edu.classroom.base.thread.NamedThreadFactory
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.jvm.Volatile
import kotlin.math.sqrt
import kotlin.properties.Delegates
import org.jtransforms.fft.DoubleFFT_1D

class AudioRecorderImpl(val audioSource: Int, val sampleRate: Int, val channelConfig: Int, val audioFormat: Int) : AudioRecorder {
    @Volatile
    private var running = false
    @Volatile
    private var initialized = false
    /**
     * Set only when audioRecord is first created. The pool reads it, so audioRecord must be
     * accessed before the pool.
     */
    private var bufferSize: Int by Delegates.notNull()

    private val audioBufferPool by lazy {
        AudioBufferPool(bufferSize, 64)
    }
    private val threadPool by lazy {
        Executors.newSingleThreadExecutor(NamedThreadFactory("AudioRecorderImpl"))
    }
    private val bufferPublisher by lazy {
        PublishSubject.create<AudioBufferPool.AudioBuffer>()
    }

    private val transformer by lazy {
        DoubleFFT_1D(256)
    }

    private val volume by lazy {
        bufferPublisher
            .observeOn(Schedulers.computation())
            .map {
                var squre = 0.0
                for (i in 0 until it.validLength step 2) {
                    val shortValue = ByteUtils2.toShort(it.data[i], it.data[i + 1])
                    squre += (shortValue * shortValue).toDouble()
                }
                // Root mean square over validLength/2 16-bit samples; for example, samples 3 and
                // -4 give sqrt(25 / 2) ≈ 3.54.
                sqrt(squre * 1.0 / (it.validLength / 2))
            }.publish()
    }

    private val wave by lazy {
        // Reads the whole data array, not only validLength bytes. It pairs the bytes into shorts
        // and groups them in blocks of 256.
        bufferPublisher
            .observeOn(Schedulers.computation())
            .flatMap { Observable.fromIterable(it.data.asList()) }
            .buffer(2)
            .filter { it.size == 2 }
            .map {
                ByteUtils2.toShort(it[0], it[1])
            }
            .buffer(256)
            .filter {
                it.size == 256
            }
            .sample(80, TimeUnit.MILLISECONDS)
            .map {
                normalizeSamples(it)
            }
            .publish()
    }

    private val audioRecord: AudioRecord by lazy {
        initialized = true
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)
        AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize)
    }

    override fun getAudioBufferStream(): Observable<AudioBufferPool.AudioBuffer> = bufferPublisher

    /**
     * autoConnect starts the shared volume computation when the returned stream gets its first
     * subscriber.
     */
    override fun getVolumeStream(): Observable<Double> = volume.autoConnect()

    override fun initialize() {
        if (initialized) {
            // Returns every in-use buffer to the pool. It is skipped before audioRecord exists, so
            // the pool is never created without a buffer size.
            audioBufferPool.recycleAll()
        }
    }

    override fun isRecording(): Boolean = running

    private fun normalizeSamples(list: List<Short>): DoubleArray =
        list.mapIndexed { i, value ->
                value.toDouble() * 1.0 / Short.MAX_VALUE
            }
            .toDoubleArray()
            .also {
                // Transforms the normalized samples in place, so the returned array holds FFT
                // output.
                transformer.realForward(it)
            }

    private fun startReadLoop() {
        threadPool.submit(Runnable {
            fun isNotReading() = !running
            while (running) {
                // Blocks while all 64 buffers are out. Buffers sent through onNext are not
                // released here, so they count against the limit until something releases them.
                val buffer = audioBufferPool.acquire()
                val readSize = synchronized(this@AudioRecorderImpl) {
                    // Checked again under the lock, because stop or release may have run while
                    // acquire was waiting.
                    if (isNotReading()) {
                        buffer.release()
                        return@Runnable
                    }
                    return@synchronized audioRecord.read(buffer.data, 0, buffer.data.size)
                }
                when {
                    readSize > 0 -> {
                        buffer.validLength = readSize
                        bufferPublisher.onNext(buffer)
                    }

                    readSize == 0 -> buffer.release()

                    else -> {
                        // A negative result is an error code; subscribers receive the error and
                        // the loop ends.
                        bufferPublisher.onError(AudioRecordException(readSize))
                        buffer.release()
                        break
                    }
                }
            }
        })
    }

    override fun release() {
        running = false
        if (!initialized) {
            return
        }
        try {
            synchronized(this) {
                if (audioRecord.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop()
                }
                if(!bufferPublisher.hasComplete()){
                    bufferPublisher.onComplete()
                }
                audioRecord.release()
            }
        } catch (e: Throwable) {
        }
        initialized = false
    }

    override fun start() {
        try {
            // A repeated start call while recording returns here, so no second read loop is
            // launched.
            if (audioRecord.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                return
            }
            audioRecord.startRecording()
            // Set before the loop is submitted, because its while condition reads this flag. If
            // startRecording throws, running stays false.
            running = true
            startReadLoop()
        } catch (e: Throwable) {
        }
    }

    override fun stop() {
        if (!running) {
            return
        }
        running = false
        synchronized(this) {
            audioRecord.stop()
        }
    }
}
