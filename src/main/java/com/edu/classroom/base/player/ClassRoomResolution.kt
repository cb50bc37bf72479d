/*
 * Names five player resolution levels, declared from Standard up to FourK.
 */
package com.edu.classroom.base.player

enum class ClassRoomResolution {

    Standard,
    High,
    SuperHigh,
    ExtremelyHigh,
    FourK

}
