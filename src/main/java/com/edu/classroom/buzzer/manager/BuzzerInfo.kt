package com.edu.classroom.buzzer.manager

/**
 * 透传给UI层的抢答器结构
 **/
class BuzzerInfo(
        val buzzerData: BuzzerState,
        val buzzerSwitch: BuzzerSwitch,
        val buzzerStatus: BuzzerStatus
)
