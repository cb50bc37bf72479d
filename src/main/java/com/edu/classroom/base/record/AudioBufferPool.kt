/*
 * Keeps a bounded set of byte buffers of one size for reuse. acquire takes an idle buffer, or
 * creates one if none is idle, and moves it to the in-use queue. It blocks while bufferCount
 * buffers are in use. release and recycleAll move buffers back and wake waiting callers. Every
 * queue move happens under one lock.
 */
package com.edu.classroom.base.record

import java.util.concurrent.LinkedBlockingQueue
import kotlin.jvm.Volatile

/**
 * @Description
 * 对 bufferSize 大小的ByteArray做一次封装，实现对象的复用
 */
class AudioBufferPool(private val bufferSize: Int, private val bufferCount: Int) {

    companion object {
        /**
         * Shared by every pool; each new AudioBuffer takes the next value for its name.
         */
        var nextBufferId = 0
    }

    init {
        require(bufferSize > 0 && bufferCount > 0) { "bufferSize and bufferCount must be positive" }
    }

    inner class AudioBuffer {
        private val name = "#${nextBufferId++}"
        val data = ByteArray(bufferSize)

        @Volatile
        var validLength: Int = 0

        @Volatile
        var isIdle = true

        fun release(source: String = "no_use") {
            recycle(this, source)
        }

    }

    private val idleBuffers by lazy { LinkedBlockingQueue<AudioBuffer>(bufferCount) }
    private val inUseBuffers by lazy { LinkedBlockingQueue<AudioBuffer>(bufferCount) }
    private val lock = Object()

    fun recycleAll() {
        synchronized(lock) {
            // The queue is copied first because recycle removes entries from it. The lock is
            // reentrant, so the nested recycle calls do not block.
            inUseQueue.toList().forEach { audioBuffer ->
                audioBuffer.release("manual_gc")
            }
        }
    }

    internal fun recycle(audioBuffer: AudioBuffer, source: String) {
        synchronized(lock) {
            // Releasing a buffer that is already idle does nothing, so a double release never puts
            // it in the idle queue twice.
            if (!audioBuffer.isIdle) {
                inUseQueue.remove(audioBuffer)
                idleQueue.offer(audioBuffer)
                audioBuffer.isIdle = true
                audioBuffer.validLength = 0
                lock.notifyAll()
            }
        }
    }


    fun acquire(): AudioBuffer {
        synchronized(lock) {
            while (inUseQueue.size == bufferCount) {
                lock.wait()
            }
            // A new buffer is created only when no buffer is idle, so at most bufferCount buffers
            // ever exist.
            val buffer = idleQueue.poll() ?: AudioBuffer()
            inUseQueue.offer(buffer)
            buffer.isIdle = false
            return buffer
        }


    }

    private val idleQueue: LinkedBlockingQueue<AudioBuffer>
        get() = idleBuffers

    private val inUseQueue: LinkedBlockingQueue<AudioBuffer>
        get() = inUseBuffers

}
