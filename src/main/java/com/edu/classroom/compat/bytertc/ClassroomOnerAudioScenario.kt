/*
 * Audio usage scenarios, each carrying an Int code from 0 to 5.
 */
package com.edu.classroom.compat.bytertc

enum class ClassroomOnerAudioScenario(val value: Int) {
    DEFAULT(0), //默认模式
    CHATROOM_ENTERTAINMENT(1),
    EDUCATION(2), //在线教育
    GAME_STREAMING(3),
    SHOWROOM(4), //秀场直播
    CHATROOM_GAMING(5);

    companion object {
    }
}
