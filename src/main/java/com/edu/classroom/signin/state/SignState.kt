package com.edu.classroom.signin.state

enum class SignState {
    /**
     * Per-user state; SIGN_OFF means the sign-in has ended.
     */
    SIGN_COMMITTED, //已签到
    SIGN_UNCOMMITTED, //未签到
    SIGN_OFF // 签到已经结束
}
