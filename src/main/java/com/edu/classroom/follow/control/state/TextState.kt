package com.edu.classroom.follow.control.state

/**
 * 显示跟读的文案
 *
 * @param content 跟读的内容
 */
class TextState(content: String) : FollowState2()
