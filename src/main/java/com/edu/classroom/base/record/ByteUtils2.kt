/*
 * Decodes little-endian 16-bit PCM samples.
 */
package com.edu.classroom.base.record

/**
 * 16-bit PCM samples from their two bytes, low byte first.
 */
object ByteUtils2 {

    /**
     * The low byte is masked with 0xff so its sign bits cannot spill into the high byte. Low 0x34
     * and high 0x12 give 0x1234 (4660); a high byte of 0xFF gives a negative sample.
     */
    fun toShort(low: Byte, high: Byte): Short = ((high.toInt() shl 8) or (low.toInt() and 0xff)).toShort()
}
