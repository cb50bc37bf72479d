/*
 * Names two control states, Start and Stop, for switching courseware Stem playback.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge

/**
 * 控制课件Stem播放的状态
 */
enum class LegoStemControlMode {
    Start, Stop
}
