package com.edu.classroom.signin.state

/**
  Description : 用户签到结果:
 */
enum class SignInResult {
    /**
     * Default before any result is known; it is not a real outcome.
     */
    UNSPECIFIED, // 非法的初始值
    COMMITTED, // 已经完成了签到
    UNCOMMITTED // 还没有完成签到
}
