package com.edu.classroom.compat.bytertc

/**
 * One video encoder setting: size, frame rate, and the bitrate bounds in kbps (-1 leaves the upper bound to the
 * engine).
 */
data class ByteVideoStreamConfig(
    val width: Int,
    val height: Int,
    val frameRate: Int,
    val maxKbps: Int,
    val minKbps: Int
)
