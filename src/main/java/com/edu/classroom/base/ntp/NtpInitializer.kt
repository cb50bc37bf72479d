package com.edu.classroom.base.ntp

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.nio.ByteBuffer

/**
 * Syncs NtpClock once by SNTP (RFC 4330) with the server named by the system property
 * "classroom.ntp.server" (host or host:port); without one the clock stays on device time.
 */
object NtpInitializer {

    private const val NTP_EPOCH_OFFSET_SECONDS = 2208988800L

    fun init(onFinished: () -> Unit) {
        Thread({
            val server = System.getProperty("classroom.ntp.server")
            if (!server.isNullOrEmpty()) {
                runCatching { NtpClock.onSynced(requestOffset(server)) }
            }
            onFinished()
        }, "classroom-ntp").start()
    }

    private fun requestOffset(server: String): Long {
        val host = server.substringBefore(':')
        val port = server.substringAfter(':', "123").toInt()
        DatagramSocket().use { socket ->
            socket.soTimeout = 5000
            val request = ByteArray(48)
            request[0] = 0x1b // version 3, client mode
            val sendTime = System.currentTimeMillis()
            writeTimestamp(request, 40, sendTime)
            socket.send(DatagramPacket(request, request.size, InetAddress.getByName(host), port))
            val response = DatagramPacket(ByteArray(48), 48)
            socket.receive(response)
            val receiveTime = System.currentTimeMillis()
            val serverReceive = readTimestamp(response.data, 32)
            val serverTransmit = readTimestamp(response.data, 40)
            return ((serverReceive - sendTime) + (serverTransmit - receiveTime)) / 2
        }
    }

    private fun readTimestamp(buffer: ByteArray, offset: Int): Long {
        val data = ByteBuffer.wrap(buffer, offset, 8)
        val seconds = data.int.toLong() and 0xffffffffL
        val fraction = data.int.toLong() and 0xffffffffL
        return (seconds - NTP_EPOCH_OFFSET_SECONDS) * 1000 + fraction * 1000 / 0x100000000L
    }

    private fun writeTimestamp(buffer: ByteArray, offset: Int, time: Long) {
        val seconds = time / 1000 + NTP_EPOCH_OFFSET_SECONDS
        val fraction = (time % 1000) * 0x100000000L / 1000
        ByteBuffer.wrap(buffer, offset, 8).putInt(seconds.toInt()).putInt(fraction.toInt())
    }
}
