/*
 * Mutable holder pairing a decoded result with its room, timestamp and type.
 */
package edu.drariza.message

data class DecodeResultMassage(
    var roomId: Long? = 0L,
    var timestamp: Long? = 0L,
    var msgType: String? = null,
    var decodeResult: Any? = null
)
