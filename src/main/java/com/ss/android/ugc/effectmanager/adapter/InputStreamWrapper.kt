/*
 * Exposes a java.io.InputStream as a NetworkInputStream, passing reads and close straight through.
 */
package com.ss.android.ugc.effectmanager.adapter

import com.ss.ugc.effectplatform.bridge.network.NetworkInputStream
import java.io.InputStream

class InputStreamWrapper(private val inputStream: InputStream) : NetworkInputStream {
    /**
     * Returns true for any non-negative count, so a stream with zero bytes ready still counts as
     * available.
     */
    override fun available(): Boolean {
        return inputStream.available() >= 0
    }

    override fun close() {
        inputStream.close()
    }

    override fun read(b: ByteArray, offset: Int, length: Int): Int {
        return inputStream.read(b, offset, length)
    }
}
