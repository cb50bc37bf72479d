/*
 * Point data with position, timestamp and pressure; only width and alpha are mutable.
 */
package com.edu.classroom.doodle.model.shapes

data class GradientLinePoint(
    val x: Float = 0f,
    val y: Float = 0f,
    val ts: Long = 0,
    val pressure: Float = 0f,
    var width: Float = 0f,
    var alpha: Float = 1f,
    private val radius: Float = 0f,
    val rawWidth: Float = 0f)
