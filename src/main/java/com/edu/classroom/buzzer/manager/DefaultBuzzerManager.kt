package com.edu.classroom.buzzer.manager

import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.repository.buzzer.BuzzerRepository
import javax.inject.Inject

/**
 * 抢答器数据管理实现类
 * 框架实例化 DefaultBuzzerManager 或 PlaybackBuzzerManager
 * 数据实例化 BuzzerState 类
 **/
class DefaultBuzzerManager @Inject constructor(
        buzzerRepo: BuzzerRepository,
        fsmManager: FsmManager
) : BuzzerManagerImpl(buzzerRepo, fsmManager)
