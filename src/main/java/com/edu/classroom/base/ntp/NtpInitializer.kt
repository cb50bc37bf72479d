/*
 * init reads the server setting on the caller's thread, then a daemon thread performs one SNTP
 * exchange through requestOffset and passes the result to NtpClock.sync. Any failure there, such
 * as a timeout, an unknown host or port text that is not a number, is swallowed by runCatching. In
 * that case the clock keeps its previous state and onFinished still runs.
 */
package com.edu.classroom.base.ntp

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import kotlin.concurrent.thread

/**
 * Measures the clock offset once with an SNTP request (RFC 4330) to the server named by the
 * system property "classroom.ntp.server" (host or host:port); without one the clock stays unsynced.
 * onFinished runs on the worker thread whether or not the measurement succeeded.
 */
object NtpInitializer {
    /**
     * Seconds between the NTP era start and the Unix epoch; NTP timestamps count from the former,
     * Java milliseconds from the latter.
     */
    private const val NTP_EPOCH_OFFSET_SECONDS = 2208988800L

    fun init(onFinished: () -> Unit) {
        val server = System.getProperty("classroom.ntp.server")
        thread(name = "classroom-ntp", isDaemon = true) {
            if (!server.isNullOrEmpty()) {
                runCatching { NtpClock.sync(requestOffset(server)) }
            }
            onFinished()
        }
    }

    private fun requestOffset(server: String): Long {
        val host = server.substringBefore(':')
        // Without a colon the default port 123 applies; a value host:1234 gives port 1234.
        val port = server.substringAfter(':', "123").toInt()
        // The socket waits at most 3000 ms for the reply; receive then throws and the caller's
        // runCatching drops the measurement.
        DatagramSocket().use { socket ->
            socket.soTimeout = 3000
            val buffer = ByteArray(48)
            buffer[0] = 0x1B // version 3, client mode
            val sendTime = System.currentTimeMillis()
            // The send time goes into the transmit timestamp field at byte 40 of the 48-byte
            // request.
            writeTimestamp(buffer, 40, sendTime)
            socket.send(DatagramPacket(buffer, buffer.size, InetAddress.getByName(host), port))
            val response = DatagramPacket(ByteArray(48), 48)
            socket.receive(response)
            val receiveTime = System.currentTimeMillis()
            // In the reply, bytes 32 and 40 hold the server's receive and transmit timestamps.
            val serverReceive = readTimestamp(response.data, 32)
            val serverTransmit = readTimestamp(response.data, 40)
            // Standard SNTP offset, assuming equal delay both ways: send 1000, server receive
            // 1600, server transmit 1610 and local receive 1020 give (600 + 590) / 2 = 595 ms.
            return ((serverReceive - sendTime) + (serverTransmit - receiveTime)) / 2
        }
    }

    /**
     * Reads a big-endian 64-bit NTP timestamp: 32 bits of seconds, masked byte by byte to stay
     * unsigned, then 32 bits of fraction scaled to milliseconds; fraction 0x80000000 gives 500 ms.
     */
    private fun readTimestamp(data: ByteArray, offset: Int): Long {
        var seconds = 0L
        var fraction = 0L
        for (i in 0 until 4) seconds = (seconds shl 8) or (data[offset + i].toLong() and 0xFF)
        for (i in 4 until 8) fraction = (fraction shl 8) or (data[offset + i].toLong() and 0xFF)
        return (seconds - NTP_EPOCH_OFFSET_SECONDS) * 1000 + fraction * 1000 / 0x100000000L
    }

    private fun writeTimestamp(data: ByteArray, offset: Int, timeMs: Long) {
        val seconds = timeMs / 1000 + NTP_EPOCH_OFFSET_SECONDS
        // Inverse scaling: 250 ms becomes 250 * 2^32 / 1000 = 0x40000000; bytes are written high
        // first, and toByte keeps the low 8 bits of each shift.
        val fraction = (timeMs % 1000) * 0x100000000L / 1000
        for (i in 0 until 4) data[offset + i] = (seconds shr (24 - 8 * i)).toByte()
        for (i in 0 until 4) data[offset + 4 + i] = (fraction shr (24 - 8 * i)).toByte()
    }
}
