package com.edu.classroom.signin.state

/**
  Description : 签到状态
 */
enum class SignInState {
    /**
     * Whether sign-in is currently open or closed.
     */
    SIGN_ON, //签到
    SIGN_OFF //非签到
}
