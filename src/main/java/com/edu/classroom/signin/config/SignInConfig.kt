/*
 * Switches for signing in before and during class and for reading records from the network or
 * local storage. All default to true, and the default state is SIGN_OFF.
 */
package com.edu.classroom.signin.config

import com.edu.classroom.signin.state.SignState

data class SignInConfig(
        val supportBeforeClass: Boolean = true, // 支持上课前签到
        val supportInClass: Boolean = true, // 支持上课中签到
        val supportReadSignInRecordFromNet: Boolean = true, //支持从网络读取签到记录
        val supportReadSignInRecordFromLocal: Boolean = true, // 支持从本地读取签到记录
        val defaultSignState: SignState = SignState.SIGN_OFF
)
