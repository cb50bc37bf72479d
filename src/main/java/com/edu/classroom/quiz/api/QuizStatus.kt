package com.edu.classroom.quiz.api

/**
 * Order matters only if callers compare ordinals; QuizEvents treats only QuizBegin as "on".
 */
enum class QuizStatus {
    QuizUnInit,         //state for noInit
    QuizDefault,        //state for 主屏
    QuizBegin,          //状态A，开始答题
    QuizEnded,          //状态B，答案和解析互动页面
    QuizSeek,           //状态C，可进可退
}
