/*
 * Maps each priority name to an integer weight: several names share 0, and the others range from
 * 100 up to 600.
 */
package com.edu.classroom.texture_manager

enum class Priority(val value: Int) {
    Teacher(0),

    TeacherBig(100),

    TeacherHighCamera(0),

    //屏幕共享: ScreenShare(0)
    ScreenShare(0),

    MediaStream(0),

    //分组小组：Group（0）
    Group(0),
    GroupPK(0),
    Rotate(100),
    Stage(200),
    Gesture(300),

    //连麦：LinkMic（400）
    LinkMic(400),

    //私密连麦：PrivateLinkMic（500）
    PrivateLinkMic(500),

    PhotoSignIn(600)
}
