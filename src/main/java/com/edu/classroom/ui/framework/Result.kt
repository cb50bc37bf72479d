package com.edu.classroom.ui.framework

/**
 * 通过[Result.value]获取封装的值
 */
abstract class Result<out T>(val value: T?)
